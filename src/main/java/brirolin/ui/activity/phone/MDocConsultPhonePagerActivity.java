/*
 * Shows phone consultations in three tabs: pending, waiting for a call, and ended. Each tab is a
 * MDocPhoneConsultPager created with its index. The class supplies the titles, pages and count
 * request that MDocBaseConsultPagerActivity hooks ask for. PhoneUnreadEvent sets the three tab
 * badges. PushConsultEvent and ArrangeTimeEvent addressed to this screen reload the affected tabs
 * by index and then request the counts again.
 */
package brirolin.ui.activity.phone;

import android.os.Bundle;

import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.ui.activity.MDocBaseConsultPagerActivity;
import brirolin.ui.event.ArrangeTimeEvent;
import brirolin.ui.pager.MDocPhoneConsultPager;

import modulebase.db.bean.TableNewMsg;
import modulebase.db.msg.MsgDBManager;
import modulebase.ui.event.PhoneUnreadEvent;
import modulebase.ui.event.PushConsultEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Constant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocConsultPhonePagerActivity extends MDocBaseConsultPagerActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setBarTvText(1, "电话咨询");
    }


    @Override
    public void initTitles() {
        // The order of these titles fixes the indices 0, 1 and 2 used for listPager entries and
        // indicator badges throughout the class.
        title = new String[]{"待处理", "待通话", "已结束"};
        consultType = "VIDEO";
    }

    /**
     * Left empty, so this screen shows no picture warning dialog.
     */
    @Override
    public void initPicWarnDialog() {

    }

    @Override
    public void addPages() {
        for (int i = 0; i < title.length; i++) {
            listPager.add(new MDocPhoneConsultPager(this, i));
        }
        // With three pages, a limit of two keeps every page alive whichever tab is current, so
        // swiping does not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void doRequest() {
        // Both calls go to the shared singleton, getConsultPhoneData first and doRequest second.
        ConsultsUnreadManager.getInstance().getConsultPhoneData();
        ConsultsUnreadManager.getInstance().doRequest();
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhoneUnreadEvent event) {
        // Each count goes to the badge whose index matches its position in the title array.
        indicator.countRest(0, event.noHandleCount);
        indicator.countRest(1, event.goingCount);
        indicator.countRest(2, event.endCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        // Type MSG_TYPE_REFRESH_MAIN refreshes the counts whatever the tag says. The tag check then
        // drops it unless it is addressed to this screen.
        if(event.type == Constant.MSG_TYPE_REFRESH_MAIN){
            doRequest();
        }
        if (!event.toCompareTag(this)) return;

        // Each event type reloads only the tabs it affects. For example, type 1 reloads tabs 1 and
        // 2, and type 6 reloads all three; each then refreshes the counts.
        switch (event.type) {
            case 0:
                ((MDocPhoneConsultPager)listPager.get(0)).doRequestRest();
                doRequest();
                break;
            case 1:
                ((MDocPhoneConsultPager)listPager.get(1)).doRequestRest();
                ((MDocPhoneConsultPager)listPager.get(2)).doRequestRest();
                doRequest();
                break;
            case 2:

                ((MDocPhoneConsultPager)listPager.get(2)).doRequestRest();
                doRequest();
            case 3:
                doRequest();
                break;
            case 6:
                ((MDocPhoneConsultPager)listPager.get(0)).doRequestRest();
                ((MDocPhoneConsultPager)listPager.get(1)).doRequestRest();
                ((MDocPhoneConsultPager)listPager.get(2)).doRequestRest();
                doRequest();
                break;
            case 7:
                ((MDocPhoneConsultPager)listPager.get(1)).doRequestRest();
                ((MDocPhoneConsultPager)listPager.get(2)).doRequestRest();
                doRequest();
                break;
            // Type -2 fills the badges at once from unread counts stored in the local message
            // database, marks loading as succeeded, and still asks the server for fresh counts.
            case -2:
                TableNewMsg msg = MsgDBManager.getNoReadMsg();
                indicator.countRest(0, msg.getNoPendingDisposalSize());
                indicator.countRest(1, msg.getWaitingVideoSize());
                indicator.countRest(2, msg.getHasEndedSize());
                loadingSucceed();
                doRequest();
                break;
            case -3:
                // Type -3 only shows the failed state and requests nothing.
                loadingFailed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrangeTimeEvent event) {
        if (!event.toCompareTag(this)) return;
        // Only type 1 acts. It reloads the pending and waiting tabs, not the ended one, and then
        // refreshes the counts.
        if (event.type == 1) {
            ((MDocPhoneConsultPager)listPager.get(0)).doRequestRest();
            ((MDocPhoneConsultPager)listPager.get(1)).doRequestRest();
            doRequest();
        }
    }

}
