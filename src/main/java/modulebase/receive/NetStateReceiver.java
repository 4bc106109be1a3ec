/*
 * Reacts to every broadcast it receives by asking the foreground activity that APKInfo tracks to
 * recheck the network. It does nothing when there is no such activity or when it is not an
 * MBaseActivity.
 */
package modulebase.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import modulebase.ui.activity.MBaseActivity;
import modulebase.utile.other.APKInfo;

/**
 * 网络监听
 */

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            netState(context);
    }

    //通知当前页面检查网络
    private static void netState(Context context) {
        Activity nowActivity = APKInfo.getInstance().getNowActivity();
        if(nowActivity==null)return;
        if (!(nowActivity instanceof MBaseActivity)) return;
        ((MBaseActivity) nowActivity).onNetworkCheck();
    }
}
