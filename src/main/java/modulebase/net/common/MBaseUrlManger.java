package modulebase.net.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.DataSave;

/**
 * Where the app server is, and the login token sent to it.
 */
public class MBaseUrlManger {
    /**
     * 知识详情页, 后接知识 id
     */
    public static final String DOC_KNOW = getUrl() + "page/knowledge/detail?id=";

    /**
     * The server's address is a setting: the system property nursetodoor.server.
     */
    public static String getUrl() {
        return System.getProperty("nursetodoor.server", "http://127.0.0.1:8080/");
    }

    /**
     * Kept in the settings, so a login lasts over a restart.
     */
    public static String getTOKEN() {
        return DataSave.stringGet(DataSave.TOKEN);
    }

    public static void setTOKEN(String token) {
        DataSave.stringSave(DataSave.TOKEN, token == null ? "" : token);
    }

    /**
     * 文章详情页, 后接文章 id
     */
    public static String getDocArticle() {
        return getUrl() + "page/article/detail?id=";
    }

    /**
     * 登录医生的名片页
     */
    public static String getDocCard() {
        Doc doc = MBaseApplication.application == null ? null : MBaseApplication.application.getUser_2();
        return getUrl() + "page/doc/card?docId=" + (doc == null || doc.id == null ? "" : doc.id);
    }

    /**
     * 资讯(头条)详情页
     */
    public static String getHosZx(String id, String title) {
        return getUrl() + "page/news/detail?id=" + encode(id) + "&title=" + encode(title);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
