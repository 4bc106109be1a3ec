package com.elvitec.pat.mhealthcare.net.manager;

import com.elvitec.pat.mhealthcare.net.req.BloodPressureReq;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthPatReq;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetHealthServiceListReq;
import com.elvitec.pat.mhealthcare.net.req.health_control.GetManagementPlanReq;
import com.elvitec.pat.mhealthcare.net.res.BloodPressureRes;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.elvitec.pat.mhealthcare.net.res.authorize.SearchDocRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthPatVipRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetHealthServiceListRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetManagementPlanRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitDetailsRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.authorize.SearchPersonRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 健康数据的接口: 设备、血压心率、数据授权、健康管理
 */
public interface ApiHealth {

    //我的设备
    @POST("./")
    Call<MyDeviceRes> myDevice(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //绑定设备
    @POST("./")
    Call<MyDeviceRes> bindDevice(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //本人的血压心率数据
    @POST("./")
    Call<BloodPressureRes> bloodPressure(@HeaderMap Map<String, String> headerMap, @Body BloodPressureReq req);

    //删除一条血压心率数据
    @POST("./")
    Call<MyDeviceRes> deleteBloodPressure(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //全部数据授权关系
    @POST("./")
    Call<SearchAllDataRes> searchAllData(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //解除我给出的授权
    @POST("./")
    Call<SearchPersonRes> dissassociateAuthorize(@HeaderMap Map<String, String> headerMap, @Body SubmitApplicationReq req);

    //按手机号或身份证号查人和他的设备类型
    @POST("./")
    Call<SearchPersonRes> searchPerson(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //按姓名查医生
    @POST("./")
    Call<SearchDocRes> searchDoc(@HeaderMap Map<String, String> headerMap, @Body MyDeviceReq req);

    //申请查看别人的数据
    @POST("./")
    Call<SearchPersonRes> submitApplication(@HeaderMap Map<String, String> headerMap, @Body SubmitApplicationReq req);

    //把一类数据授权给别人
    @POST("./")
    Call<SearchPersonRes> authorize(@HeaderMap Map<String, String> headerMap, @Body SubmitApplicationReq req);

    //医生的健康管理服务单
    @POST("./")
    Call<GetHealthPatRes> getHealthPat(@HeaderMap Map<String, String> headerMap, @Body GetHealthPatReq req);

    //医生的会员
    @POST("./")
    Call<GetHealthPatVipRes> getHealthPatVip(@HeaderMap Map<String, String> headerMap, @Body GetHealthPatReq req);

    //服务单的随访计划
    @POST("./")
    Call<GetHealthServiceListRes> getHealthServiceList(@HeaderMap Map<String, String> headerMap, @Body GetHealthServiceListReq req);

    //会员的管理方案
    @POST("./")
    Call<GetManagementPlanRes> getManagementPlan(@HeaderMap Map<String, String> headerMap, @Body GetManagementPlanReq req);

    //一张随访表
    @POST("./")
    Call<GetVisitDetailsRes> getVisitDetails(@HeaderMap Map<String, String> headerMap, @Body GetVisitDetailsRes.GetVisitDetails req);

    //随访表的类型
    @POST("./")
    Call<GetVisitTypeRes> getVisitType(@HeaderMap Map<String, String> headerMap, @Body MBaseReq req);

    //新增随访表
    @POST("./")
    Call<GetVisitTypeRes> saveVisitDetails(@HeaderMap Map<String, String> headerMap, @Body GetVisitDetailsRes.GetVisitDetails req);
}
