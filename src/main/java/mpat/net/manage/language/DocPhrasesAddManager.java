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

public class DocPhrasesAddManager extends MBaseAbstractManager {

    private DocPhrasesReq req;

    public DocPhrasesAddManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocPhrasesReq();
        setBaseReq(req);
    }

    // A new phrase
    public void setData(String content) {
        req.service = "smarthos.doc.phrases.add";
        req.id = null;
        req.content = content;
    }

    // A phrase changed
    public void setData(String id, String content) {
        req.service = "smarthos.doc.phrases.modify";
        req.id = id;
        req.content = content;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiPhrases api = retrofit.create(ApiPhrases.class);
        Call<MBaseResultObject<SysDocPhrases>> call = api.phrases(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SysDocPhrases>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysDocPhrases>> response) {
                return response.body().obj;
            }
        });
    }
}
