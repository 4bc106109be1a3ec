package brirolin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.ui.view.ConsultTabLayout;
import brirolin.ui.win.dialog.PicWarnDialog;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * A consult list with one tab per state: the subclass names the tabs (initTitles), adds one page
 * per tab (addPages) and asks for the counts (doRequest). The state text on the right opens the
 * subclass's option().
 */
public abstract class MDocBaseConsultPagerActivity extends MBaseNormalBar {
    protected String[] title;
    protected String consultType;
    protected ArrayList<MBaseViewPage> listPager = new ArrayList<>();
    protected ViewPager viewPager;
    protected ConsultTabLayout indicator;
    protected TextView mOpenPicTxtStateTv;
    protected PicWarnDialog picWarnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_consult_pager);
        setBarBack();
        setBarColor();
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.view_pager_indicator);
        mOpenPicTxtStateTv = findViewById(R.id.open_pic_txt_state_tv);
        mOpenPicTxtStateTv.setOnClickListener(this);
        initTitles();
        addPages();
        viewPager.setAdapter(new MBasePageAdapter(listPager));
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        EventBus.getDefault().register(this);
        doRequest();
        initPicWarnDialog();
    }

    public abstract void initTitles();

    public void initPicWarnDialog() {
    }

    public abstract void addPages();

    protected void doRequest() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.open_pic_txt_state_tv) {
            option();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
