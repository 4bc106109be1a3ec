/*
 * Menu screen for notices: tapping one of two cards opens MDocNoticePublishActivity with a type
 * code as its argument, and that screen reads the code to choose between the stop-service form and
 * the general notice form.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;

public class MDocNoticeActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_notice);
        setBarColor();
        setBarBack();
        setBarTvText(1, "停诊公告");
        findViewById(R.id.doc_stop_notice_cv).setOnClickListener(this);
        findViewById(R.id.doc_common_notice_cv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.doc_stop_notice_cv) {
            // Type "1" selects the stop-service notice form and "2" below selects the general
            // notice form; clicks on any other view fall through to the base handler.
            ActivityUtile.startActivity(MDocNoticePublishActivity.class, new String[]{"1"});
        }else if (v.getId() == R.id.doc_common_notice_cv){
            ActivityUtile.startActivity(MDocNoticePublishActivity.class, new String[]{"2"});
        }else {
            super.onClick(v);
        }
    }
}
