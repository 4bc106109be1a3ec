/*
 * Changes a doctor's service settings through ApiDoc.update using one shared DocSettingReq. Each
 * setter fills the fields for one setting, names the service, and writes a moduleId tag. When the
 * request succeeds, onDealSucceed reads that tag to choose which what code to report. Fields from
 * an earlier setter stay in req unless a later one overwrites them; for example, setOpenPlus
 * leaves any earlier servePrice in place.
 */
package dranodor.net.manager.setting;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocSettingManager extends MBaseAbstractManager {

    /**
     * Codes are chained upward from 500: PIC 500, SETTING_WHAT_FAILED 501, PLUS 502, REST 503,
     * VIDEO 504, PIC_ASTRICE 505, PIC_ASTRICE_CLOSE 506, PHONE 507.
     */
    public final static int PIC_WHAT_SUCCEED = 500;
    public final static int SETTING_WHAT_FAILED = PIC_WHAT_SUCCEED + 1;
    public final static int PLUS_WHAT_SUCCEED = SETTING_WHAT_FAILED + 1;
    public final static int REST_WHAT_SUCCEED = PLUS_WHAT_SUCCEED + 1;
    public final static int VIDEO_PRICE_WHAT_SUCCEED = REST_WHAT_SUCCEED + 1;
    public final static int PIC_ASTRICE_WHAT_SUCCEED = VIDEO_PRICE_WHAT_SUCCEED + 1;
    public final static int PIC_ASTRICE_CLOSE_WHAT_SUCCEED = PIC_ASTRICE_WHAT_SUCCEED + 1;
    public final static int PHONE_PRICE_WHAT_SUCCEED = PIC_ASTRICE_CLOSE_WHAT_SUCCEED + 1;
    /**
     * Public and shared by all setters; its moduleId decides the success code.
     */
    public DocSettingReq req;


    public DocSettingManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Creates a new request each time init runs, unlike the null-guarded managers, so no
        // earlier values carry over.
        req = new DocSettingReq();
        setBaseReq(req);

    }

    /**
     * The boolean is sent as the string "true" or "false".
     */
    public void setDataImage(String price, boolean status) {
        req.servePrice = price;
        req.moduleId = "CONSULT_PIC";
        req.isUsed = String.valueOf(status);
        req.service = "smarthos.user.doc.serve.modify";
    }

    public void setOpenPlus(boolean status) {
        req.moduleId = "APPOINTMENT_OUTPATIENT";
        req.isUsed = String.valueOf(status);
        req.service = "smarthos.user.doc.serve.modify";
    }

    public void setDataVideo(String price, boolean status) {
        req.servePrice = price;
        req.moduleId = "CONSULT_VIDEO";
        req.isUsed = String.valueOf(status);
        req.service = "smarthos.user.doc.serve.modify";

    }

    public void setDataPhone(String price, boolean status) {
        req.servePrice = price;
        req.moduleId = "CONSULT_PHONE";
        req.isUsed = String.valueOf(status);
        req.service = "smarthos.user.doc.serve.modify";
    }

    /**
     * Adds seconds to each time, so "08:30" is sent as "08:30:00". The moduleId here is only a
     * local tag used to pick REST_WHAT_SUCCEED.
     */
    public void setDisturbing(boolean status, String begin, String end) {
        req.service = "smarthos.user.doc.rest.update";
        req.isSilentUsed = String.valueOf(status);
        req.silentStarttime = begin + ":00";
        req.silentEndtime = end + ":00";
        req.moduleId = "SETTING_TIME";
    }

    /**
     * Same service as DocSettingConsultNumManager, but this version also tags moduleId so the
     * shared success mapping can tell it apart.
     */
    public void setConsultNum(String num) {
        req.service = "smarthos.user.doc.infomation.modify";
        req.consultCanReplyNumber = num;
        req.moduleId = "SETTING_PIC_ASTRICT";
    }

    public void setcloseConsultNum() {
        req.service = "smarthos.user.doc.infomation.modify";
        // Sends "-1" in place of a count, tagged so that success maps to
        // PIC_ASTRICE_CLOSE_WHAT_SUCCEED.
        req.consultCanReplyNumber = "-1";
        req.moduleId = "SETTING_PIC_ASTRICT_CLOSE";
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        retrofit.create(ApiDoc.class).update(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SettingServeState>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SettingServeState>> response) {
                MBaseResultObject<SettingServeState> res = response.body();
                return res.obj;
            }

            @Override
            public int onDealSucceed(int what) {
                // The matching is by substring, and any moduleId that matches nothing passes the
                // incoming what through unchanged.
                String moduleId = req.moduleId;
                if (moduleId.contains("CONSULT_PIC")) {
                    what = PIC_WHAT_SUCCEED;
                }
                if (moduleId.contains("APPOINTMENT_OUTPATIENT")) {
                    what = PLUS_WHAT_SUCCEED;
                }
                if (moduleId.contains("CONSULT_VIDEO")) {
                    what = VIDEO_PRICE_WHAT_SUCCEED;
                }
                if (moduleId.contains("SETTING_TIME")) {
                    what = REST_WHAT_SUCCEED;
                }
                // "SETTING_PIC_ASTRICT_CLOSE" also contains "SETTING_PIC_ASTRICT", so it first
                // gets 505 here. The next check must stay after this one so that it can override
                // the value to 506.
                if (moduleId.contains("SETTING_PIC_ASTRICT")) {
                    what = PIC_ASTRICE_WHAT_SUCCEED;
                }

                if (moduleId.contains("SETTING_PIC_ASTRICT_CLOSE")) {
                    what = PIC_ASTRICE_CLOSE_WHAT_SUCCEED;
                }

                if (moduleId.contains("CONSULT_PHONE")) {
                    what = PHONE_PRICE_WHAT_SUCCEED;
                }
                return what;
            }

            @Override
            public int onDealFailed(int what, String info) {
                // Every failure returns 501, and neither what nor info is used or passed to super.
                return SETTING_WHAT_FAILED;
            }
        });
    }


}
