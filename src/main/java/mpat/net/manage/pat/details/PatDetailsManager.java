/*
 * Fetches the details of one followed pat record: the caller sets its id, then request posts the
 * PatDetailsReq through ApiPat.details and hands on the single obj from the reply.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：患者详细
 */
public class PatDetailsManager extends MBaseAbstractManager{

    private PatDetailsReq req;
    public PatDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new PatDetailsReq();
        setBaseReq(req);
    }
    /**
     * Writes into the request created in init, so init must have run first; with req still null
     * this throws NullPointerException.
     */
    public void setData(String idKey){
        req.followDocpatId=idKey;
    }


    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        Call<MBaseResultObject<PatDetails>> call=api.details(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<PatDetails>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<PatDetails>> response) {
                // Details come back as a single object, so obj is read rather than list.
                return response.body().obj;
            }
        });
    }
}
