package com.jalvalio.sysdown;

import java.io.Serializable;

/**
 * One download: where it comes from, the local file it goes to, and how far it got.
 */
public class SysDownBean implements Serializable {
    //下载地址
    public String url;
    //本地文件路径
    public String fileName;
    //总字节数, 未知时 -1
    public long fileSize = -1;
    //已下载字节数
    public long downSize;
    //状态 BaseSysDownloadServise.STATUS_*
    public int status;
}
