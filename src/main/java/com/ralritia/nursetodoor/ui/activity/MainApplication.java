/*
 * Registers vendor push when the process starts, turns activity and popup names given as strings
 * into classes and new popup instances, and tracks started activities so the IM offline push knows
 * when the app moves between foreground and background. onCreate stores the instance in a static
 * field, then setPushConfig picks Xiaomi or Huawei push by device brand and registers the
 * lifecycle callback. The callback counts started activities: the first start tells IM the app is
 * in front and detaches the unread watcher. The last stop reports the unread total and attaches
 * the watcher, which then updates the launcher badge. Names unknown to either lookup yield null
 * and are logged.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.aip.fp.FaceLoginActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity;
import com.ralritia.nursetodoor.ui.notification.InformManager;
import com.ralritia.nursetodoor.ui.thirdpush.HUAWEIHmsMessageService;
import com.ralritia.nursetodoor.ui.utils.MessageNotification;
import com.example.mmapgaode.ui.activity.HandRingActivity;
import com.example.mnurse.ui.activity.EndServiceActivity;
import com.example.mnurse.ui.activity.MMsgListActivity;
import com.example.mnurse.ui.activity.NurseCashOutActivity;
import com.example.mnurse.ui.activity.NurseEditPasswordActivity;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.example.mnurse.ui.activity.NurseVarifyCertificationActivity;
import com.example.mnurse.ui.activity.PhysicalListActivity;
import com.example.mnurse.ui.activity.disease.DiseaseQuestionShowActivity;
import com.example.mnurse.ui.activity.health.FastHealthActivity;
import com.example.mnurse.ui.activity.register.RegisterActivity;
import com.example.mnurse.ui.activity.register.RegisterBaseInfoActivity;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.igexin.sdk.PushManager;
import com.elvitec.pat.mhealthcare.ui.activity.AllAuthorizedDataActivity;
import com.elvitec.pat.mhealthcare.ui.activity.HealthcareActivity;
import com.elvitec.pat.mhealthcare.ui.activity.authorize.AuthorizeActivity;
import com.elvitec.pat.mhealthcare.ui.activity.health_control.HealthControlActivity;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.jalvalio.utiles.Json;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.xiaomi.mipush.sdk.MiPushClient;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.face.MAccountFaceManageActivity;
import maccount.ui.activity.help.HelpActivity;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.phone.MDocConsultPhonePagerActivity;
import brirolin.ui.activity.qq_im.QqImChartActivity;
import brirolin.ui.activity.service.BriroLinServiceOnlineActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import mdistance.ui.activity.MDistanceWorkHomeActivity;
import mdistance.ui.activity.examine.ChecksActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;

import mhos.ui.activity.dept.HospitalDeptsActivity;
import mhos.ui.activity.doc.HospitalDocsActivity;

import modulebase.im_config.BrandUtil;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.DLog;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocQRcodeActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.article.MDocArticlesOptionActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.pats.details.PatListActivity;
import mpat.ui.activity.referral.ReferralApplyActivity;
import mpat.ui.activity.referral.ReferralStartActivity;
import mpat.ui.activity.scan.BoundMedicaScanActivity;
import mpat.ui.win.popup.PopupReport;

import mplus.ui.activity.PlusManagerActivity;

/**
 * 实现类 更新配置 数据
 * 接入推送
 * 小米推送
 * 设置配置
 * 第三方推送
 */
public class MainApplication extends MBaseApplication {

    /**
     * Static handle assigned in onCreate; getApplication returns null until then.
     */
    private static MainApplication sApplication;
    /**
     * Count read by isForeground; it is separate from the foregroundActivities counter kept by the
     * lifecycle callback.
     */
    private int appCount = 0;
    /**
     * Log tag used by the Huawei completion listener and by the lifecycle callback.
     */
    public String TAG = MainApplication.class.getSimpleName();

    /**
     * Shared static reference, reachable through the two static accessors below or assigned
     * directly since it is public.
     */
    public static SupportMainActivity mSupportAc;

    public static SupportMainActivity getSupportMainActivity() {
        return mSupportAc;
    }

