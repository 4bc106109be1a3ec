/*
 * The service name is preset, so callers only fill docAvatar before sending.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改医生资料(头像)
 */
public class DocUpdateReq extends MBaseReq {
    public String service = "smarthos.user.doc.infomation.modify";
    //头像地址
    public String docAvatar;
}
