/*
 * Holds app-wide constants: hospital identity values, message, article, order and consult type
 * codes that other code compares against server-sent strings, and the cache path of the launch
 * file.
 */
package modulebase.utile.other;

import java.io.File;

import modulebase.ui.activity.MBaseApplication;

/**
 * <pre>
 *     Description	: 系统常量
 * </pre>
 */
public class Constant {
    //医院标识
    public static final String HOS_NAME="标准医院";
    public static final String HOS_ID_REG="01001";
    public static final String HOS_APP_ID="1100000001";

    /**
     * Numeric code used alongside the string message types; its meaning is set by the code that
     * reads it.
     */
    public static final int MSG_TYPE_REFRESH_MAIN=12345;

    /*
     *   消息类型相关
     * */

    //系统消息
    public static final String MSG_TYPE_SYS="SYS";

    //用户消息
    public static final String MSG_TYPE_USER="USER";

    //文章
    public static final String MSG_TYPE_ARTICLE="ARTICLE";

    //文本
    public static final String MSG_TYPE_TEXT="TEXT";

    //图片
    public static final String MSG_TYPE_PIC="PIC";

    //音频
    public static final String MSG_TYPE_AUDIO="AUDIO";

    //视频
     public static final String MSG_TYPE_VEDIO="VEDIO";

    //检验
    public static final String MSG_TYPE_CHECK="CHECK";

    //检查
    public static final String MSG_TYPE_INSPECTION="INSPECT";

    //咨询
    public static final String MSG_TYPE_CONSULT="CONSULT";

    //文章类型
    public static final String ARTICLE_TYPE_TEXT="TEXT";
    public static final String ARTICLE_TYPE_IMAGE="IMAGE";
    public static final String ARTICLE_TYPE_VIDEO="VIDEO";
    public static final String ARTICLE_TYPE_AUDIO="AUDIO";

    //检查
    public static final String ORDER_INSPECT="INSPECT";
    //检验
    public static final String ORDER_CHECK="CHECK";

    /**
     *   图文咨询相关
     *   */

    /**
     * 对医生的图文咨询
     */
    public static final String CONSULT_TYPE_DOC="ONE2ONEPIC";

    /**
     * 科室
     */
    public static final String CONSULT_TYPE_DEPT="PLATFORMPIC";

    /**
     * 服务咨询
     */
    public static final String CONSULT_TYPE_SERVICE = "CONSULT_TYPE_SERVICE";





    public static final String CONSULT_PHONE_TYPE_DOC = "TELEPHONE";
    public static final String CONSULT_VIDEO_TYPE_DOC = "VIDEO";

    /**
     * 获取启动页文件路径
     * @return 缓存目录下 launch_doc 的完整路径
     */
    public static String getLaunchPath(){
        // The path is computed on each call from the application context, so it cannot be read
        // before MBaseApplication.context is set.
        return MBaseApplication.context.getCacheDir().getPath()+ File.separator+"launch_doc";
    }
}
