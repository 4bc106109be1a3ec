/*
 * A popup with three report choices and a cancel button. Any click first dismisses the popup. Each
 * choice then starts the activity the application registers under "MDistanceExaminesActivity",
 * passing "1", "2" or "3" with the stored idcard. setIdcard has to be called before a click, or
 * the activity receives a null idcard.
 */
package mpat.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;

import mpat.R;

/**
 * 距离检测类型
 */
public class PopupReport extends MBasePopupWindow {

   public static final int POPUP_TYPE=100;

   private MBaseApplication application;
   private String idcard;

    public PopupReport(Activity context) {
        super(context);
        application = (MBaseApplication) context.getApplication();
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_pat_inspection);
        findViewById(R.id.report_1_tv).setOnClickListener(this);
        findViewById(R.id.report_2_tv).setOnClickListener(this);
        findViewById(R.id.report_3_tv).setOnClickListener(this);
        findViewById(R.id.report_cancel_tv).setOnClickListener(this);
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        dismiss();
        if(i==R.id.report_cancel_tv){
            return;
        }
        // The target class is looked up by name through the application, so this module needs no
        // compile-time reference to it. Cancel returns before this lookup.
        Class clss= application.getActivityClass("MDistanceExaminesActivity");
        if (i==R.id.report_1_tv) {
            // The extras are ordered as choice code then idcard, e.g. {"2", idcard} for the second
            // choice.
            ActivityUtile.startActivity(clss,new String[]{"1",idcard});
        } else if (i==R.id.report_2_tv) {
            ActivityUtile.startActivity(clss,new String[]{"2",idcard});
        }else if (i==R.id.report_3_tv) {
            ActivityUtile.startActivity(clss,new String[]{"3",idcard});
        }
    }
}