    public static void setSupportMainActivity(SupportMainActivity mSupportAc) {
        MainApplication.mSupportAc = mSupportAc;
    }


    /**
     * 当前程序是否在前台
     */
    public boolean isForeground() {
        // Positive means at least one counted activity; this reads appCount, not the lifecycle
        // callback's counter.
        return appCount > 0;
    }

    public static MainApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before setPushConfig runs, so getApplication already returns this instance
        // during push registration and in every later lifecycle callback.
        sApplication = this;
        setPushConfig();
    }


    /**
     * Maps an exact, case-sensitive name to an activity class, e.g. "HelpActivity" returns
     * HelpActivity.class. Null or empty input returns null without logging, while an unmatched
     * name returns null and is logged.
     */
    @Override
    public Class<?> getActivityClass(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return null;
        }
        Class cla = null;
        // A switch on a String calls equals on it and would throw on null, so the isEmpty guard
        // above must stay ahead of it.
        switch (activityName) {
            case "MainActivity":
                cla = MainActivity.class;
                break;
            case "MAccountLoginActivity":
                cla = MAccountLoginActivity.class;
                break;
            case "MDocArticlesActivity":
                cla = MDocArticlesActivity.class;
                break;
            case "KnowsActivity":
                cla = KnowsActivity.class;
                break;
            case "MDocArticlesOptionActivity":
                cla = MDocArticlesOptionActivity.class;
                break;
            case "MDocArtDetailActivity":
                cla = MDocArtDetailActivity.class;
                break;
            case "MDocCardActivity":
                cla = MDocCardActivity.class;
                break;
            case "MDocPhotosActivity":
                cla = MDocPhotosActivity.class;
                break;
            case "DocIncomeActivity":
                cla = DocIncomeActivity.class;
                break;
            case "DocEvaluatesActivity":
                cla = DocEvaluatesActivity.class;
                break;
            case "PlusManagerActivity":
                cla = PlusManagerActivity.class;
                break;
            case "MDistanceExaminesActivity":
                cla = MDistanceExaminesActivity.class;
                break;
            case "MDocSettingActivity":
                cla = MDocSettingActivity.class;
                break;
            case "MDocConsultPagerActivtity":
                cla = MDocConsultPagerActivtity.class;
                break;
            case "MDocConsultDetailsActivity":
                cla = MDocConsultDetailsActivity.class;
                break;
            case "MDistanceWorkHomeActivity":
                cla = MDistanceWorkHomeActivity.class;
                break;
            case "MDocHosHelperActivity":
                cla = MDocHosHelperActivity.class;
                break;
            case "MDocQRcodeActivity":
                cla = MDocQRcodeActivity.class;
                break;
            case "MDocPlatformNoticeActivity":
                cla = MDocPlatformNoticeActivity.class;
                break;
            case "DocCommonTalkActivity":
                cla = DocCommonTalkActivity.class;
                break;
            case "PatListActivity":
                cla = PatListActivity.class;
                break;
            case "MAccountRelatedActivity":
                cla = MAccountRelatedActivity.class;
                break;
            case "ChecksActivity":
                cla = ChecksActivity.class;
                break;
            case "MDocConsultVideoPagerActivity":
                cla = MDocConsultVideoPagerActivity.class;
                break;
            case "MDocVideoConsultDetailsActivity":
                cla = MDocVideoConsultDetailsActivity.class;
                break;
            case "HelpActivity":
                cla = HelpActivity.class;
                break;
            case "NurseMainActivity":
                cla = NurseMainActivity.class;
                break;
            case "EndServiceActivity":
                cla = EndServiceActivity.class;
                break;
            case "NurseEditPasswordActivity":
                cla = NurseEditPasswordActivity.class;
                break;
            case "FaceLoginActivity": //百度人脸识别登录
                cla = FaceLoginActivity.class;
                break;
            case "ReferralStartActivity":  //开启转诊
                cla = ReferralStartActivity.class;
                break;
            case "ReferralApplyActivity":  //申请转诊
                cla = ReferralApplyActivity.class;
                break;
            case "HospitalDeptsActivity":
                cla = HospitalDeptsActivity.class;
                break;
            case "HospitalDocsActivity":
                cla = HospitalDocsActivity.class;
                break;
            // The key differs from the class name: callers must pass
            // "BriroLinOnlineServiceActivity" to get BriroLinServiceOnlineActivity, and the
            // class's own simple name matches nothing.
            case "BriroLinOnlineServiceActivity":  //在线咨询
                cla = BriroLinServiceOnlineActivity.class;
                break;
            case "MAccountFaceManageActivity":  // 我的人脸
                cla = MAccountFaceManageActivity.class;
                break;
            case "MMsgListActivity":   //消息列表
                cla = MMsgListActivity.class;
                break;
            case "NurseCashOutActivity":   //提现
                cla = NurseCashOutActivity.class;
                break;
            case "PhysicalListActivity":   //体检
                cla = PhysicalListActivity.class;
                break;
            case "NurseVarifyCertificationActivity":   //资质认证
                cla = NurseVarifyCertificationActivity.class;
                break;
            case "RegisterActivity":   //注册
                cla = RegisterActivity.class;
                break;
            case "RegisterBaseInfoActivity":   //注册基本信息
                cla = RegisterBaseInfoActivity.class;
                break;
            case "AllAuthorizedDataActivity":    //授权数据汇总
                cla = AllAuthorizedDataActivity.class;
                break;
            case "HealthcareActivity":    //健康管理
                cla = HealthcareActivity.class;
                break;
            case "AuthorizeActivity":    //授权页面
                cla = AuthorizeActivity.class;
                break;
            case "HandRingActivity":
                cla = HandRingActivity.class;
                break;
            case "MDocConsultPhonePagerActivity":
                cla = MDocConsultPhonePagerActivity.class;
                break;
            case "MDocPhoneConsultDetailsActivity":
                cla = MDocPhoneConsultDetailsActivity.class;
                break;
            case "DiseaseQuestionShowActivity":
                cla = DiseaseQuestionShowActivity.class;
                break;
            case "ManagerMainActivity":
                cla = ManagerMainActivity.class;
                break;
            case "BoundMedicaScanActivity":
                cla = BoundMedicaScanActivity.class;
                break;
            case "FastHealthActivity":
                cla = FastHealthActivity.class;
                break;
            case "HealthControlActivity":
                cla = HealthControlActivity.class;
                break;
            case "QqImChartActivity":
                cla = QqImChartActivity.class;
                break;
            case "SupportMainActivity":
                cla = SupportMainActivity.class;
                break;
        }
        // cla is still null here only when no case label matched.
        if (cla == null) {
            DLog.e("跳转activity:" + activityName, "没有找到.....");
        }
        return cla;
    }

    @Override
    public MBasePopupWindow getPopupWindow(Activity activity, String activityName, String... strings) {
        if (TextUtils.isEmpty(activityName)) {
            return null;
        }

        MBasePopupWindow window = null;
        switch (activityName) {
            case "PopupReport":
                // A new popup is built on every call; only "PopupReport" is known, and it reads
                // strings[0] as its id card value, so callers must pass at least one extra string
                // or the array access throws.
                window = new PopupReport(activity);
                ((PopupReport) window).setIdcard(strings[0]);
                break;
        }

        // Reached for any name other than "PopupReport", which is logged before null is returned.
        if (window == null) {
            DLog.e("获取MBasePopupWindow :" + activityName, "没有找到.....");
        }
        return window;
    }

    /**
     * 初始化推送
     **/
    @Override
    public void onPushInit() {
        // Initialized with the application context before the manifest check; any Exception from
        // checkManifest is logged as JSON plus a stack trace and not rethrown, so startup
        // continues.
        PushManager.getInstance().initialize(this.getApplicationContext());

        try {
            PushManager.getInstance().checkManifest(this);
        } catch (Exception e) {
            Log.e("PushManager e", Json.obj2Json(e));
            e.printStackTrace();
        }

    }

    /**
     * 去掉消息通知
     **/
    @Override
    public void onClearNotifyId(Context context, int notifyId) {
        // Clears the given notification id through InformManager for the supplied context.
        InformManager.getInstance(context).clearNotifyId(notifyId);
    }

    //初始化推送
    private void setPushConfig() {
        // The brand checks run in order, so a device reported as Xiaomi never reaches the Huawei
        // branch, and other brands register no vendor push here; the lifecycle callback below is
        // registered for every brand.
        if (BrandUtil.isBrandXiaoMi()) {
            //小米推送
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } else if (BrandUtil.isBrandHuawei()) {
            //第三方推送
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // Completion arrives asynchronously and both outcomes only log, so a failed
                    // turnOnPush leaves the app running without Huawei push.
                    if (task.isSuccessful()) {
                        Log.e(TAG, "huawei turnOnPush Complete");
                    } else {
                        Log.e(TAG, "huawei turnOnPush failed: ret=" + task.getException()
                                .getMessage());
                    }
                }
            });
        }

        // A single callback is registered in onCreate, before any activity exists, so its counter
        // starts at zero.
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());

    }

    /**
     * Inner class so it can call the application's startActivity and reach TAG and
     * MainApplication.this.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities between onActivityStarted and onActivityStopped; the moves from 0
         * to 1 and from 1 to 0 mark foreground and background.
         */
        private int foregroundActivities = 0;
        /**
         * True when the last activity stopped because of a configuration change such as rotation.
         * The recreated activity's creation then skips LaunchActivity, and its start the
         * foreground branch.
         */
        private boolean isChangingConfiguration;


        /**
         * Listener with an empty onNewMessage; it is added only in the background branch and
         * removed only in the foreground branch.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
            }
        };

        /**
         * Sends each unread total to the launcher badge through
         * HUAWEIHmsMessageService.updateBadge, and is attached only while the app is in the
         * background.
         */
        private ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                HUAWEIHmsMessageService.updateBadge(MainApplication.this, count);
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.e(TAG, "onActivityCreated bundle: " + savedInstanceState);
            // A non-null bundle after no configuration change means the app was recreated from
            // saved state, so it is sent back through LaunchActivity. The recreated activity is not
            // finished here.
            if (savedInstanceState != null && !isChangingConfiguration) {
                // 被系统回收后恢复时，重新从启动页进入
                Intent intent = new Intent(activity, LaunchActivity.class);

                // FLAG_ACTIVITY_NEW_TASK is needed because this startActivity runs on the
                // Application context, which has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: returning from the background, the first activity start moves the count
            // from 0 to 1 with the flag false, so the foreground branch runs; a second activity
            // opened on top raises it to 2 and skips the branch.
            foregroundActivities++;
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                // 应用切到前台处理
                Log.e(TAG, "application enter foreground");
                // 通知当前在前台
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "doForeground success");
                    }
                });
                // 应用在前台，移除消息监听
                TUIKit.removeIMEventListener(mIMEventListener);
                // Undoes what onActivityStopped attached, so badge updates from unread changes
                // stop while the user is in the app.
                ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher);

                // Cancels the timeout held by MessageNotification each time the app comes to the
                // foreground.
                MessageNotification.getInstance().cancelTimeout();
            }
            // Cleared after every start, so the flag covers only the one start that follows a stop
            // for a configuration change.
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching 0 means no activity is started, which is treated as the app going to the
            // background, unless the activity only stops to be recreated for a configuration
            // change.
            foregroundActivities--;
            // Rotation trace with one activity: the stop takes the count from 1 to 0 but
            // isChangingConfigurations() is true, so the background branch is skipped and the flag
            // below becomes true. The recreated activity's start then takes the count from 0 to 1,
            // skips the foreground branch and clears the flag.
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                // 应用切到后台处理
                Log.e(TAG, "application enter background");

                // 进入后台，需要统计全部未读数，然后设置给厂商推送
                int unreadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                // The unread total read just above is handed over so the vendor push can show it
                // while the app is in the background.
                V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "doBackground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "doBackground success");
                    }
                });

                //应用在后台，添加消息监听
                TUIKit.addIMEventListener(mIMEventListener);
                // Keeps the launcher badge in step with later unread changes until the next
                // foreground start removes the watcher.
                ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher);
            }

            // Recorded on every stop, not only the last one, and read by the next
            // onActivityCreated and onActivityStarted.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
