package com.example.mnurse.net.manager.nurse;

import java.util.Map;

import com.example.mnurse.net.req.nurse.AcceptOrRefusedReq;
import com.example.mnurse.net.req.nurse.CallPhoneReq;
import com.example.mnurse.net.req.nurse.CheckPatientHistoryReq;
import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.req.nurse.MsgAlarmReq;
import com.example.mnurse.net.req.nurse.NurseEditPasswordReq;
import com.example.mnurse.net.req.nurse.NurseEndServiceReq;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.req.nurse.NurseSaveArrangeReq;
import com.example.mnurse.net.req.nurse.NurseSaveCertificationReq;
import com.example.mnurse.net.req.nurse.NurseSavePrivateInfoReq;
import com.example.mnurse.net.req.nurse.NurseSaveProfessionReq;
import com.example.mnurse.net.req.nurse.NurseSaveSkillsReq;
import com.example.mnurse.net.req.nurse.NurseStartServiceReq;
import com.example.mnurse.net.req.nurse.NurseValuationListReq;
import com.example.mnurse.net.req.nurse.NurseVerifyCodeReq;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.req.nurse.OrderDetailsReq;
import com.example.mnurse.net.req.nurse.PhysicalExaminationReq;
import com.example.mnurse.net.req.nurse.SaveNurseBaseInfoReq;
import com.example.mnurse.net.req.nurse.ToolsDetailsReq;
import com.example.mnurse.net.req.nurse.ValuationPdfListReq;
import com.example.mnurse.net.req.nurse.ValuationSubmitReq;
import com.example.mnurse.net.req.nurse.ValuationVarifyThreeReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;
import com.example.mnurse.net.res.nurse.ArrangeRes;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;
import com.example.mnurse.net.res.nurse.GetAllSkillRes;
import com.example.mnurse.net.res.nurse.GetApplicationMsgRes;
import com.example.mnurse.net.res.nurse.GetChangableInfoRes;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;
import com.example.mnurse.net.res.nurse.GetEvaluationListRes;
import com.example.mnurse.net.res.nurse.GetHosRes;
import com.example.mnurse.net.res.nurse.GetNewsByTypeRes;
import com.example.mnurse.net.res.nurse.GetNewsTypeRes;
import com.example.mnurse.net.res.nurse.GetNurseTitleRes;
import com.example.mnurse.net.res.nurse.GetOrderDetailsRes;
import com.example.mnurse.net.res.nurse.GetOrderListRes;
import com.example.mnurse.net.res.nurse.GetPicCodeRes;
import com.example.mnurse.net.res.nurse.GetSkillRes;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;
import com.example.mnurse.net.res.nurse.NurseCashOutRecordRes;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;
import com.example.mnurse.net.res.nurse.NurseGetGardenRes;
import com.example.mnurse.net.res.nurse.NurseIncomeRes;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;
import com.example.mnurse.net.res.nurse.PatMessageDetailsRes;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.net.res.nurse.PhysicalListRes;
import com.example.mnurse.net.res.nurse.PhysicalOrderDetailsRes;
import com.example.mnurse.net.res.nurse.SearchCertificationRes;
import com.example.mnurse.net.res.nurse.SearchProfessionRes;
import com.example.mnurse.net.res.nurse.SkillRecordRes;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;
import com.example.mnurse.net.res.nurse.ValuationVarifyMsgRes;
import com.example.mnurse.net.res.nurse.ValuationVarifyThreeRes;
import modulebase.net.req.income.NurseIncomeReq;
import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.nurse.NurseLoginRes;

import com.example.mnurse.net.res.nurse.HelpDetailsRes;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 护士的服务
 */
public interface ApiNurse {

    //接单或拒单
    @POST("./")
    Call<GetNewsTypeRes> acceptOrRefused(@HeaderMap Map<String, String> headerMap, @Body AcceptOrRefusedReq req);

    //电话报警
    @POST("./")
    Call<AlarmNumberRes> callPhoneAlarm(@HeaderMap Map<String, String> headerMap, @Body MsgAlarmReq req);

    //患者的历史服务记录
    @POST("./")
    Call<CheckPatientHistoryRes> checkPatientHistory(@HeaderMap Map<String, String> headerMap, @Body CheckPatientHistoryReq req);

    //结束体检报告解读
    @POST("./")
    Call<PhysicalEndRes> docPhysicalEnd(@HeaderMap Map<String, String> headerMap, @Body PhysicalExaminationReq req);

