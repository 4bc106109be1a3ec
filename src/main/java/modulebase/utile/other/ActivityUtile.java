/*
 * Builds and fires Android intents for page navigation, dialing, sharing, settings, browsing and
 * video capture. Most methods launch through the application-wide context held by
 * MBaseApplication, so they add FLAG_ACTIVITY_NEW_TASK. The shared-element, settings and video
 * methods launch from a passed Activity instead. Navigation methods put an optional Serializable
 * under the extra key "bean" and positional strings under "arg0", "arg1" and so on, and target
 * activities must read them back with the same keys.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;

import modulebase.ui.activity.MBaseApplication;

/**
 * activity 工具类
 */

public class ActivityUtile {
	/**
	 * 启动一个Activity页面，以一个Class类作为跳转
	 *
	 * @param cla
	 *            Activity的Class类
	 */
	public static void startActivity(Class<?> cla, String... args) {
		// Delegates with a null bean, so only the argN extras are set.
		startActivity(cla, null, args);
	}

	/**
	 * A null class returns silently without starting anything.
	 */
	public static void startActivity(Class<?> cla, Serializable bean, String... args) {
		if (cla == null)
			return;
		Intent intent = new Intent();
		if(bean!=null){
			Bundle bundle=new Bundle();
			bundle.putSerializable("bean",bean);
			intent.putExtras(bundle);
		}
		if (args != null) {
			// Empty or null strings are skipped but the index still advances, so args ("a", "",
			// "c") give extras arg0="a" and arg2="c" and no arg1.
			for (int i = 0; i <args.length; i++) {
				String d = args[i];
				if (!TextUtils.isEmpty(d))
					intent.putExtra("arg"+i, d);
			}
		}
		intent.setClass(MBaseApplication.context, cla);
		// Starting an activity from a non-Activity context such as the application requires the
		// new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}

	/**
	 * Puts one string extra under a caller-chosen key instead of the argN scheme, and passes no
	 * bean.
	 */
	public static void startActivityExtra(Class<?> cla, String key, String value) {
		if (cla == null)
			return;
		Intent intent = new Intent();
		intent.putExtra(key, value);
		intent.setClass(MBaseApplication.context, cla);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}

	/**
	 * 共享元素跳转
	 *
	 */

	public static void startActivityShare(Activity activity, View sharedElement, String key, Class<?> cla, String... args) {
		startActivityShare(activity, sharedElement, key, cla, null, args);
	}

	public static void startActivityShare(Activity activity, View sharedElement, String key, Class<?> cla,Serializable bean, String... args) {
		// A one-element pair array is built unless the view is null and the key is empty; in that
		// case null is passed on, and the next overload falls back to a plain start with no
		// transition.
		startActivityShare(activity,
				sharedElement == null && TextUtils.isEmpty(key) ? null : new Pair[]{new Pair<>(sharedElement, key)}, cla,bean, args);
	}

	public static void startActivityShare(Activity activity, Pair<View, String>[] sharedElements, Class<?> cla, String... args) {
		startActivityShare(activity, sharedElements, cla, null, args);
	}
	public static void startActivityShare(Activity activity, Pair<View, String>[] sharedElements, Class<?> cla,Serializable bean, String... args) {
		if (cla == null)
			return;
		// Without shared elements the plain startActivity path is used, which launches from the
		// application context rather than the given activity.
		if(sharedElements==null){
			startActivity(cla, bean, args);
			return;
		}
		Intent intent = new Intent();
		if(bean!=null){
			Bundle bundle=new Bundle();
			bundle.putSerializable("bean",bean);
			intent.putExtras(bundle);
		}
		if (args != null) {
			for (int i = 0; i <args.length; i++) {
				String d = args[i];
				if (!TextUtils.isEmpty(d))
					intent.putExtra("arg"+i, d);
			}
		}
		intent.setClass(activity, cla);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Scene transition options need API 21, so older devices start the activity without the
		// animation.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&sharedElements!=null) {
			ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
			Bundle bundle = activityOptions.toBundle();
			activity.startActivity(intent, bundle);
		}else
			activity.startActivity(intent);
	}



	/**
	 * 跳转至目标activity，并清除栈中位于其上的activity
	 *
	 * @param cla
	 *            目标activity的Class类
	 *
	 */
	public static void closeTopActivity(Class<?> cla, String... args) {
		if (cla == null)
			return;
		Intent intent = new Intent();
		if (args != null) {
			for (int i = 0; i <args.length; i++) {
				String d = args[i];
				if (!TextUtils.isEmpty(d))
					intent.putExtra("arg"+i, d);
			}
		}
		intent.setClass(MBaseApplication.context, cla);
		// setFlags replaces every flag, so it must run before addFlags; in the other order
		// FLAG_ACTIVITY_NEW_TASK would be lost. CLEAR_TOP finishes the activities above an
		// existing instance of the target in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}

	/**
	 * 打开默认设置页面
	 */
	public static void openSetting(Activity context) {
		// Targets the settings app's wireless settings component by name, and the action set below
		// replaces the one given here. Request code 0 delivers any result to the passed activity.
		Intent intent = new Intent("/");
		ComponentName cm = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		intent.setComponent(cm);
		intent.setAction("android.intent.action.VIEW");
		context.startActivityForResult(intent, 0);
	}
	/**
	 *  打开拨号页面
	 */
	public static void callPhone(String phone) {
		Intent intent = new Intent();
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call and needs
		// no call permission.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}
	public static void shareFor(String subject,String share,String titleShare) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, share);
		// The chooser wraps the text share so the user picks the receiving app, with titleShare as
		// its title.
		Intent intent = Intent.createChooser(sendIntent,titleShare);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}

	/**
	 *  APN 设置
	 */

	public static void openApnActivity() {
		Intent intent = new Intent(android.provider.Settings.ACTION_APN_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}
	//访问http
	public static void startHttp(String url) {
		// The string is parsed as given and handed to whatever app handles ACTION_VIEW for that
		// URI.
		Uri uri = Uri.parse(url);
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MBaseApplication.context.startActivity(intent);
	}




	public static  void startVideo(Activity context, int requestCode, String videoPath){
		Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		Uri videoUri = null;
		File videoFile = new File(videoPath);
		//获取视频的uri
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and above the file is exposed through a FileProvider whose authority is
			// the package name, and read permission is granted to the capturing app. getUriForFile
			// throws if no provider is declared for that authority and path.
			videoUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName(), videoFile);
			videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else {
			videoUri = Uri.fromFile(videoFile);
		}
		DLog.e("------","url"+videoUri.toString());
		//限制最多拍摄30秒
		videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,30);
		//视频输出路径
		videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
		//视频输出质量 0最低 1最高
		videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
		// The result comes back to the activity's onActivityResult with requestCode, and the
		// recording is written to videoPath.
		context.startActivityForResult(videoIntent, requestCode);
	}


}
