package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 帮助内容: 按 id 取的文章(用户协议), 或使用说明
 */
public class HelpDetailsReq extends MBaseReq {
    public String service;
    public String newsId;
}
