/*
 * Persists small values for the app in two ways. Strings go into the private SharedPreferences
 * file "data", and the public fields name its keys. Whole objects are Java-serialized into private
 * files in the app's files directory, one file per key. Every method uses
 * MBaseApplication.context.
 */
package modulebase.utile.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import modulebase.ui.activity.MBaseApplication;

/**
 * <pre> 默认值保存 </pre>
 */
public class DataSave {

    /**
     * These keys are public and non-final, so any code can reassign them.
     */
    public static String FIRST_AGREE = "first_agree";
    public static String LOGIN_NAME = "login_name";        //用户登陆的用户名
    public static String LOGIN_PASSWORD = "login_password";//用户登陆的密码
    public static String LOGIN_PWD = "login_pwd";		   //用户名密码一定要加密
    public static String PAT_USER = "pat_user";            //患者用户信息 不加密
    public static String PERSON_INVITATION_CODE = "person_invitation_code"; //个人邀请码
    public static String APP_HOME_DATA = "app_home_data";//app 首页缓存
    public static String PIC_CONSULT = "pic_consult";//医生图文咨询
    public static String PIC_VIDEO_CONSULT = "pic_video_consult";//医生视频咨询
    public static String TOKEN= "token";    //token值
    public static String REFRESH_TIME="refresh_time"; //第一次刷新时间 保证刷新maininfo每一天只刷新一次
    public static String LOGIN_FOR_FACE="login_for_face";//是否需要人脸识别
    public static String MANAGER_PRIVATE_INFO="manager_private_info";   //舱管家个人模块
    public static String SUPPORT_PRIVATE_INFO="support_private_info";   //治疗师私有信息
    public static String NURSE_PRIVATE_INFO="nurse_private_info";   //预警护士私有信息
    public static String SUPPORT_TEM="support_tem";                   //临时
    public static String NURSE_ALARM_MSG_NUMBER="nurse_alarm_msg_number";                   //预警护士医院和消息 弹窗点击加大次数
    public static String NURSE_ALARM_PHONE_NUMBER="nurse_alarm_phone_number";                   //患者电话次数
    public static String ROOM_HOME_DATA="room_home_data";   //治疗室首页缓存
    public static String LAUNCH_DATA="launch";//app 开屏页面缓存
    public static String CODE_CID="code_cid";//推送的唯一标示


    private static final String NAME = "data";
    /**
     * Cached preferences handle, loaded on first use; it is set back to null after each write and
     * remove, so the next call loads it again.
     */
    private static SharedPreferences shared;

    /**
     * 保存数据 shard
     */
    public static void stringSave(String key, Object obj) {
        if (shared == null)
            shared = MBaseApplication.context.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE);
        // String.valueOf stores a null obj as the text "null". commit writes synchronously and
        // blocks the calling thread.
        shared.edit().putString(key, String.valueOf(obj)).commit();
        shared = null;
    }

    /**
     * 获取数据 shard
     */
    public static String stringGet(String key) {
        if (shared == null)
            shared = MBaseApplication.context.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE);
        // Returns "" when the key has never been saved.
        return shared.getString(key, "");
    }
    /**
     * 移除数据 shard
     */
    public static void removeObj(String key) {
        if (shared == null)
            shared = MBaseApplication.context.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE);
        // Removes only the preference entry, not a file saved by objectSave under the same key.
        shared.edit().remove(key).commit();
        shared = null;
    }
    /**
     * 保存数据  //存文件
     */
    public static void objectSave(Object obj,String key) {
        ObjectOutputStream objOutput = null;
        FileOutputStream outStream = null;
        try {
            // The key is used as the file name, and MODE_PRIVATE overwrites any previous file with
            // that name.
            outStream = MBaseApplication.context.openFileOutput(key, Context.MODE_PRIVATE);
            objOutput = new ObjectOutputStream(outStream);
            // obj must be Serializable, or writeObject throws an IOException that is only printed.
            objOutput.writeObject(obj);
        }
        catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                // Closing the object stream also closes the file stream beneath it, so the file
                // stream is closed directly only when the object stream was never created.
                if (objOutput != null) objOutput.close(); else if (outStream != null) outStream.close();
            }catch (Exception e){}
        }
    }
    /**
     * 获取数据  //读文件
     */
    public static Object objectGet(String key) {
        Object obj=null;
        FileInputStream inStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            inStream = MBaseApplication.context.openFileInput(key);
            objectInputStream = new ObjectInputStream(inStream);
            obj= objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (objectInputStream != null) objectInputStream.close(); else if (inStream != null) inStream.close();
            } catch (Exception e) {}
        }
        return obj;
    }

}
