package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultsReq;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One page of the doctor's consults: picture consults (own, the department's, answered, chosen),
 * or phone and video consults in the given states.
 */
public class ConsultsManager extends MBaseAbstractPageManager {
    public static final int CONSULTS_WHAT_SUCCESS = 500;
    public static final int CONSULTS_WHAT_FAILED = CONSULTS_WHAT_SUCCESS + 1;
    private ConsultsReq req;

    public ConsultsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ConsultsReq();
        setBasePager(req);
    }

    //我的咨询（待处理）
    public void setMeData() {
        req.service = "smarthos.consult.pic.doc.page";
    }

    //我已回答的咨询
    public void setMeDataResponse() {
        req.service = "smarthos.consult.pic.doc.answered.page";
    }

    //科室咨询
    public void setDeptData(String deptId) {
        req.deptId = deptId;
        req.service = "smarthos.consult.pic.dept.page";
    }

    //科室精选咨询
    public void setDeptDataChoiceness(String deptId) {
        req.deptId = deptId;
        req.service = "smarthos.consult.choice.page";
    }

    //电话咨询：每次调用加一个状态
    public void setPhoneData(String consultStatus) {
        req.consultStatusList.add(consultStatus);
        req.service = "smarthos.consult.one2one.phone.page";
    }

    //视频咨询：每次调用加一个状态
    public void setVideoData(String consultStatus) {
        req.consultStatusList.add(consultStatus);
        req.service = "smarthos.consult.video.page";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.consults(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                MBaseResultObject<ConsultsRes> r = response.body();
                setPaginator(r.page);
                return r.list;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return CONSULTS_WHAT_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return CONSULTS_WHAT_SUCCESS;
            }
        });
    }
}
