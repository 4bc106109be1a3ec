package mpat.net.manage.referral;

import java.util.Date;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.referral.ReferralApplyReq;
import mpat.net.res.referral.ReferralRecord;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReferralApplyManager extends MBaseAbstractManager {

    private ReferralApplyReq req;

    public ReferralApplyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ReferralApplyReq();
        req.service = "smarthos.referral.apply";
        setBaseReq(req);
    }

    // The referring doctor
    public void setDoc(String hosName, String hosId, String docId, String docName, String deptName) {
        req.registerHosName = hosName;
        req.registerHosId = hosId;
        req.registerDocId = docId;
        req.registerDocName = docName;
        req.registerDocDeptName = deptName;
    }

    public void setPat(String name, String sex, String hosCard, String idcard, String mobile, String address) {
        req.patName = name;
        req.patSex = sex;
        req.patHosCard = hosCard;
        req.patIdcard = idcard;
        req.patMobile = mobile;
        req.patAddress = address;
    }

    // Where the patient is referred to, and when
    public void setOrder(String deptId, String deptName, String docId, String docName, Date date,
                         String hosId, String hosName, String dateType) {
        req.appointHisDeptId = deptId;
        req.appointHisDeptName = deptName;
        req.appointHisDocId = docId;
        req.appointHisDocName = docName;
        req.appointDate = date;
        req.appointHisHosId = hosId;
        req.appointHisHosName = hosName;
        req.dateType = dateType;
    }

    // The history, the diagnosis and the chosen reasons
    public void setData(String history, String diagnosis, String reason) {
        req.briefMedicalHistory = history;
        req.diagnosis = diagnosis;
        req.reason = reason;
    }

    public void setValuation(String valuation) {
        req.therapeuticEvaluation = valuation;
    }

    // The record as it was sent
    public ReferralRecord getReferralRecord() {
        ReferralRecord record = new ReferralRecord();
        record.registerHosName = req.registerHosName;
        record.registerDocName = req.registerDocName;
        record.registerDocDeptName = req.registerDocDeptName;
        record.patName = req.patName;
        record.patSex = req.patSex;
        record.patHosCard = req.patHosCard;
        record.patIdcard = req.patIdcard;
        record.patMobile = req.patMobile;
        record.patAddress = req.patAddress;
        record.appointHisDeptId = req.appointHisDeptId;
        record.appointHisDeptName = req.appointHisDeptName;
        record.appointHisDocId = req.appointHisDocId;
        record.appointHisDocName = req.appointHisDocName;
        record.appointDate = req.appointDate;
        record.appointHisHosId = req.appointHisHosId;
        record.appointHisHosName = req.appointHisHosName;
        record.dateType = req.dateType;
        record.briefMedicalHistory = req.briefMedicalHistory;
        record.diagnosis = req.diagnosis;
        record.reason = req.reason;
        record.therapeuticEvaluation = req.therapeuticEvaluation;
        record.createTime = new Date();
        return record;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiReferral api = retrofit.create(ApiReferral.class);
        Call<MBaseResultObject<ReferralRecord>> call = api.apply(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ReferralRecord>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<ReferralRecord>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int code) {
                return 700;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 701;
            }
        });
    }
}
