package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The newest app version the server offers: its number, size, notes and download address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRes implements Serializable {
    //版本号, 如 1.2.0
    public String appVersion;
    //安装包大小(M)
    public String appSize;
    //更新说明
    public String releaseNotes;
    //安装包下载地址
    public String appUrl;
}
