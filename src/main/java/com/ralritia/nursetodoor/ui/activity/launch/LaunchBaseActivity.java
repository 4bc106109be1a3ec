/*
 * Holds the shared splash logic. initData picks the start screen from the application's saved
 * login state and starts the push SDK for a logged-in role. It then deletes files, fires the
 * launch request and, after one second, opens the chosen screen and closes the splash. Subclasses
 * call initData from onCreate, after setting up any view of their own.
 */
package com.ralritia.nursetodoor.ui.activity.launch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ralritia.nursetodoor.net.manager.launch.LaunchManager;
import com.ralritia.nursetodoor.ui.activity.MainActivity;
import com.ralritia.nursetodoor.ui.activity.MainApplication;
import com.igexin.sdk.PushManager;

import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.FileUtile;

public class LaunchBaseActivity extends Activity {
    /**
     * Target screen, which initData overwrites and StartHandler reads when the delayed message
     * arrives.
     */
    private Class<?> cls = MainActivity.class;
    /**
     * When true, the handler passes the nurse login info to the started screen along with the
     * class.
     */
    boolean mIsNurseRegistUnfinish=false;
    protected void initData() {
        StartHandler handler = new StartHandler();
        MainApplication application = (MainApplication) getApplication();
        // With no user, the checks run in order: nurse info first, then the manager login, then
        // support staff info. Any branch with no logged-in role ends at the account login screen.
        if (application.getUser_2() == null) {
            cls = application.getActivityClass("MAccountLoginActivity");
            NurseLoginRes.LoginUserInfo userInfo = application.getNurseInfo();
            if(userInfo==null){//未登录
                if (application.isManagerLogin()){//护士长登录
                    PushManager.getInstance().initialize(this.getApplicationContext());
                    cls=application.getActivityClass("ManagerMainActivity");
                }else{
                    cls=application.getActivityClass("MAccountLoginActivity");
                    if (application.getSupportInfo() != null){//护工登录
                        PushManager.getInstance().initialize(this.getApplicationContext());
                        cls=application.getActivityClass("SupportMainActivity");
                    }
                }
            }else{//护士登录
                if (application.isNurseLogin()) {
                    PushManager.getInstance().initialize(this.getApplicationContext());
                    userInfo.getRegisterStatus();
                    cls=application.getActivityClass("NurseMainActivity");
                }else{
                    cls=application.getActivityClass("MAccountLoginActivity");
                }
            }
        } else {
            cls = MainActivity.class;
            PushManager.getInstance().initialize(this.getApplicationContext());
        }
        FileUtile.deleteFile();
        LaunchManager.getInstance().doRequest();
        // The handler never checks the message code, so any message triggers navigation once the
        // 1000 ms delay has passed.
        handler.sendEmptyMessageDelayed(1, 1000);
    }



    /**
     * Created with no Looper argument, so it runs on the thread that called initData, which is the
     * main thread when it is called from onCreate.
     */
    class StartHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mIsNurseRegistUnfinish){
                MainApplication application = (MainApplication) getApplication();
                ActivityUtile.startActivity(cls,application.getNurseInfo());
            }else{
                ActivityUtile.startActivity(cls);
            }
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        }
    }


}
