package com.elvitec.pat.mmanager.net.manager;

import java.util.Map;

import com.elvitec.pat.mmanager.net.req.ChangeOrderReq;
import com.elvitec.pat.mmanager.net.req.GetDepReq;
import com.elvitec.pat.mmanager.net.req.GetManagePlaceReq;
import com.elvitec.pat.mmanager.net.req.GetOrderDetailsReq;
import com.elvitec.pat.mmanager.net.req.GetOrderListReq;
import com.elvitec.pat.mmanager.net.req.ManagerAcceptReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeMoneyReq;
import com.elvitec.pat.mmanager.net.req.ManagerChangeTimeReq;
import com.elvitec.pat.mmanager.net.req.ManagerDispatchReq;
import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.req.ManagerGetSupporterReq;
import com.elvitec.pat.mmanager.net.req.ManagerJudgeReq;
import com.elvitec.pat.mmanager.net.req.RefundOrderReq;
import com.elvitec.pat.mmanager.net.req.SaveOutInReq;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.req.support.AddSupportVocationReq;
import com.elvitec.pat.mmanager.net.req.support.SaveDailyReq;
import com.elvitec.pat.mmanager.net.req.support.SignTemReq;
import com.elvitec.pat.mmanager.net.req.support.SupportInfoReq;
import com.elvitec.pat.mmanager.net.req.support.UpLoadFootReq;
import com.elvitec.pat.mmanager.net.res.GetManagerDepRes;
import com.elvitec.pat.mmanager.net.res.GetManagerPlaceRes;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.net.res.GetSearchKeyRes;
import com.elvitec.pat.mmanager.net.res.ManagerExitRes;
import com.elvitec.pat.mmanager.net.res.ManagerGetSupporterRes;
import com.elvitec.pat.mmanager.net.res.ManagerJudgeFinishRes;
import com.elvitec.pat.mmanager.net.res.ManagerManuRes;
import com.elvitec.pat.mmanager.net.res.SaveOutRes;
import com.elvitec.pat.mmanager.net.res.pic.DeptRes;
import com.elvitec.pat.mmanager.net.res.pic.InstitutionsRes;
import com.elvitec.pat.mmanager.net.res.pic.PayStatisticDataRes;
import com.elvitec.pat.mmanager.net.res.pic.SupportPersonInOrOutRes;
import com.elvitec.pat.mmanager.net.res.support.GetDailyWorkListRes;
import com.elvitec.pat.mmanager.net.res.support.GetLabelDateRes;
import com.elvitec.pat.mmanager.net.res.support.GetPassCardRes;
import com.elvitec.pat.mmanager.net.res.support.GetTemRes;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;
import com.elvitec.pat.mmanager.net.res.support.SignTemRes;
import com.elvitec.pat.mmanager.net.res.support.SupportVoListRes;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.nurse.SupportLoginRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 管理员和护理楼长的接口: 返回整个答复, 由页面判断 code
 */
public interface ApiManager {

    //修改订单(单价, 服务天数, 服务时间)
    @POST("./")
    Call<ManagerExitRes> changeOrder(@HeaderMap Map<String, String> headerMap, @Body ChangeOrderReq req);

    //进出扫码: 所选医院的科室(病区)
    @POST("./")
    Call<GetManagerDepRes> getManageDepart(@HeaderMap Map<String, String> headerMap, @Body GetDepReq req);

    //进出扫码: 管理员所管的地点
    @POST("./")
    Call<GetManagerPlaceRes> getManagePlace(@HeaderMap Map<String, String> headerMap, @Body GetManagePlaceReq req);

    //订单详情
    @POST("./")
    Call<GetOrderDetailsRes> getOrderDetails(@HeaderMap Map<String, String> headerMap, @Body GetOrderDetailsReq req);

    //订单列表(按状态, 时间, 姓名筛选, 分页)
    @POST("./")
    Call<GetOrderListRes> getOrderList(@HeaderMap Map<String, String> headerMap, @Body GetOrderListReq req);

    //订单筛选用的状态等选项
    @POST("./")
    Call<GetSearchKeyRes> getSearchKey(@HeaderMap Map<String, String> headerMap, @Body ManagerExitReq req);

    //管理员首页的菜单
    @POST("./")
    Call<ManagerManuRes> manageManu(@HeaderMap Map<String, String> headerMap, @Body ManagerExitReq req);

    //接单
    @POST("./")
    Call<ManagerJudgeFinishRes> managerAccept(@HeaderMap Map<String, String> headerMap, @Body ManagerAcceptReq req);

