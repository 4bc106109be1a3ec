package modulebase.net.manager;

import java.util.Map;

import modulebase.net.req.DocCallPhoneReq;
import modulebase.net.req.SysCommentReq;
import modulebase.net.res.CallPhoneRes;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.SysCommentInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 基础模块的通用接口: 隐私号呼叫, 系统配置
 */
public interface ApiBase {

    //医生呼叫患者
    @POST("./")
    Call<CallPhoneRes> docCallPhone(@HeaderMap Map<String, String> headerMap, @Body DocCallPhoneReq req);

    //系统配置(客服电话等)
    @POST("./")
    Call<MBaseResultObject<SysCommentInfo>> commentListinfo(@HeaderMap Map<String, String> headerMap, @Body SysCommentReq req);
}
