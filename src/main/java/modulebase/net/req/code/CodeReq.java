package modulebase.net.req.code;

import modulebase.net.req.MBaseReq;

/**
 * 获取验证码 / 校验验证码
 */
public class CodeReq extends MBaseReq {
    public String service;
    //接收验证码的手机号, 登录后发送到本人手机时为空
    public String mobile;
    //验证码用途 1:找回密码 2:验证原手机号 3:绑定新手机号
    public String type;
    //校验用: 验证码和发送时得到的 cid
    public String captcha;
    public String cid;
}