    //提现申请的说明
    @POST("./")
    Call<GetApplicationMsgRes> getApplicationMsg(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //按类别取资讯
    @POST("./")
    Call<GetNewsByTypeRes> getInformationByType(@HeaderMap Map<String, String> headerMap, @Body GetInfoByTypeReq req);

    //资讯类别
    @POST("./")
    Call<GetNewsTypeRes> getNewsType(@HeaderMap Map<String, String> headerMap, @Body GetInfoByTypeReq req);

    //医院的科室
    @POST("./")
    Call<GetDepartmentRes> getNurseDepartment(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //执业机构(医院)
    @POST("./")
    Call<GetHosRes> getNurseHos(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士职务
    @POST("./")
    Call<GetNurseTitleRes> getNursePost(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士职称
    @POST("./")
    Call<GetNurseTitleRes> getNurseTitle(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //图形验证码
    @POST("./")
    Call<GetPicCodeRes> getPicCode(@HeaderMap Map<String, String> headerMap, @Body NurseVerifyCodeReq req);

    //一个栏目的资讯(一页), 成功 300 带 GetNewsByTypeRes
    @POST("./")
    Call<GetNewsByTypeRes> mDocHosNews(@HeaderMap Map<String, String> headerMap, @Body GetInfoByTypeReq req);

    //护士的收款账号
    @POST("./")
    Call<NurseAccountListRes> nurseAccountList(@HeaderMap Map<String, String> headerMap, @Body NurseWithdrawApplicationReq req);

    //添加收款账号
    @POST("./")
    Call<NurseAccountListRes> nurseAddAccount(@HeaderMap Map<String, String> headerMap, @Body NurseWithdrawApplicationReq req);

    //短信报警
    @POST("./")
    Call<AlarmNumberRes> nurseAlarmMsg(@HeaderMap Map<String, String> headerMap, @Body MsgAlarmReq req);

    //报警电话号码
    @POST("./")
    Call<AlarmNumberRes> nurseAlarmNumber(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士的排班
    @POST("./")
    Call<ArrangeRes> nurseArrange(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //联系患者(隐私号码)
    @POST("./")
    Call<NurseGetAllGardensRes> nurseCall(@HeaderMap Map<String, String> headerMap, @Body CallPhoneReq req);

    //提现记录
    @POST("./")
    Call<NurseCashOutRecordRes> nurseCashOutRecord(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //提交评估或知情同意书
    @POST("./")
    Call<ToolDetailsRes> nurseCommitValuation(@HeaderMap Map<String, String> headerMap, @Body ToolsDetailsReq req);

    //修改密码
    @POST("./")
    Call<GetOrderListRes> nurseEditPassword(@HeaderMap Map<String, String> headerMap, @Body NurseEditPasswordReq req);

    //结束服务
    @POST("./")
    Call<AlarmNumberRes> nurseEndService(@HeaderMap Map<String, String> headerMap, @Body NurseEndServiceReq req);

    //我的评价
    @POST("./")
    Call<GetEvaluationListRes> nurseEvaluationList(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //退出登录
    @POST("./")
    Call<PhysicalEndRes> nurseExit(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //全部服务区(栏目)
    @POST("./")
    Call<NurseGetAllGardensRes> nurseGetAllGardens(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //全部技能
    @POST("./")
    Call<GetAllSkillRes> nurseGetAllSkillList(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //可修改的基本信息
    @POST("./")
    Call<GetChangableInfoRes> nurseGetChangableInfo(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士的服务区
    @POST("./")
    Call<NurseGetGardenRes> nurseGetGarden(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //发送验证码
    @POST("./")
    Call<GetOrderListRes> nurseGetIdentifyCode(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士的订单(一页)
    @POST("./")
    Call<GetOrderListRes> nurseGetOrderList(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士的个人信息
    @POST("./")
    Call<NurseLoginRes> nurseGetSelfInfomation(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //我的技能
    @POST("./")
    Call<GetSkillRes> nurseGetSkillList(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //注册验证码
    @POST("./")
    Call<GetOrderListRes> nurseGetVerifyCode(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //护士的收入(一页)
    @POST("./")
    Call<NurseIncomeRes> nurseIncome(@HeaderMap Map<String, String> headerMap, @Body NurseIncomeReq req);

    //订单详情
    @POST("./")
    Call<GetOrderDetailsRes> nurseOrderDetails(@HeaderMap Map<String, String> headerMap, @Body OrderDetailsReq req);

    //保存排班
    @POST("./")
    Call<ArrangeRes> nurseSaveArrange(@HeaderMap Map<String, String> headerMap, @Body NurseSaveArrangeReq req);

    //保存身份证信息
    @POST("./")
    Call<SkillRecordRes> nurseSaveCertification(@HeaderMap Map<String, String> headerMap, @Body NurseSaveCertificationReq req);

    //保存基本信息
    @POST("./")
    Call<GetChangableInfoRes> nurseSavePrivateInfo(@HeaderMap Map<String, String> headerMap, @Body NurseSavePrivateInfoReq req);

    //保存执业信息
    @POST("./")
    Call<SkillRecordRes> nurseSaveProfession(@HeaderMap Map<String, String> headerMap, @Body NurseSaveProfessionReq req);

    //注册时保存执业信息
    @POST("./")
    Call<NurseLoginRes> nurseSaveProfessionManagerRegister(@HeaderMap Map<String, String> headerMap, @Body NurseSaveProfessionReq req);

    //申请技能
    @POST("./")
    Call<GetAllSkillRes> nurseSaveSkillList(@HeaderMap Map<String, String> headerMap, @Body NurseSaveSkillsReq req);

    //身份证信息
    @POST("./")
    Call<SearchCertificationRes> nurseSearchCertificaition(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //执业信息
    @POST("./")
    Call<SearchProfessionRes> nurseSearchProfession(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //技能申请记录
    @POST("./")
    Call<SkillRecordRes> nurseSkillRecordList(@HeaderMap Map<String, String> headerMap, @Body NurseGetOrderListReq req);

    //出发
    @POST("./")
    Call<AlarmNumberRes> nurseStart(@HeaderMap Map<String, String> headerMap, @Body NurseStartServiceReq req);

    //开始服务
    @POST("./")
    Call<AlarmNumberRes> nurseStartService(@HeaderMap Map<String, String> headerMap, @Body NurseStartServiceReq req);

    //工具详情
    @POST("./")
    Call<ToolDetailsRes> nurseToolDetails(@HeaderMap Map<String, String> headerMap, @Body ToolsDetailsReq req);

    //评估表或知情同意书
    @POST("./")
    Call<NurseValuationListRes> nurseValuationList(@HeaderMap Map<String, String> headerMap, @Body NurseValuationListReq req);

    //待签名文件
    @POST("./")
    Call<ValuationPdfListRes> nurseValuationPdfList(@HeaderMap Map<String, String> headerMap, @Body ValuationPdfListReq req);

    //提交签名
    @POST("./")
    Call<ValuationVarifyThreeRes> nurseValuationSubmit(@HeaderMap Map<String, String> headerMap, @Body ValuationSubmitReq req);

    //身份验证的短信验证码
    @POST("./")
    Call<ValuationVarifyMsgRes> nurseValuationVarifyMsg(@HeaderMap Map<String, String> headerMap, @Body ValuationVarifyThreeReq req);

    //手机号实名验证
    @POST("./")
    Call<ValuationVarifyThreeRes> nurseValuationVarifyPhone(@HeaderMap Map<String, String> headerMap, @Body ValuationVarifyThreeReq req);

    //姓名, 身份证号, 手机号三要素验证
    @POST("./")
    Call<ValuationVarifyThreeRes> nurseValuationVarifyThree(@HeaderMap Map<String, String> headerMap, @Body ValuationVarifyThreeReq req);

    //提现前验证密码
    @POST("./")
    Call<NurseAccountListRes> nurseVarifyPassword(@HeaderMap Map<String, String> headerMap, @Body NurseWithdrawApplicationReq req);

    //注册
    @POST("./")
    Call<NurseLoginRes> nurseVerifyCode(@HeaderMap Map<String, String> headerMap, @Body NurseVerifyCodeReq req);

    //申请提现
    @POST("./")
    Call<CheckPatientHistoryRes> nurseWithdrawApplication(@HeaderMap Map<String, String> headerMap, @Body NurseWithdrawApplicationReq req);

    //一条推送消息
    @POST("./")
    Call<PatMessageDetailsRes> patMessageDetails(@HeaderMap Map<String, String> headerMap, @Body PatMessageReq req);

    //体检报告
    @POST("./")
    Call<PhysicalExaminationRes> physicalExaminationDetails(@HeaderMap Map<String, String> headerMap, @Body PhysicalExaminationReq req);

    //体检报告解读列表(一页)
    @POST("./")
    Call<PhysicalListRes> physicalList(@HeaderMap Map<String, String> headerMap, @Body NurseWithdrawApplicationReq req);

    //体检报告解读的订单
    @POST("./")
    Call<PhysicalOrderDetailsRes> physicalOrderDetails(@HeaderMap Map<String, String> headerMap, @Body PhysicalExaminationReq req);

    //注册时保存基本信息
    @POST("./")
    Call<GetDepartmentRes> saveNurseBaseInfo(@HeaderMap Map<String, String> headerMap, @Body SaveNurseBaseInfoReq req);

    //一篇资讯的详情
    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> helpDetails(@HeaderMap Map<String, String> headerMap, @Body GetInfoByTypeReq req);
}
