/*
 * Holds the access_token and openid to verify and builds the WeChat sns/auth GET URL from them by
 * plain string concatenation.
 */
package com.net.wx;

/**
 * 检验token是否过期
 *
 */
public class TokenCheckReq {

	/** 调用接口凭证，一般是上一步的返回值 */
	public String access_token;
	/** 普通用户的标识，对当前开发者帐号唯一，一般是上一步的返回值 */
	public String openid;

	private String path = "https://api.weixin.qq.com/sns/auth";

	public String getTokenCheckUrl() {
		return path + "?access_token=" + access_token + "&openid=" + openid;
	}

}
