/*
 * Fetches the user's personal profile through ApiDoc.indexObj. init creates the request once,
 * reuses it on later calls and registers it with setBaseReq before request sends it with the
 * header map. The listener returns the single obj from the body, and labels the outcome
 * USER_INDEX_SUCCESS or USER_INDEX_FAIL.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.UserDocIndexReq;
import dranodor.net.res.UserDocIndexVO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人信息
 **/
public class UserDocIndexManager extends MBaseAbstractManager {
    private UserDocIndexReq req;
    public static final int USER_INDEX_SUCCESS = 1024;
    public static final int USER_INDEX_FAIL = 1025;

    public UserDocIndexManager(RequestBack<?> requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The existing request is kept when init runs again, so any fields already set on it carry
        // over.
        if (req == null)
            req = new UserDocIndexReq();
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String interfaceName) {
        ApiDoc api = retrofit.create(ApiDoc.class);
        api.indexObj(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<UserDocIndexVO>>(this, req) {
            @Override
            public int onDealSucceed(int requestID) {
                return USER_INDEX_SUCCESS;
            }

            @Override
            public Object getObject(Response<MBaseResultObject<UserDocIndexVO>> response) {
                MBaseResultObject<UserDocIndexVO> baseObject = response.body();
                // The profile is a single object in obj, not a list.
                return baseObject.obj;
            }

            @Override
            public int onDealFailed(int requestID, String errorMessage) {
                return USER_INDEX_FAIL;
            }
        });
    }
}
