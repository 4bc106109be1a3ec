package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.DictionaryReq;
import brirolin.net.res.SysDictionary;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The entries of one system dictionary, e.g. the reasons to refuse a consult.
 */
public class DictionaryManager extends MBaseAbstractManager {
    public static final int DICTIONARY_WHAT_SUCCESS = 3100;
    public static final int DICTIONARY_WHAT_FAILED = DICTIONARY_WHAT_SUCCESS + 1;
    private DictionaryReq req;

    public DictionaryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DictionaryReq();
        req.service = "smarthos.system.dictionary.list";
        setBaseReq(req);
    }

    public void setData(String dicType) {
        req.dicType = dicType;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.dictionaryList(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SysDictionary>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysDictionary>> response) {
                return response.body().list;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return DICTIONARY_WHAT_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return DICTIONARY_WHAT_SUCCESS;
            }
        });
    }
}
