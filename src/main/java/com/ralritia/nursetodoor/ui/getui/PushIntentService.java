/*
 * Receives push SDK callbacks. A client id is stored and posted as an UpdataDeviceId event only
 * while some role is logged in. Pass-through payloads are parsed from JSON into PushVo and dropped
 * unless a logged-in account matches the push's userId. A logout push then closes the matching
 * role's main screen and vibrates. Any other push goes to setData, which builds the target intent
 * from the PushRefresh, reuses or allocates a notification id per consult id, shows the
 * notification and posts the refresh events.
 */
package com.ralritia.nursetodoor.ui.getui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;
import com.ralritia.nursetodoor.ui.bean.UpdataDeviceId;
import com.ralritia.nursetodoor.ui.notification.InformManager;
import com.ralritia.nursetodoor.ui.notification.VibratorUtile;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.jalvalio.utiles.Json;

import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDBManager;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

import org.greenrobot.eventbus.EventBus;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        DLog.e("PushService", "推送id获取成功:" + clientId);
        // Only a logged-in user, nurse, manager or support staff account causes the id to be
        // stored and posted; otherwise it is only logged.
        if (((MBaseApplication) context.getApplicationContext()).isLogin() || ((MBaseApplication) context.getApplicationContext()).isNurseLogin() || ((MBaseApplication) context.getApplicationContext()).isManagerLogin() || ((MBaseApplication) context.getApplicationContext()).isSupportLogin()) {
            MBaseApplication.DEVICE_TOKEN = clientId;
            EventBus.getDefault().post(new UpdataDeviceId(clientId));
        } else {
            DLog.e("PushService","未登录不上传-----------");
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        DLog.e("PushService", "推送透传数据 标准医院医生端");
        if (msg == null)
            return;
        Doc doc = null;
        byte[] byteSuggest = msg.getPayload();
        if (byteSuggest == null || byteSuggest.length == 0)
            return;
        // The bytes are decoded with the platform default charset.
        String data = new String(byteSuggest);
        DLog.e("PushService：标准医院医生端", "推送透传数据/n" + data);
        PushVo pushVo = Json.json2Obj(data, PushVo.class);
        // A payload that cannot be parsed into PushVo ends handling here.
        if (pushVo == null)
            return;
        doc = ((MBaseApplication) context.getApplicationContext()).getUser_2();
        //判断是否有已登录的账号
        if (doc == null||!doc.isLogin) {
            NurseLoginRes.LoginUserInfo loginInfo=((MBaseApplication) context.getApplicationContext()).getNurseInfo();
            boolean isNurseLogin=((MBaseApplication) context.getApplicationContext()).isNurseLogin();
            if (loginInfo == null||!isNurseLogin) {//护士端
                ManagerLoginRes.ManagerLoginObj loginObj=((MBaseApplication) context.getApplicationContext()).getManagerInfo();
                boolean isManagerLogin=((MBaseApplication) context.getApplicationContext()).isManagerLogin();
                if (loginObj == null||!isManagerLogin) {//护士长端
                    SupportLoginRes.SupportStaffObj supportStaffObj=((MBaseApplication) context.getApplicationContext()).getSupportInfo();
                    boolean isSupportLogin=((MBaseApplication) context.getApplicationContext()).isSupportLogin();
                    if (supportStaffObj == null||!isSupportLogin) {//护工端
                        DLog.e("PushService：标准医院医生端", "推送透传数据(未登录)");
                        return;
                    }
                }
            }

        }
        //判断推送消息用户是否为本用户
        if (doc != null) {
            Log.e("doc .id", doc.id.trim());
            Log.e("pushVo .pushVo", pushVo.toString());
            if (!TextUtils.equals(doc.id.trim(), pushVo.userId.trim())) {
                DLog.e("PushService：标准医院医生端", "推送透传数据(非本用户的推送)");
                return;
            }
        }else{
            NurseLoginRes.LoginUserInfo loginInfo=((MBaseApplication) context.getApplicationContext()).getNurseInfo();
            if(loginInfo!=null){
                // Matching uses a suffix test. For example, nurse id "N1001" accepts a userId of
                // "1001" as well as "N1001".
                if (!loginInfo.getId().endsWith(pushVo.userId)) {
                    DLog.e("PushService：标准医院护士端", "推送透传数据(非本用户的推送)");
                    return;
                }
            }else{
                // With no nurse info, the message passes without any id check as long as manager
                // or support info exists.
                if(((MBaseApplication) context.getApplicationContext()).getManagerInfo()==null&&((MBaseApplication) context.getApplicationContext()).getSupportInfo()==null){
                    DLog.e("PushService：标准医院护工端", "推送透传数据(非本用户的推送)");
                    return;
                }
            }
        }
        // The screen to close is chosen by user, then nurse, then manager, then support, and each
        // call passes code "2" with the alert body. No notification is shown for a logout push.
        if (pushVo.isLoginOut()) {
            if (doc==null){
                if(((MBaseApplication) context.getApplicationContext()).getNurseInfo()==null){
                    // 护士长消息
                    if(((MBaseApplication) context.getApplicationContext()).getManagerInfo()!=null){
                        ActivityUtile.closeTopActivity(ManagerMainActivity.class, "2" , pushVo.alertBody);
                    }else if(((MBaseApplication) context.getApplicationContext()).getSupportInfo()!=null){
                        //护工消息
                        ActivityUtile.closeTopActivity(SupportMainActivity.class, "2" , pushVo.alertBody);
                    }
                }else{
                    //护士消息
                    ActivityUtile.closeTopActivity(NurseMainActivity.class, "2" , pushVo.alertBody);
                }

            }else{
                //用户消息
                ActivityUtile.closeTopActivity(MainActivity.class, "2" , pushVo.alertBody);
            }
            VibratorUtile.getInstance().vibrator();
            return;
        }
        setData(context, pushVo);
    }

    /**
     * Calls setData directly on a newly built instance, which skips payload parsing, the login
     * checks and the logout handling.
     */
    public static void testPush(Context context,PushVo vo){
        PushIntentService pushIntentService=new PushIntentService();
        pushIntentService.setData(context,vo);
    }

    private void setData(Context context, PushVo pushVo) {
        if(pushVo==null){
            DLog.e("推送数据","null");
            return ;
        }
        // A null result means the push type has no mapped target, so nothing is shown and no
        // events are posted.
        PushRefresh pushRefresh = pushVo.getRefreshClass();
        if (pushRefresh == null) {
            DLog.e("推送数据", "推送类型未定义");
            return;
        }
        Intent mIntent = new Intent(context, pushRefresh.cls);
        // Every extra is a string field from PushVo, and "push" marks the intent as opened from a
        // notification.
        mIntent.putExtra("push","true");
        mIntent.putExtra("consultId", pushVo.consultId);
        mIntent.putExtra("followId", pushVo.followId);
        mIntent.putExtra("consultType", pushVo.consultType);
        mIntent.putExtra("orderId",pushVo.orderId);
        // 获取问诊id
        String consultId = pushVo.consultId;
        // When consultId is empty, followId is used instead.
        if (TextUtils.isEmpty(consultId)) {
            consultId = pushVo.followId;
        }
        //获取推送消息信息
        NotifyBean notifyBean = NotifyDBManager.getNotify(consultId);
        if (notifyBean == null) {
            int notifyId = NotifyDBManager.getMaxNotifyId();
            notifyBean = new NotifyBean();
            notifyBean.consultId = consultId;
            notifyBean.notifyId = notifyId + 1;
            //插入新通知
            NotifyDBManager.insertInTx(notifyBean);
        }
        DLog.e("------", "通知id：" + notifyBean.notifyId);
        InformManager informManager = InformManager.getInstance(context);
        // The notification id serves as both key and value, so id 8 adds the extra "8" with value
        // "8".
        mIntent.putExtra("" + notifyBean.notifyId, String.valueOf(notifyBean.notifyId));
        informManager.setText(pushVo.alertTitle, pushVo.alertBody, "标准医院", mIntent, notifyBean.notifyId);
        informManager.show(notifyBean.notifyId);
        //发送事件
        for (int i = 0; i < pushRefresh.eventList.size(); i++) {
            EventBus.getDefault().post(pushRefresh.eventList.get(i));
        }
    }

    /**
     * The online-state, command-result and service-pid callbacks are left empty.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * Arrival and click of SDK-built notifications are only logged as JSON.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("onMessageArrived ", Json.obj2Json(gtNotificationMessage));
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("onMessageClicked ", Json.obj2Json(gtNotificationMessage));
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }
}
