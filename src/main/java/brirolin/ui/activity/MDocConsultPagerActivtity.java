package brirolin.ui.activity;

import android.os.Bundle;

import brirolin.ui.event.ConsultEvent;
import brirolin.ui.pager.MDocConsultPager;

import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文咨询: my consults, the department's, the answered ones and the chosen ones, one page each.
 */
public class MDocConsultPagerActivtity extends MDocBaseConsultPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "图文咨询");
    }

    @Override
    public void initTitles() {
        // Index i is MDocConsultPager's pageType i.
        title = new String[]{"待处理", "科室咨询", "已回答", "精选"};
        consultType = "ONE2ONEPIC";
    }

    @Override
    public void initPicWarnDialog() {
    }

    @Override
    public void addPages() {
        for (int i = 0; i < title.length; i++) {
            listPager.add(new MDocConsultPager(this, i));
        }
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Reloads every page.
     */
    @Override
    public void doRequest() {
        for (MBaseViewPage pager : listPager) {
            ((MDocConsultPager) pager).doRequestRest();
        }
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));
    }

    /**
     * A consult's screen tells the pages what changed; the event's type is the pages' onData code,
     * except a cancelled consult (8) is removed (9) and an opened one (9) is marked read (11).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this)) return;
        int type = event.type;
        String value = null;
        String other = null;
        switch (type) {
            case 1:
                value = event.illnessName;
                break;
            case 6:
                value = event.readCount;
                other = event.praiseCount;
                break;
            case 7:
                value = event.replyCount;
                break;
            case 8:
                type = 9;
                break;
            case 9:
                type = 11;
                break;
        }
        for (MBaseViewPage pager : listPager) {
            pager.onData(String.valueOf(type), event.consultId, value, other);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) return;
        doRequest();
    }
}
