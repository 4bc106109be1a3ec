/*
 * Declares the Retrofit calls behind the managers in this package and the group package. Each call
 * takes a header map and a typed request body, and returns a Call whose body is an MBaseResult or
 * an MBaseResultObject holding the reply type. The managers build this interface with
 * Retrofit.create, fill a request object they keep, and enqueue the call with an
 * MBaseResultListener.
 */
package mpat.net.manage.pat.details;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.req.pat.details.SearchPatReferralReq;
import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.req.pat.group.AddGroupForPatReq;
import mpat.net.req.pat.group.AddMemberToGroupReq;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatReferral;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Every method posts to the same relative path "./", resolved against the Retrofit instance's base
 * URL, so the path does not pick the operation. Managers such as PatsManager, GroupMemberManager
 * and GroupUpdateManager write a service string into the body instead, which lets one body type
 * serve several operations.
 */
public interface ApiPat {

    //获取组列表名
    @POST("./")
    Call<MBaseResultObject<DocPatGroupVo>> groupList(@HeaderMap Map<String, String> headerMap, @Body PatGroupListReq req);

    //添加编辑组名
    @POST("./")
    Call<MBaseResultObject<DocPatGroup>> addGroup(@HeaderMap Map<String, String> headerMap, @Body AddPatGroupReq req);

    //添加组名
    @POST("./")
    Call<MBaseResult> addGroupName(@HeaderMap Map<String, String> headerMap, @Body AddGroupForPatReq req);

    //添加成员到组
    @POST("./")
    Call<MBaseResult> addMember(@HeaderMap Map<String, String> headerMap, @Body AddMemberToGroupReq req);

    //患者
    @POST("./")
    Call<MBaseResultObject<PatDetails>> pats(@HeaderMap Map<String, String> headerMap, @Body MBaseReq req);

    //患者详细资料
    @POST("./")
    Call<MBaseResultObject<PatDetails>> details(@HeaderMap Map<String, String> headerMap, @Body PatDetailsReq req);

    //搜索患者
    @POST("./")
    Call<MBaseResultObject<PatDetails>> searchPat(@HeaderMap Map<String, String> headerMap, @Body SearchPatReq req);

    //搜索患者
    @POST("./")
    Call<MBaseResultObject<PatReferral>> searchPatReferral(@HeaderMap Map<String, String> headerMap, @Body SearchPatReferralReq req);

    //修改
    @POST("./")
    Call<MBaseResultObject<PatUpdateRes>> update(@HeaderMap Map<String, String> headerMap, @Body PatUpdateReq req);
}
