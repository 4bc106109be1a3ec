/*
 * Scrolling popup for choosing one hospital, department, title or post. Each set method turns its
 * entries into names and passes them, with a fixed type code, to setItems, which rebuilds the rows
 * and reapplies the current highlight. Tapping a row closes the popup and reports the code and the
 * row position, which the caller maps back to its own list.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.mnurse.net.res.nurse.GetChangableInfoRes;
import com.example.mnurse.net.res.nurse.GetNurseTitleRes;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 选一项基本信息(医院 1112, 科室 1113, 职称 1114, 职务 1115): 点一项后回调 (类型, 位置, null)
 */
public class PopupChoosePrivateInfos extends MBasePopupWindow {
    private LinearLayout mLlItems;
    /**
     * Type code of the list currently shown. It is read when a row is tapped, so it always matches
     * the last set call.
     */
    private int mType;
    /**
     * Row to highlight; -1 highlights none. The value survives a list change, so an old position
     * can mark a row in a newly set list.
     */
    private int mCurrentItem = -1;

    public PopupChoosePrivateInfos(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackgroundColor(Color.WHITE);
        mLlItems = new LinearLayout(activity);
        mLlItems.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mLlItems);
        setPopupWindowView(scrollView);
    }

    public void setTitleData(ArrayList<GetNurseTitleRes.NurseTitle> list) {
        List<String> names = new ArrayList<>();
        for (GetNurseTitleRes.NurseTitle title : list) {
            names.add(title.getName());
        }
        setItems(1114, names);
    }

    public void setPostData(ArrayList<GetNurseTitleRes.NurseTitle> list) {
        List<String> names = new ArrayList<>();
        for (GetNurseTitleRes.NurseTitle post : list) {
            names.add(post.getName());
        }
        setItems(1115, names);
    }

    public void setHospitalData(ArrayList<GetChangableInfoRes.ChangableDetails.SysHospital> list) {
        List<String> names = new ArrayList<>();
        for (GetChangableInfoRes.ChangableDetails.SysHospital hos : list) {
            names.add(hos.hosName);
        }
        setItems(1112, names);
    }

    public void setDepartmentData(ArrayList<GetChangableInfoRes.ChangableDetails.SysDepartDetails> list) {
        List<String> names = new ArrayList<>();
        for (GetChangableInfoRes.ChangableDetails.SysDepartDetails dep : list) {
            names.add(dep.deptName);
        }
        setItems(1113, names);
    }

    /**
     * Selects and tints only the row at position and resets every other row to white. A value of
     * -1, or a position past the end, leaves all rows white.
     */
    public void setCurrentItem(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mLlItems.getChildCount(); i++) {
            mLlItems.getChildAt(i).setSelected(i == position);
            mLlItems.getChildAt(i).setBackgroundColor(i == position ? 0xFFE0F2E9 : Color.WHITE);
        }
    }

    private void setItems(int type, List<String> names) {
        mType = type;
        mLlItems.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            // Copied into a final local so each click handler keeps its own row index.
            final int position = i;
            TextView tv = new TextView(activity);
            tv.setText(names.get(i));
            tv.setTextColor(0xFF333333);
            tv.setPadding(40, 30, 40, 30);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // mType is read at tap time, not when the row is built; setItems assigns it
                    // before building the rows, so the two match.
                    onPopupBackListener.onPopupBack(mType, position, null);
                }
            });
            mLlItems.addView(tv);
        }
        // New rows start unhighlighted, so the stored position is reapplied here. This also means
        // a setCurrentItem call made before a set method still takes effect.
        setCurrentItem(mCurrentItem);
    }
}
