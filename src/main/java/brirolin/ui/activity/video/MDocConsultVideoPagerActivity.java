package brirolin.ui.activity.video;

import android.os.Bundle;
import android.text.TextUtils;

import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.ui.activity.MDocBaseConsultPagerActivity;
import brirolin.ui.event.ArrangeTimeEvent;
import brirolin.ui.pager.MDocVideoConsultPager;
import brirolin.ui.win.dialog.PicWarnDialog;

import modulebase.db.bean.TableNewMsg;
import modulebase.db.msg.MsgDBManager;
import modulebase.ui.event.PushConsultEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocConsultVideoPagerActivity extends MDocBaseConsultPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "音/视频咨询");
    }

    @Override
    public void initTitles() {
        title = new String[]{
                "待处理",
                "待视频",
                "已结束"};

        consultType = "VIDEO";
    }

    @Override
    public void addPages() {
        for (int i = 0; i < title.length; i++)
            listPager.add(new MDocVideoConsultPager(this, i));

        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initPicWarnDialog() {
        String done = DataSave.stringGet(DataSave.PIC_VIDEO_CONSULT);
        if (TextUtils.isEmpty(done)) {
            if (picWarnDialog == null)
                picWarnDialog = new PicWarnDialog(this);
            picWarnDialog.consultVideoShow();
            DataSave.stringSave(DataSave.PIC_VIDEO_CONSULT, "Done");
        }
    }

    @Override
    public void doRequest() {
        ConsultsUnreadManager.getInstance().getConsultVideoData();
        ConsultsUnreadManager.getInstance().doRequest();
    }

    @Override
    protected void option() {
        // 工作设置界面
        ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {

        if (event.type == Constant.MSG_TYPE_REFRESH_MAIN)
            doRequest();

        if (!event.toCompareTag(this))
            return;
        switch (event.type) {
            // 刷新各页未读数
            case -2: {
                TableNewMsg noReadMsg = MsgDBManager.getNoReadMsg();
                indicator.countRest(0, noReadMsg.getNoPendingDisposalSize());
                indicator.countRest(1, noReadMsg.getWaitingVideoSize());
                indicator.countRest(2, noReadMsg.getHasEndedSize());
                loadingSucceed();
                break;
            }
            case -3:
                loadingFailed();
                break;
            case 0:
                ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();
                doRequest();
                break;
            case 1:
            case 7:
                ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();
                doRequest();
                break;
            case 2:
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();
                doRequest();
            case 3:
                doRequest();
                break;
            case 6:
                ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();
                ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();
                ((MDocVideoConsultPager) listPager.get(2)).doRequestRest();
                doRequest();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArrangeTimeEvent event) {

        if (!event.toCompareTag(this)) return;
        switch (event.type) {
            case 1: {
                ((MDocVideoConsultPager) listPager.get(0)).doRequestRest();
                ((MDocVideoConsultPager) listPager.get(1)).doRequestRest();
                doRequest();
                break;
            }
        }
    }
}
