/*
 * Builds a vertical list of tappable text rows from visit-type entries and reports which row was
 * tapped. The row container is looked up in onCreate, so setVisitTypes depends on onCreate having
 * run. Each tap dismisses the popup and sends code 1130, with the row index both as the second
 * argument and inside a VisitTypeBean.
 */
package com.elvitec.pat.mhealthcare.ui.pop.health_control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;
import com.elvitec.pat.mhealthcare.ui.bean.VisitTypeBean;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 选择随访表的类型: 点一项后以类型 1130 交回它的位置
 */
public class PopupChooseVisitType extends MBasePopupWindow {

    private LinearLayout mLlTypes;

    public PopupChooseVisitType(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_choose_visit_type);
        mLlTypes = findViewById(R.id.ll_types);
    }

    public void setVisitTypes(ArrayList<GetVisitTypeRes.GetVisitType> types) {
        // The old rows are cleared first, so each call replaces the list instead of adding to it;
        // a null list leaves the container empty.
        mLlTypes.removeAllViews();
        for (int i = 0; types != null && i < types.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setText(types.get(i).dicValue);
            tv.setPadding(30, 30, 30, 30);
            // A final local copy gives each click listener its own index; for example, the third
            // row reports 2.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    VisitTypeBean bean = new VisitTypeBean();
                    bean.choosePosition = position;
                    onPopupBackListener.onPopupBack(1130, position, bean);
                }
            });
            mLlTypes.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
