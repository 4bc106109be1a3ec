/*
 * Shows the shared PatsPager patient list as this screen's content, under a back button and a
 * "patient list" title.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;

import modulebase.ui.action.MBaseNormalBar;

import mpat.ui.page.home.PatsPager;

//患者列表
public class PatListActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PatsPager patsPager = new PatsPager(this);
        setContentView(patsPager.getView());
        setBarBack();
        setBarColor();
        setBarTvText(1,"患者列表");
    }
}
