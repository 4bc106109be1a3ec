/*
 * Shows the about screen, where each of two rows opens a fixed web page in MBaseWebFlyActivity.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.view.View;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.other.ActivityUtile;

//关于页
public class AboutActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBarColor();
        setBarTvText(1,"关于");
        // Both rows use this activity as their listener, so onClick tells them apart by view id.
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.tv_about){
            MBaseWeb web=new MBaseWeb();
            web.url="https://docs.example/html/us.html";
            web.title="关于我们";
            // Both pages are opened by URL with the same type value. Only the address and the
            // title differ between the two rows.
            web.type=1;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,web);
        }else if (v.getId()==R.id.tv_use){
            MBaseWeb web=new MBaseWeb();
            web.url="https://docs.example/html/homepat.html";
            web.title="使用条款";
            web.type=1;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,web);
        }else {
            // Clicks on any view other than the two rows go to the base handler.
            super.onClick(v);
        }
    }
}
