package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.res.consult1.ConsultsUnreadRes;
import brirolin.ui.activity.phone.MDocConsultPhonePagerActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.event.PhoneUnreadEvent;
import modulebase.ui.event.PushConsultEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Counts of the phone or video consults by state. The phone counts come back to the phone list as
 * a PhoneUnreadEvent; the video list is told (PushConsultEvent -2) to show its unread counts;
 * a failure tells the list -3.
 */
public class ConsultsUnreadManager extends MBaseAbstractManager {
    private static ConsultsUnreadManager instance;
    private ConsultsUnreadReq req;

    public static ConsultsUnreadManager getInstance() {
        if (instance == null) {
            instance = new ConsultsUnreadManager();
        }
        return instance;
    }

    private ConsultsUnreadManager() {
        super(null);
        requestBack = new UnreadBack();
    }

    @Override
    protected void init() {
        req = new ConsultsUnreadReq();
        setBaseReq(req);
    }

    public void getConsultPhoneData() {
        req.service = "smarthos.consult.one2one.phone.count";
    }

    public void getConsultVideoData() {
        req.service = "smarthos.consult.video.count";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.consultsUnread(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultsUnreadRes>>(this, req, req.service) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsUnreadRes>> response) {
                return response.body().obj;
            }
        });
    }

    class UnreadBack implements RequestBack {

        @Override
        public void OnBack(int what, Object obj, String msg, String other) {
            boolean isPhone = "smarthos.consult.one2one.phone.count".equals(req.service);
            Class<?> cls = isPhone ? MDocConsultPhonePagerActivity.class : MDocConsultVideoPagerActivity.class;
            if (what == WHAT_DEAL_SUCCEED && isPhone) {
                ConsultsUnreadRes res = (ConsultsUnreadRes) obj;
                PhoneUnreadEvent event = new PhoneUnreadEvent();
                event.setClsName(cls);
                if (res != null) {
                    event.noHandleCount = res.noHandleCount;
                    event.goingCount = res.goingCount;
                    event.endCount = res.endCount;
                }
                EventBus.getDefault().post(event);
                return;
            }
            PushConsultEvent event = new PushConsultEvent();
            event.setClsName(cls);
            event.type = what == WHAT_DEAL_SUCCEED ? -2 : -3;
            EventBus.getDefault().post(event);
        }
    }
}
