/*
 * Request body that sets up one service module: its price, on and silent switches, silent window
 * and reply count, all sent as strings.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

public class DocSettingReq extends MBaseReq {
    //CONSULT_PIC, CONSULT_PHONE, CONSULT_VIDEO
    public String moduleId;
    public String servePrice;
    public String isUsed;
    public String isSilentUsed;
    public String silentStarttime;
    public String silentEndtime;
    public String consultCanReplyNumber;
}
