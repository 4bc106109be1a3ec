package mpat.net.manage.language;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;
import mpat.net.req.language.DocPhrasesReq;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhrasesListManager extends MBaseAbstractManager {

    private DocPhrasesReq req;

    public DocPhrasesListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocPhrasesReq();
        req.service = "smarthos.doc.phrases.list";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiPhrases api = retrofit.create(ApiPhrases.class);
        Call<MBaseResultObject<SysDocPhrases>> call = api.phrases(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SysDocPhrases>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysDocPhrases>> response) {
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int code) {
                return 7846;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 7845;
            }
        });
    }
}
