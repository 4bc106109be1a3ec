/*
 * Posts a request to enter a video room, either for an online outpatient visit or for a
 * consultation, and reports the outcome as one of two result codes. init creates the shared
 * request object and registers it with the base manager. setData or setDataConsult then fills it
 * in, and request sends it through VideoApi.
 */
package mvideo.net.manager.video;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mvideo.net.req.video.EnterVideoReq;
import mvideo.net.res.video.VideoInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Description :进入视频房间
 */

public class EnterVideoManager extends MBaseAbstractManager {

    public static final int VIDEO_INFO_SUCCESS = 54564;
    public static final int VIDEO_INFO_FAIL = 69777;

    public EnterVideoManager(RequestBack requestBack) {
        super(requestBack);
    }

    public EnterVideoReq enterVideoReq;

    @Override
    protected void init() {
        if (enterVideoReq == null) {
            enterVideoReq = new EnterVideoReq();
        }
        setBaseReq(enterVideoReq);
    }

    /**
     * 在线门诊
     *
     * @param id
     */
    public void setData(String id) {
        // enterVideoReq is null until init has run, so this must come after it. The service string
        // chooses the server action.
        enterVideoReq.id = id;
        enterVideoReq.service = "smarthos.online.outpatient.intovideo";
    }

    /**
     * 会诊
     *
     * @param consultId
     */
    public void setDataConsult(String consultId) {
        // If setData was called earlier, its id stays set, but this consult service name replaces
        // its service.
        enterVideoReq.consultId = consultId;
        enterVideoReq.service = "smarthos.consult.intovideo";
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(VideoApi.class)
                .enterVideo(getHeadMap(),enterVideoReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<VideoInfo>>(this, enterVideoReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<VideoInfo>> response) {
                        // Extracts the VideoInfo payload from the result wrapper.
                        return response.body().obj;
                    }

                    @Override
                    public int onDealFailed(int failed, String message) {
                        // The failure code and message are dropped, so callers only see
                        // VIDEO_INFO_FAIL.
                        return VIDEO_INFO_FAIL;
                    }

                    @Override
                    public int onDealSucceed(int succeed) {
                        return VIDEO_INFO_SUCCESS;
                    }
                });

    }
}
