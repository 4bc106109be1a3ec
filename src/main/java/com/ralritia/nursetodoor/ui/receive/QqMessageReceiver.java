/*
 * Handles push SDK callbacks, where only the registration result and the notification-shown
 * callback do real work and the rest log or are empty. A shown notification's custom JSON content
 * is parsed into a PushVo and checked against the logged-in account, trying doctor, nurse, manager
 * and support worker in that order. A push that passes is either a logout, which closes the
 * matching role's main activity through ActivityUtile and vibrates, or a refresh, which setData
 * turns into EventBus events. All role checks read account state held by MBaseApplication.
 */
package com.ralritia.nursetodoor.ui.receive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;
import com.ralritia.nursetodoor.ui.getui.PushRefresh;
import com.ralritia.nursetodoor.ui.getui.PushVo;
import com.ralritia.nursetodoor.ui.notification.VibratorUtile;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.jalvalio.utiles.Json;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

import org.greenrobot.eventbus.EventBus;

public class QqMessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        // A null context or result is ignored without logging.
        if (context == null || xgPushRegisterResult == null) {
            return;
        }
        String text = "";
        // Code 0 means success and the token is logged; any other code is logged as the failure
        // code together with the result object.
        if (i == 0) {
            text = "注册成功，token：" + xgPushRegisterResult.getToken();
            DLog.e("LogTag", "text");
        } else {
            text = xgPushRegisterResult + "注册失败，错误码：" + i;
        }
        DLog.e("LogTag", text);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        DLog.e("onTextMessage ", "onTextMessage");

    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        DLog.e("onClickedResult ", "onNotificationClickedResult");

    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        Log.e("onNotificationShowed ", "onNotificationShowedResult");

        // The shown notification's id is kept and stored on the parsed PushVo below.
        int id = result.getNotifactionId();
        String customContent = result.getCustomContent();
        DLog.e("PushService：标准医院医生端", "推送透传数据/n" + customContent);
        // Empty custom content, or content that Json.json2Obj does not turn into a PushVo, ends
        // handling with no action.
        if (TextUtils.isEmpty(customContent)) {
            return;
        }

        PushVo pushVo = Json.json2Obj(customContent, PushVo.class);
        if (pushVo == null) {
            return;
        }
        pushVo.notifactionId = id;
        Doc doc = ((MBaseApplication) context.getApplicationContext()).getUser_2();
        // At least one role must be logged in, checked as doctor, then nurse, manager and support
        // worker. A role counts only when its info is non-null and its login flag is true, and the
        // push is dropped if none does.
        if (doc == null || !doc.isLogin) {
            //当用户退出时，检测是否登录了// 护士检测登录 班主任检测登录...
            NurseLoginRes.LoginUserInfo nurseInfo = ((MBaseApplication) context.getApplicationContext()).getNurseInfo();
            boolean nurseLogin = ((MBaseApplication) context.getApplicationContext()).isNurseLogin();
            if (nurseInfo == null || !nurseLogin) {
                //班主任
                ManagerLoginRes.ManagerLoginObj managerInfo = ((MBaseApplication) context.getApplicationContext()).getManagerInfo();
                boolean managerLogin = ((MBaseApplication) context.getApplicationContext()).isManagerLogin();
                if (managerInfo == null || !managerLogin) {
                    //护工
                    SupportLoginRes.SupportStaffObj supportInfo = ((MBaseApplication) context.getApplicationContext()).getSupportInfo();
                    boolean supportLogin = ((MBaseApplication) context.getApplicationContext()).isSupportLogin();
                    if (supportInfo == null || !supportLogin) {
                        DLog.e("PushService：标准医院医生端", "推送透传数据(未登录)");
                        return;
                    }
                }
            }
        }

        // This ownership check branches on whether doc is non-null, not on the login flags tested
        // above. For a doctor, both ids are trimmed and must be equal, so " 12" and "12 " match.
        if (doc != null) {
            Log.e("doc .id", doc.id.trim());
            Log.e("pushVo .pushVo", pushVo.toString());
            if (!TextUtils.equals(doc.id.trim(), pushVo.userId.trim())) {
                DLog.e("PushService：标准医院医生端", "推送透传数据(非本用户的推送)");
                return;
            }
        } else {
            NurseLoginRes.LoginUserInfo nurseInfo = ((MBaseApplication) context.getApplicationContext()).getNurseInfo();
            if (nurseInfo != null) {
                // A nurse's id need only end with the push userId: id "N0012" accepts userId "12"
                // as well as "0012".
                if (!nurseInfo.getId().endsWith(pushVo.userId)) {
                    DLog.e("PushService：标准医院护士端", "推送透传数据(非本用户的推送)");
                    return;
                }
            } else {
                // With no doctor or nurse info, the push is accepted for a manager or support
                // worker without comparing ids. It is dropped only when neither info exists.
                if (((MBaseApplication) context.getApplicationContext()).getManagerInfo() != null
                        || ((MBaseApplication) context.getApplicationContext()).getSupportInfo() != null) {
                } else {
                    DLog.e("PushService：标准医院护工端", "推送透传数据(非本用户的推送)");
                    return;
                }
            }
        }

        // Logout pushes close a role's main activity, passing "2" and the alert text, and then
        // vibrate; every other push goes to setData.
        if (pushVo.isLoginOut()) {
            // The target is chosen by which info is non-null: the doctor's MainActivity, else the
            // nurse's, else the manager's, else the support worker's. If none is present, nothing
            // is closed, but the device still vibrates.
            if (doc == null) {
                //当用户退出时，检测是否登录了// 护士检测登录 班主任检测登录...
                if (((MBaseApplication) context.getApplicationContext()).getNurseInfo() == null) {
                    //班主任
                    if (((MBaseApplication) context.getApplicationContext()).getManagerInfo() != null) {
                        ActivityUtile.closeTopActivity(ManagerMainActivity.class, "2", pushVo.alertBody);
                    } else if (((MBaseApplication) context.getApplicationContext()).getSupportInfo() != null) {
                        ActivityUtile.closeTopActivity(SupportMainActivity.class, "2", pushVo.alertBody);
                    }
                } else {
                    ActivityUtile.closeTopActivity(NurseMainActivity.class, "2", pushVo.alertBody);
                }
            } else {
                ActivityUtile.closeTopActivity(MainActivity.class, "2", pushVo.alertBody);
            }
            VibratorUtile.getInstance().vibrator();
        } else {
            setData(context, pushVo);
        }
    }

    /**
     * 分发推送的刷新事件
     */
    private void setData(Context context, PushVo pushVo) {
        // A null PushVo, or one whose getRefreshClass returns null, is logged and ignored.
        if (pushVo == null) {
            DLog.e("推送数据", "null");
            return;
        }

        PushRefresh pushRefrech = pushVo.getRefreshClass();
        if (pushRefrech == null) {
            DLog.e("推送数据", "推送类型未定义");
            return;
        }

        Intent intent = new Intent(context, pushRefrech.cls);
        intent.putExtra("push", "true");
        intent.putExtra("consultId", pushVo.consultId);
        intent.putExtra("followId", pushVo.followId);
        intent.putExtra("consultType", pushVo.consultType);

        intent.putExtra("orderId", pushVo.orderId);

        // Each event in the refresh's eventList is posted to the default EventBus in list order;
        // an empty list posts nothing.
        for (int i = 0; i < pushRefrech.eventList.size(); i++) {
            EventBus.getDefault().post(pushRefrech.eventList.get(i));
            DLog.e("ssf", "safwq ");
        }

    }

    /**
     * 设置账号的回调
     */
    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }

    /**
     * 删除账号的回调
     */
    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    /**
     * 设置属性的回调
     */
    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    /**
     * 删除属性的回调
     */
    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }
}