    //修改订单价格(优惠后的价格)
    @POST("./")
    Call<ManagerExitRes> managerChangeMoney(@HeaderMap Map<String, String> headerMap, @Body ManagerChangeMoneyReq req);

    //修改服务时间
    @POST("./")
    Call<ManagerExitRes> managerChangeTime(@HeaderMap Map<String, String> headerMap, @Body ManagerChangeTimeReq req);

    //给订单派护工
    @POST("./")
    Call<ManagerExitRes> managerDispatch(@HeaderMap Map<String, String> headerMap, @Body ManagerDispatchReq req);

    //退出登录
    @POST("./")
    Call<ManagerExitRes> managerExit(@HeaderMap Map<String, String> headerMap, @Body ManagerExitReq req);

    //可派单的护工
    @POST("./")
    Call<ManagerGetSupporterRes> managerGetSupporter(@HeaderMap Map<String, String> headerMap, @Body ManagerGetSupporterReq req);

    //评估订单
    @POST("./")
    Call<ManagerJudgeFinishRes> managerJudgeFinish(@HeaderMap Map<String, String> headerMap, @Body ManagerJudgeReq req);

    //退款: setAll 全额, setPart 按天数部分退款
    @POST("./")
    Call<ManagerExitRes> refundOrder(@HeaderMap Map<String, String> headerMap, @Body RefundOrderReq req);

    //保存进出扫码的记录
    @POST("./")
    Call<SaveOutRes> saveOutInScan(@HeaderMap Map<String, String> headerMap, @Body SaveOutInReq req);

    //统计: 所选机构的科室
    @POST("./")
    Call<DeptRes> getDep(@HeaderMap Map<String, String> headerMap, @Body GetDepReq req);

    //统计: 管理员所管的机构
    @POST("./")
    Call<InstitutionsRes> getInstitutions(@HeaderMap Map<String, String> headerMap, @Body ManagerExitReq req);

    //运营分析
    @POST("./")
    Call<PayStatisticDataRes> payStatisticData(@HeaderMap Map<String, String> headerMap, @Body PayStatisticDataReq req);

    //护工和月嫂的人员流动(按月/年)
    @POST("./")
    Call<SupportPersonInOrOutRes> supportPersonInOrOut(@HeaderMap Map<String, String> headerMap, @Body PayStatisticDataReq req);

    //添加请假申请
    @POST("./")
    Call<GetVocationTypeRes> addSupportVocation(@HeaderMap Map<String, String> headerMap, @Body AddSupportVocationReq req);

    //撤销请假申请(leaveId)
    @POST("./")
    Call<GetVocationTypeRes> cancelVocation(@HeaderMap Map<String, String> headerMap, @Body AddSupportVocationReq req);

    //订单的日常工作汇报(按天)
    @POST("./")
    Call<GetDailyWorkListRes> getDailyWorkList(@HeaderMap Map<String, String> headerMap, @Body GetOrderDetailsReq req);

    //工作汇报可选的标签
    @POST("./")
    Call<GetLabelDateRes> getLabelDate(@HeaderMap Map<String, String> headerMap, @Body GetOrderDetailsReq req);

    //通行码
    @POST("./")
    Call<GetPassCardRes> getPassCard(@HeaderMap Map<String, String> headerMap, @Body SupportInfoReq req);

    //护理楼长的工作记录(订单)
    @POST("./")
    Call<GetOrderListRes> getSupportOrder(@HeaderMap Map<String, String> headerMap, @Body SupportInfoReq req);

    //今天填报的体温
    @POST("./")
    Call<GetTemRes> getTodayTem(@HeaderMap Map<String, String> headerMap, @Body SignTemReq req);

    //保存日常工作汇报(文字, 语音)
    @POST("./")
    Call<SignTemRes> saveDailyWork(@HeaderMap Map<String, String> headerMap, @Body SaveDailyReq req);

    //体温填报
    @POST("./")
    Call<SignTemRes> signTem(@HeaderMap Map<String, String> headerMap, @Body SignTemReq req);

    //护理楼长的个人信息
    @POST("./")
    Call<SupportLoginRes> supportPrivateInfo(@HeaderMap Map<String, String> headerMap, @Body SupportInfoReq req);

    //请假列表
    @POST("./")
    Call<SupportVoListRes> supportVocation(@HeaderMap Map<String, String> headerMap, @Body SupportInfoReq req);

    //请假类型
    @POST("./")
    Call<GetVocationTypeRes> supportVocationType(@HeaderMap Map<String, String> headerMap, @Body MBaseReq req);

    //上传步数和位置(足迹)
    @POST("./")
    Call<ManagerExitRes> upLoadFoots(@HeaderMap Map<String, String> headerMap, @Body UpLoadFootReq req);
}
