/*
 * Shows a fixed page of help entries, each made of a header and a content text that expand or
 * collapse in place. The isSelect flags hold the toggle state. On each tap, CustomTextView turns
 * the end of the entry's text into a colored link that launches a related screen. The other
 * screens are looked up by name through application, and the password screen is referenced by
 * class. Entries 2, 4 and 5 only show a toast. Entry 6 also toggles a second text, help6TvSs,
 * which has its own flag.
 */
package maccount.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.res.UseHelpContext;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.util.CustomTextView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

//使用帮助
public class MAccountUesHelpActivity extends MBaseNormalBar  {

    /**
     * Overwritten on every expanding tap before it is handed to CustomTextView, so it only holds
     * the target of the latest tap.
     */
    private Intent intent;
    private CustomTextView customTextView;
    private TextView help6TvSs;
    private UseHelpContext useHelpContext;
    /**
     * A true value at index i means the next tap on that entry shows its content. addBoolean sizes
     * this array from contentTv, so the two arrays always have the same length.
     */
    boolean[] isSelect;
    /**
     * Index i holds the content view of header help_(i+1)_tv, so onClick passes the header number
     * minus one, for example help_7_tv maps to 6.
     */
    TextView [] contentTv = new TextView[13];
    /**
     * Separate toggle for help6TvSs: true means the next tap on header 6 shows it.
     */
    boolean isShows =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_ues_help);
        setBarBack();
        setBarColor();
        setBarTvText(1,"使用帮助");
        initsView();
        customTextView = new CustomTextView();
        // Every flag starts as true, so the first tap on each entry makes its content visible.
        addBoolean();
    }


    private void initsView(){
        help6TvSs = (TextView) findViewById(R.id.help_6_tv_ss);
        contentTv[0] = (TextView) findViewById(R.id.help_1_tv_s);
        contentTv[1] = (TextView) findViewById(R.id.help_2_tv_s);
        contentTv[2] = (TextView) findViewById(R.id.help_3_tv_s);
        contentTv[3] = (TextView) findViewById(R.id.help_4_tv_s);
        contentTv[4] = (TextView) findViewById(R.id.help_5_tv_s);
        contentTv[5] = (TextView) findViewById(R.id.help_6_tv_s);
        contentTv[6] = (TextView) findViewById(R.id.help_7_tv_s);
        contentTv[7] = (TextView) findViewById(R.id.help_8_tv_s);
        contentTv[8] = (TextView) findViewById(R.id.help_9_tv_s);
        contentTv[9] = (TextView) findViewById(R.id.help_10_tv_s);
        contentTv[10] = (TextView) findViewById(R.id.help_11_tv_s);
        contentTv[11] = (TextView) findViewById(R.id.help_12_tv_s);
        contentTv[12] = (TextView) findViewById(R.id.help_13_tv_s);
        findViewById(R.id.help_1_tv).setOnClickListener(this);
        findViewById(R.id.help_2_tv).setOnClickListener(this);
        findViewById(R.id.help_3_tv).setOnClickListener(this);
        findViewById(R.id.help_4_tv).setOnClickListener(this);
        findViewById(R.id.help_5_tv).setOnClickListener(this);
        findViewById(R.id.help_6_tv).setOnClickListener(this);
        findViewById(R.id.help_7_tv).setOnClickListener(this);
        findViewById(R.id.help_8_tv).setOnClickListener(this);
        findViewById(R.id.help_9_tv).setOnClickListener(this);
        findViewById(R.id.help_10_tv).setOnClickListener(this);
        findViewById(R.id.help_11_tv).setOnClickListener(this);
        findViewById(R.id.help_12_tv).setOnClickListener(this);
        findViewById(R.id.help_13_tv).setOnClickListener(this);
    }

    public int btnColor() {
        // Color used for the clickable tail of each help text.
        return getResources().getColor(R.color.mbaseHomophony1);
    }
    private void addBoolean(){
        isSelect = new boolean[contentTv.length];
        for (int i = 0; i < contentTv.length; i++) {
            isSelect[i] = true;
        }

    }
    // 展开或收起第 i 条帮助内容
    private void selectHelp(int i){
        // Trace for entry 0: the first tap finds true, shows the view and stores false; the second
        // tap finds false, hides the view and stores true.
        if(isSelect[i]){
            contentTv[i].setVisibility(View.VISIBLE);
            isSelect[i] = false;
        }else{
            contentTv[i].setVisibility(View.GONE);
            isSelect[i] = true;
        }
    }
    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then the id chain below.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.help_1_tv) {
            selectHelp(0);
            // The target screen is looked up by its name string through application.
            intent = new Intent(this,application.getActivityClass("MDocSettingActivity"));
            // The range from length()-3 to length() covers the last three characters. For a
            // 20-character help_1 that is 17 to 20. This is also called on the collapsing tap.
            customTextView.setClickableTextView(this, contentTv[0], useHelpContext.help_1, intent, useHelpContext.help_1.length() - 3, useHelpContext.help_1.length(),btnColor());
        } else if (id == R.id.help_2_tv) {
            // Entries 2, 4 and 5 never call selectHelp, so contentTv slots 1, 3 and 4 keep their
            // layout visibility.
            ToastUtile.showToast("功能暂未开放");
        } else if (id == R.id.help_3_tv) {
            selectHelp(2);
            intent = new Intent(this,application.getActivityClass("MDocConsultPagerActivtity"));
            // The tail length differs per entry: 3 for entry 1, 8 for entry 6 and its second text,
            // and 7 for all the others.
            customTextView.setClickableTextView(this, contentTv[2], useHelpContext.help_3, intent, useHelpContext.help_3.length() - 7, useHelpContext.help_3.length(),btnColor());
        } else if (id == R.id.help_4_tv) {
            ToastUtile.showToast("功能暂未开放");
        } else if (id == R.id.help_5_tv) {
            ToastUtile.showToast("功能暂未开放");
        } else if (id == R.id.help_6_tv) {
            selectHelp(5);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            customTextView.setClickableTextView(this, contentTv[5], useHelpContext.help_6, intent, useHelpContext.help_6.length() - 8, useHelpContext.help_6.length(),btnColor());
            // 第二段说明单独切换显示
            if(isShows) {
                help6TvSs.setVisibility(View.VISIBLE);
                intent = new Intent(this, application.getActivityClass("PatListActivity"));
                intent.putExtra("arg0", "0");
                customTextView.setClickableTextView(this, help6TvSs, useHelpContext.help_6s, intent, useHelpContext.help_6s.length() - 8, useHelpContext.help_6s.length(), btnColor());
                isShows =false;
            }else{
                help6TvSs.setVisibility(View.GONE);
                isShows =true;
            }
        } else if (id == R.id.help_7_tv) {
            selectHelp(6);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableTextView(this, contentTv[6], useHelpContext.help_7, intent, useHelpContext.help_7.length() - 7, useHelpContext.help_7.length(),btnColor());
        } else if (id == R.id.help_8_tv) {
            selectHelp(7);
            intent = new Intent(this, application.getActivityClass("PatListActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableTextView(this, contentTv[7], useHelpContext.help_8, intent, useHelpContext.help_8.length() - 7, useHelpContext.help_8.length(),btnColor());
        } else if (id == R.id.help_9_tv) {
            selectHelp(8);
            // This target is referenced directly as a class from this module instead of being
            // looked up by name.
            intent = new Intent(this, MAccountPwdVerificationActivity.class);
            customTextView.setClickableTextView(this, contentTv[8], useHelpContext.help_9, intent, useHelpContext.help_9.length() - 7, useHelpContext.help_9.length(),btnColor());
        } else if (id == R.id.help_10_tv) {
            selectHelp(9);
            intent = new Intent(this, application.getActivityClass("MDocCardActivity"));
            customTextView.setClickableTextView(this, contentTv[9], useHelpContext.help_10, intent, useHelpContext.help_10.length() - 7, useHelpContext.help_10.length(),btnColor());
        } else if (id == R.id.help_11_tv) {
            selectHelp(10);
            intent = new Intent(this, application.getActivityClass("MDocArticlesActivity"));
            intent.putExtra("arg0","0");
            customTextView.setClickableTextView(this, contentTv[10], useHelpContext.help_11, intent, useHelpContext.help_11.length() - 7, useHelpContext.help_11.length(),btnColor());
        } else if (id == R.id.help_12_tv) {
            selectHelp(11);
            // Entries 12 and 13 open the same screen and differ only in their text.
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setClickableTextView(this, contentTv[11], useHelpContext.help_12, intent, useHelpContext.help_12.length() - 7, useHelpContext.help_12.length(),btnColor());
        } else if (id == R.id.help_13_tv) {
            selectHelp(12);
            intent = new Intent(this, application.getActivityClass("MAccountRelatedActivity"));
            customTextView.setClickableTextView(this, contentTv[12], useHelpContext.help_13, intent, useHelpContext.help_13.length() - 7, useHelpContext.help_13.length(),btnColor());
        }

    }
}
