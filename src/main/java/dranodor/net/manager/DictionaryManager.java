/*
 * Fetches the entries of one data dictionary through ApiDoc.dictionaryList. init creates the
 * request, registers it with setBaseReq and fills in the dictionary name. request then sends it
 * with the header map. The listener returns the body's list on success and labels the outcome
 * DICTIONARY_SUCCESS or DICTIONARY_FAIL, whatever requestID it is given.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.DictionaryReq;
import dranodor.net.res.SysDictionary;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 数据字典
 **/
public class DictionaryManager extends MBaseAbstractManager {
    private DictionaryReq req;
    public static final int DICTIONARY_SUCCESS = 89843;
    public static final int DICTIONARY_FAIL = 97247;

    public DictionaryManager(RequestBack<?> requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DictionaryReq();
        setBaseReq(req);
        setData();
    }

    public void setData() {
        // The dictionary name is fixed, so every request asks for the same dictionary. init calls
        // this method, which resets the name each time.
        req.dicName = "拒绝理由";
    }

    @Override
    protected void request(Retrofit retrofit, String interfaceName) {
        ApiDoc api = retrofit.create(ApiDoc.class);
        api.dictionaryList(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SysDictionary>>(this, req) {
            @Override
            public int onDealSucceed(int requestID) {
                return DICTIONARY_SUCCESS;
            }

            @Override
            public Object getObject(Response<MBaseResultObject<SysDictionary>> response) {
                MBaseResultObject<SysDictionary> baseObject = response.body();
                // The entries are in the list field of the body, not in obj.
                return baseObject.list;
            }

            @Override
            public int onDealFailed(int requestID, String errorMessage) {
                return DICTIONARY_FAIL;
            }
        });
    }
}
