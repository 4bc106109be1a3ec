/*
 * Captcha answer; CodeRestManger hands out an empty one, not null, when obj is missing.
 */
package modulebase.net.res.code;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 验证码: cid 是这次发送的标识, 校验时和验证码一起提交
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaptchaVo implements Serializable {
    public String cid;
    public String value;
}
