/*
 * Carries out actions that change one consult through the ApiConsult.consultDetails call, such as
 * grab, accept, complete, cancel or refuse, set or clear the choice flag, rename the illness, and
 * praise. The managers share one request object. Each setter writes the consult id and a service
 * string into it, so the last setter called before request decides what is sent. Other fields stay
 * as they are unless a setter overwrites them. When the call returns, onDealSucceed reads the
 * service string again to pick a success code, and every failure is routed through
 * OBTAIN_WHAT_FAILED.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：视频、图文 开始 start 结束 finish
 */
public class ConsultBusinessManager extends MBaseAbstractManager {

    //视频取消
    public static final int VIDEO_CANCEL_WHAT_SUCCESS = 598;
    //视频结束
    public static final int VIDEO_COMPLETE_CANCEL_WHAT_SUCCESS = VIDEO_CANCEL_WHAT_SUCCESS + 1;

    //电话取消
    public static final int PHONE_CANCEL_WHAT_SUCCESS = 603;
    //电话结束
    public static final int PHONE_COMPLETE_CANCEL_WHAT_SUCCESS = 602;


    //抢单
    public static final int OBTAIN_WHAT_SUCCESS = 600;
    //抢单失败
    public static final int OBTAIN_WHAT_FAILED = OBTAIN_WHAT_SUCCESS + 1;

    /**
     * Created in init and reused by every setter. disagreeReason and illnessName keep values from
     * earlier setters unless the current setter overwrites them.
     */
    private ConsultDetailsReq req;

    public ConsultBusinessManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ConsultDetailsReq();
        setBaseReq(req);
    }

    //抢单
    public void setDataConsultObtain(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.platform.pic.grab";
    }

    //开始
    public void setDataConsultOne(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.one2one.pic.doc.accept";
    }

    /**
     * Sends the platform picture complete service. No branch in onDealSucceed matches it, so
     * success reports OBTAIN_WHAT_SUCCESS (600).
     */
    public void setDataConsultFinish(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.platform.pic.complete";
    }

    //电话结束
    public void setDataPhoneConsultFinish(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.one2one.phone.complete";
    }

    /**
     * The reason is sent as disagreeReason along with the phone cancel service.
     */
    public void setDataPhoneRefuse(String id, String reason) {
        req.consultId = id;
        req.disagreeReason = reason;
        req.service = "smarthos.consult.one2one.phone.cancel";
    }

    /**
     * illnessName stays on req after this call, so later setters that don't touch it send it
     * again.
     */
    public void setDataChoicenessSet(String id, String illName) {
        req.consultId = id;
        req.service = "smarthos.consult.choice.set";
        req.illnessName = illName;
    }

    /**
     * Clears illnessName so that a name left from an earlier set or modify is not sent with the
     * cancel.
     */
    public void setDataChoicenessCancel(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.choice.cancel";
        req.illnessName = null;
    }

    public void setDataUpdateIllName(String id, String illName) {
        req.consultId = id;
        req.service = "smarthos.consult.pic.illness.modify";
        req.illnessName = illName;
    }


    /**
     * Only the id and service change here. Any disagreeReason or illnessName left from earlier
     * setters is still in the body.
     */
    public void setDataPraise(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.praise";
    }

    //图文视频拒绝 参数不太一样
    public void setDataRefuse(String id, String content) {
        req.consultId = id;
        req.disagreeReason = content;
        req.service = "smarthos.consult.pic.cancel";
    }

    //图文视频拒绝 参数不太一样
    public void setDataVideoRefuse(String id, String content) {
        req.consultId = id;
        req.disagreeReason = content;
        req.service = "smarthos.consult.video.cancel";
    }

    //视频结束参数不太一样
    public void setEndVideo(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.video.complete";
    }


    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        // Unlike the other managers, this one also hands tag to the listener.
        service.consultDetails(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                // The where value from the caller is ignored, and the base handling always
                // receives 601, whichever action failed.
                return super.onDealFailed(OBTAIN_WHAT_FAILED, msg);
            }

            @Override
            public int onDealSucceed(int where) {
                // The comparison uses the exact strings the setters assign, so renaming a service
                // in a setter without changing it here sends that action to the default code. For
                // example, setDataVideoRefuse gives 598, setEndVideo gives 599, setDataPhoneRefuse
                // gives 603 and setDataPhoneConsultFinish gives 602.
                if ("smarthos.consult.video.cancel".equals(req.service)) {
                    return VIDEO_CANCEL_WHAT_SUCCESS;
                } else if ("smarthos.consult.video.complete".equals(req.service)) {
                    return VIDEO_COMPLETE_CANCEL_WHAT_SUCCESS;
                } else if ("smarthos.consult.one2one.phone.cancel".equals(req.service)) {
                    return PHONE_CANCEL_WHAT_SUCCESS;
                } else if ("smarthos.consult.one2one.phone.complete".equals(req.service)) {
                    return PHONE_COMPLETE_CANCEL_WHAT_SUCCESS;
                }
                // Grab, accept, platform complete, choice, illness rename, praise and picture
                // refuse all land here with 600.
                return OBTAIN_WHAT_SUCCESS;
            }
        });
    }
}
