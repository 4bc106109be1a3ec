package mpat.net.manage.language;

import java.util.List;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;
import mpat.net.req.language.DocPhrasesReq;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DocPhrasesSortManager extends MBaseAbstractManager {

    private DocPhrasesReq req;

    public DocPhrasesSortManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocPhrasesReq();
        req.service = "smarthos.doc.phrases.sort";
        setBaseReq(req);
    }

    // The phrases' ids in their new order
    public void setData(List<String> idList) {
        req.idList = idList;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiPhrases api = retrofit.create(ApiPhrases.class);
        Call<MBaseResultObject<SysDocPhrases>> call = api.phrases(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SysDocPhrases>>(this, req, tag) {
            @Override
            public int onDealSucceed(int code) {
                return 78406;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 78405;
            }
        });
    }
}
