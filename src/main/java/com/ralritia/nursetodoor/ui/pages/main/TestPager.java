/*
 * Page whose whole content is a single TextView with fixed text, built when the base page calls
 * onViewCreated.
 */
package com.ralritia.nursetodoor.ui.pages.main;

import android.content.Context;
import android.widget.TextView;

import modulebase.ui.pages.MBaseViewPage;

public class TestPager extends MBaseViewPage {
    public TestPager(Context context) {
        super(context, true);
    }

    @Override
    protected void onViewCreated() {
        TextView view=new TextView(context);
        view.setText("123456");
        setContentView(view);

    }
}
