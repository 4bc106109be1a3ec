/*
 * Version-check request with service and platform preset, so a caller fills only appVersion.
 */
package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

/**
 * 获取最新版本
 */
public class AppReq extends MBaseReq {
    public String service = "smarthos.system.appversion.get";
    //客户端系统
    public String appSystem = "ANDROID";
    //当前版本号
    public String appVersion;
}
