/*
 * Fetches an income summary through one reused NurseIncomeReq. init presets the nurse service,
 * setDoc switches the same request to the doctor service, callers fill ids through getReq, and
 * request posts it through ApiIncome. The empty listener subclass leaves success and failure
 * handling to MBaseResultListener.
 */
package modulebase.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.income.NurseIncomeReq;
import modulebase.net.res.income.NurseTotalNumberRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 收入汇总: 默认查护士的, setDoc() 后查医生的; onSuccessed 得到整个 NurseTotalNumberRes
 */
public class NurseTotalNumManager extends MBaseAbstractManager {

    private NurseIncomeReq req;

    public NurseTotalNumManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseIncomeReq();
        req.service = "smarthos.home.nurse.income.total";
        setBaseReq(req);
    }

    //查医生的收入汇总
    public void setDoc() {
        // Stays in force for every later request of this manager, since no method here sets the
        // nurse service again.
        req.service = "smarthos.trade.docincome.total";
    }

    public NurseIncomeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiIncome api = retrofit.create(ApiIncome.class);
        Call<NurseTotalNumberRes> call = api.totalNumber(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseTotalNumberRes>(this, req, tag) {
        });
    }
}
