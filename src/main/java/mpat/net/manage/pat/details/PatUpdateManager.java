/*
 * Sends changes to one followed pat record through ApiPat.update: one of the two setters fills the
 * PatUpdateReq kept since init, and the request returns the reply's obj. Unlike the list managers,
 * success and failure still run the base listener's handling, but with this class's own codes.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.res.pat.details.PatUpdateRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PatUpdateManager extends MBaseAbstractManager{

    public static final int UPDATE_WHAT_SUCCEED = 500;
    public static final int UPDATE_WHAT_fAILED = 501;
    private PatUpdateReq req;
    public PatUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new PatUpdateReq();
        setBaseReq(req);
    }
    /**
     * Writes all three fields, while setDataNickname leaves vipStatus alone, so a vipStatus from
     * an earlier setDataVip on the same request object is sent again.
     */
    public void setDataVip(String idKey,String isVip,String nickname){
        req.followDocpatId=idKey;
        req.vipStatus=isVip;
        req.patDisplayname=nickname;
    }
    public void setDataNickname(String idKey,String nickname){
        req.followDocpatId=idKey;
        req.patDisplayname=nickname;
    }



    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        Call<MBaseResultObject<PatUpdateRes>> call=api.update(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<PatUpdateRes>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<PatUpdateRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int code) {
                // Passes UPDATE_WHAT_SUCCEED to the base method in place of the server code and
                // returns whatever the base method returns.
                return super.onDealSucceed(UPDATE_WHAT_SUCCEED);
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return super.onDealFailed(UPDATE_WHAT_fAILED, msg);
            }

        });
    }
}
