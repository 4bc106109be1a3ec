/*
 * Request with a fixed service name carrying the profile fields to change: avatar, skill, resume
 * and outpatient time.
 */
package dranodor.net.req.user;

import modulebase.net.req.MBaseReq;

public class DocUpdateReq extends MBaseReq {
    public String service = "smarthos.user.doc.infomation.modify";
    public String docAvatar;
    //擅长
    public String docSkill;
    //简介
    public String docResume;
    //门诊时间
    public String outpatientTime;
}
