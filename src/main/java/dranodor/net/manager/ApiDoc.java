package dranodor.net.manager;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.DictionaryReq;
import dranodor.net.req.MsgBoxReq;
import dranodor.net.req.UserDocIndexReq;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.SysDictionary;
import dranodor.net.res.SysMessagebox;
import dranodor.net.res.UserDocIndexVO;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/***
 * doc
 */
public interface ApiDoc {
    /**
     * 字典下拉数据
     **/
    @POST("./")
    public Call<MBaseResultObject<SysDictionary>> dictionaryList(@HeaderMap Map<String, String> map, @Body DictionaryReq dictionary);

    /**
     * 个人信息
     **/
    @POST("./")
    public Call<MBaseResultObject<UserDocIndexVO>> indexObj(@HeaderMap Map<String, String> map, @Body UserDocIndexReq dictionary);

    /**
     * 消息列表
     **/
    @POST("./")
    public Call<MBaseResultObject<SysMessagebox>> msgBoxList(@HeaderMap Map<String, String> map, @Body MsgBoxReq dictionary);

    /**
     * 政策通知
     */
    @POST("./")
    public Call<MBaseResultObject<DocNoticeRes>> getNotice(@HeaderMap Map<String, String> map, @Body DocNoticeReq dictionary);

    /***
     * 政策发布
     */
    @POST("./")
    public Call<MBaseResultObject<DocNoticeDetails>> insertNotice(@HeaderMap Map<String, String> map, @Body DocNoticeIssueReq dictionary);

    /***
     * 接单设置(查询)
     */
    @POST("./")
    public Call<MBaseResultObject<SettingDocServe>> docSettings(@HeaderMap Map<String, String> map, @Body DocServeReq dictionary);

    /***
     * 接单设置(修改)
     */
    @POST("./")
    public Call<MBaseResultObject<SettingServeState>> update(@HeaderMap Map<String, String> map, @Body DocSettingReq dictionary);

}
