package modulebase.im_config;

/**
 * IM 聊天页的参数: 咨询的种类, 及放咨询信息的键
 */
public class ImMsgUtils {
    //图文咨询
    public static final int PIC_CONSULT = 1;
    //视频咨询
    public static final int VIDEO_CONSULT = 2;
    //电话咨询
    public static final int PHONE_CONSULT = 3;
    //Bundle 中咨询信息(ConsultsRes)的键
    public static final String CHAT_INFO = "chat_info";
}
