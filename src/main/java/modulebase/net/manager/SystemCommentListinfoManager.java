package modulebase.net.manager;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.SysCommentReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.SysCommentInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 系统配置里的联系电话: setHelperData 查客服电话, setIncomeData 查收入咨询电话;
 * 成功 6200 带回电话(String, 没有配置时为 ""), 失败 6201
 */
public class SystemCommentListinfoManager extends MBaseAbstractManager {
    public static final int PHONE_WHAT_SUCCEED = 6200;
    public static final int PHONE_WHAT_FAILED = 6201;

    private SysCommentReq req;

    public SystemCommentListinfoManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new SysCommentReq();
        req.service = "smarthos.system.comment.listinfo";
        setBaseReq(req);
    }

    //客服电话
    public void setHelperData() {
        req.commentType = "HELPER_PHONE";
    }

    //收入咨询电话
    public void setIncomeData() {
        req.commentType = "INCOME_PHONE";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiBase api = retrofit.create(ApiBase.class);
        final String commentType = req.commentType;
        Call<MBaseResultObject<SysCommentInfo>> call = api.commentListinfo(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SysCommentInfo>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SysCommentInfo>> response) {
                return getPhone(response.body().list, commentType);
            }

            @Override
            public int onDealSucceed(int what) {
                return PHONE_WHAT_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return PHONE_WHAT_FAILED;
            }
        });
    }

    //配置中该类型的值
    private static String getPhone(List<SysCommentInfo> list, String commentType) {
        if (list == null) {
            return "";
        }
        for (SysCommentInfo info : list) {
            if (info != null && commentType != null && commentType.equals(info.commentType)) {
                return info.commentValue == null ? "" : info.commentValue;
            }
        }
        return "";
    }
}
