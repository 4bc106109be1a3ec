package com.baidu.aip.fp;

/**
 * 百度人脸识别 SDK 的授权信息: licenseID 和 assets 里授权文件的名字; this project holds no licence.
 */
public class Config {
    public static String licenseID = "";
    public static String licenseFileName = "";
}
