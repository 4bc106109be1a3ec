/*
 * Creates, modifies and deletes knowledge entries through a single reusable KnowEditReq. Each
 * public setter fills that shared request, sets its service string and calls doRequest with a
 * short code. request() then sends the same object through KnowApi.knowEdit and returns the
 * response's single obj. Success and failure are reported as the two constants below whichever of
 * the three operations ran.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.res.know.DocKnowDateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowUpdateManager extends MBaseAbstractManager {
    public static final int EDIT_WHAT_UPDATE = 9028; //修改数据
    public static final int EDIT_WHAT_FAILED = 9039; //修改失败

    /**
     * Created once in init and reused by all three operations, so fields set by one call remain
     * for the next unless overwritten. For example, knowUrl from an insert is still present in a
     * later modify.
     */
    KnowEditReq req;

    public KnowUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The same object is handed to setBaseReq, so the base class and request() work on one
        // instance.
        req = new KnowEditReq();
        setBaseReq(req);
    }

    /*****************添加数据******************/
    public void setDataReq(String knowUrl, String moduleId, String knowTitle, String description) {
        req.knowUrl = knowUrl;
        req.moduleId = moduleId;
        req.knowTitle = knowTitle;
        req.description = description;
        req.description = description;
        // The service string selects insert on the shared path; "1" is the code passed to
        // doRequest for this operation.
        req.service = "smarthos.sns.knowledge.insert";
        doRequest("1");
    }

    /*****************更新数据******************/
    public void setDateUpdateReq(String id, String moduleId, String knowTitle, String description) {
        req.id = id;
        req.moduleId = moduleId;
        req.knowTitle = knowTitle;
        req.description = description;
        req.service = "smarthos.sns.knowledge.modify";
        doRequest("2");
    }

    /*****************删除数据******************/
    public void setDataDeleteReq(String id) {
        // Only id and service change here; moduleId, knowTitle and description keep whatever an
        // earlier call set.
        req.service = "smarthos.sns.knowledge.delete";
        req.id = id;
        doRequest("3");
    }

    /*************************getData*******************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(KnowApi.class).knowEdit(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowDateRes>>(this, req, requestCode) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowDateRes>> response) {
                        // The payload is the single obj of the response, not a list.
                        return response.body().obj;
                    }
                    @Override
                    public int onDealSucceed(int resultCode) {
                        return EDIT_WHAT_UPDATE;
                    }

                    @Override
                    public int onDealFailed(int resultCode, String errorMsg) {
                        return EDIT_WHAT_FAILED;
                    }
                });
    }

}
