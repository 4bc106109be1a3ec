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
    private OnResultBackListener onResultBackListener;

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
        req.service = "smarthos.trade.docincome.total";
    }

    public NurseIncomeReq getReq() {
        return req;
    }

    public void setOnResultBackListener(OnResultBackListener onResultBackListener) {
        this.onResultBackListener = onResultBackListener;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiIncome api = retrofit.create(ApiIncome.class);
        Call<NurseTotalNumberRes> call = api.totalNumber(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseTotalNumberRes>(this, req, tag) {
        });
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other, boolean isThread) {
        if (onResultBackListener == null) {
            super.onBack(what, obj, msg, other, isThread);
            return;
        }
        if (what == WHAT_DEAL_SUCCEED) {
            onResultBackListener.onSuccessed(obj);
        } else {
            onResultBackListener.onFailed(msg);
        }
    }

    public interface OnResultBackListener {
        void onSuccessed(Object object);

        void onFailed(String msg);
    }
}
