/*
 * Holds process-wide state for the app. On creation it publishes itself through static fields,
 * registers activity callbacks, starts the TUIKit chat kit with a fixed app ID and default
 * configs, and installs a crash handler. Four profiles (user, nurse, manager, support staff)
 * follow one pattern. A setter caches the object and persists it through DataSave. A getter
 * returns null and drops the cache whenever the token from MBaseUrlManger is empty; otherwise it
 * lazily reloads the object from DataSave. Each isXxxLogin method calls its getter and then tests
 * the cached field.
 */
package modulebase.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.CrashHandler;
import modulebase.utile.other.DataSave;

public class MBaseApplication extends Application {


    /**
     * Set in onCreate, so it is null for any static caller that runs before the Application is
     * created.
     */
    public static Context context;
    public static MBaseApplication application;

    //IM SDK 的 AppID
    public static final int IM_SDKAPPID = 1400476040;
    //存储自己的腾讯云推送 TOKEN
    public static String TPNS_TOKEN = "";
    //存储其他推送的厂商的Token
    public static String DEVICE_TOKEN = "";

    /**
     * Written only by setImUserConfig; static, so the value is shared by all callers and lost when
     * the process ends.
     */
    public static String IM_USER_CONFIG = "";

    public static final String IS_FIRST_IN = "is_first_in";
    /**
     * Starts at 1, changes only through setUpLoadDuration, and is never persisted.
     */
    public int mUpLoadDuration = 1;
    /**
     * Starts at 0 and changes only through setOpenLocationAuthority; held in memory only.
     */
    public int mIsOpenLocationAuthority = 0;
    public void setOpenLocationAuthority(int isOpenLocationAuthority) {
        mIsOpenLocationAuthority = isOpenLocationAuthority;
    }
    public int getOpenLocationAuthority() {
        return mIsOpenLocationAuthority;
    }

    /**
     * Returns the instance stored by onCreate, so it returns null if called earlier.
     */
    public static MBaseApplication instance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls below, so any code they start can already reach the
        // instance through instance() or context.
        application = this;
        context = this;
        MultiDex.install(this);

        //注册回调
        APKInfo.getInstance().registerCallbacks(this);

        // The three config objects are set on TUIKit's shared configs, and that same configs
        // object is then passed to TUIKit.init.
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new V2TIMSDKConfig());
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(this, IM_SDKAPPID, configs);

        CrashHandler.getInstance().init(this);

    }

    public void onPushInit() {

    }

    /**
     * 清除一级通知栏
     */
    public void onClearNotifyId(Context context, int clearId) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void setUpLoadDuration(int upLoadDuration) {
        mUpLoadDuration = upLoadDuration;
    }
    public int getUpLoadDuration() {
        return mUpLoadDuration;
    }

    public void setImUserConfig(String imUserConfig){
        IM_USER_CONFIG = imUserConfig;
    }


    private Doc user;

    /**
     * Caches the user and persists it under PAT_USER, so getUser_2 can restore it after the
     * in-memory copy is gone, as long as a token exists.
     */
    public void setUser(Doc doc) {
        user = doc;
        DataSave.objectSave(doc, DataSave.PAT_USER);
    }

    /**
     * Example: with a token set and user null, the stored object is read and cached. With an empty
     * token the cache is cleared and null is returned, even if DataSave still holds a user.
     */
    public Doc getUser_2() {
        if (TextUtils.isEmpty(MBaseUrlManger.getTOKEN())) {
            user = null;
            return null;
        }
        if (user == null)
            user = (Doc) DataSave.objectGet(DataSave.PAT_USER);
        return user;
    }

    /**
     * getUser_2 is called for its side effect on the field; its return value is ignored and the
     * field is tested instead.
     */
    public boolean isLogin() {
        getUser_2();
        return user != null;
    }

//护士
    private NurseLoginRes.LoginUserInfo mNurseInfo;
    public void setNurseInfo(NurseLoginRes.LoginUserInfo loginUserInfo) {
        mNurseInfo = loginUserInfo;
        DataSave.objectSave(loginUserInfo, DataSave.NURSE_PRIVATE_INFO);
    }
    /**
     * Same token rule as getUser_2: an empty token clears the cached nurse, and a non-empty one
     * reloads the nurse from NURSE_PRIVATE_INFO when the cache is null.
     */
    public NurseLoginRes.LoginUserInfo getNurseInfo() {
        if (TextUtils.isEmpty(MBaseUrlManger.getTOKEN())) {
            mNurseInfo = null;
            return null;
        }
        if (mNurseInfo == null)
            mNurseInfo = (NurseLoginRes.LoginUserInfo) DataSave.objectGet(DataSave.NURSE_PRIVATE_INFO);
        return mNurseInfo;
    }
    public boolean isNurseLogin() {
        getNurseInfo();
        return mNurseInfo != null;
    }

// 管理员
    private ManagerLoginRes.ManagerLoginObj mManagerInfo;
    public void setManagerInfo(ManagerLoginRes.ManagerLoginObj loginObj) {
        mManagerInfo = loginObj;
        DataSave.objectSave(mManagerInfo, DataSave.MANAGER_PRIVATE_INFO);
    }
    public ManagerLoginRes.ManagerLoginObj getManagerInfo() {
        if (TextUtils.isEmpty(MBaseUrlManger.getTOKEN())) {
            mManagerInfo = null;
            return null;
        }
        if (mManagerInfo == null)
            mManagerInfo = (ManagerLoginRes.ManagerLoginObj) DataSave.objectGet(DataSave.MANAGER_PRIVATE_INFO);
        return mManagerInfo;
    }
    public boolean isManagerLogin() {
        getManagerInfo();
        return mManagerInfo != null;
    }

//客服
    private SupportLoginRes.SupportStaffObj mSupportInfo;
    public void setSupportInfo(SupportLoginRes.SupportStaffObj supportLoginRes) {
        mSupportInfo = supportLoginRes;
        DataSave.objectSave(supportLoginRes, DataSave.SUPPORT_PRIVATE_INFO);
    }
    public SupportLoginRes.SupportStaffObj getSupportInfo() {
        if (TextUtils.isEmpty(MBaseUrlManger.getTOKEN())) {
            mSupportInfo = null;
            return null;
        }
        if (mSupportInfo == null)
            mSupportInfo = (SupportLoginRes.SupportStaffObj) DataSave.objectGet(DataSave.SUPPORT_PRIVATE_INFO);
        return mSupportInfo;
    }
    public boolean isSupportLogin() {
        getSupportInfo();
        return mSupportInfo != null;
    }

    /**
     * This version maps no name and always returns null.
     */
    public Class<?> getActivityClass(String acName) {
        return null;
    }


    public String consultId;

    public MBasePopupWindow getPopupWindow(Activity mActivity, String type, String... names) {
        return null;
    }

    /**
     * Changes only through setActivity; holds whichever activity was passed last.
     */
    public Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    //计数
    public int count = 0;
    /**
     * count changes only here (+1) and in clearCount (reset to 0); for example, three setCount
     * calls followed by getCount return 3.
     */
    public void setCount(){
        count++;
    }

    public int getCount() {
        return count;
    }

    public void clearCount() {
        count = 0;
    }

}
