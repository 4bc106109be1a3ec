package maccount.net.manager.nurse;

import java.util.Map;

import modulebase.net.req.nurse.ManagerLoginReq;
import modulebase.net.req.nurse.NurseLoginReq;
import modulebase.net.req.nurse.SupportLoginReq;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 护士, 管理员, 护理楼长的登录: 返回整个答复, 由登录页判断 code
 */
public interface ApiNurseLogin {

    //护士登录
    @POST("./")
    Call<NurseLoginRes> nurseLogin(@HeaderMap Map<String, String> headerMap, @Body NurseLoginReq req);

    //管理员登录
    @POST("./")
    Call<ManagerLoginRes> managerLogin(@HeaderMap Map<String, String> headerMap, @Body ManagerLoginReq req);

    //护理楼长登录
    @POST("./")
    Call<SupportLoginRes> supportLogin(@HeaderMap Map<String, String> headerMap, @Body SupportLoginReq req);
}
