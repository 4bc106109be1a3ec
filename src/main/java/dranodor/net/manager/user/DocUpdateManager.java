/*
 * Builds and sends a doctor-profile update. init creates the request object and registers it as
 * the base request, the setData overloads fill its fields, and request posts it through ApiDoc
 * with the base headers. The response body is handed unchanged to the shared result listener.
 */
package dranodor.net.manager.user;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocUpdateManager extends MBaseAbstractManager {
    private DocUpdateReq req;

    public DocUpdateManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req = new DocUpdateReq();
        super.setBaseReq(req);
    }

    /**
     * Sets only the avatar; the other fields keep whatever values they already hold. Relies on
     * init having run, since req is null until then.
     */
    public void setData(String img){
        req.docAvatar = img;
    }

    public void setData(String img, String docSkill, String docResume, String outpatientTime) {
        req.docAvatar = img;
        req.docSkill = docSkill;
        req.docResume = docResume;
        req.outpatientTime = outpatientTime;
    }

    @Override
    protected void request(Retrofit retrofit, String baseUrl) {
        // The same req instance that setData filled is sent, and its avatar value is also passed
        // to the listener.
        retrofit.create(ApiDoc.class).update(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResult>(this, req, req.docAvatar) {
                    @Override
                    public Object getObject(Response<MBaseResult> response) {
                        return response.body();
                    }
                });
    }
}
