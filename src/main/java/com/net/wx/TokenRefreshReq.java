/*
 * Holds the appid and refresh_token and builds the WeChat OAuth refresh URL from them; the
 * constructor presets grant_type, so callers fill only the other two fields.
 */
package com.net.wx;

/**
 * 刷新（续期）access_token有效期
 *
 */
public class TokenRefreshReq {

	/** 公众号的唯一标识，对当前开发者帐号唯一，一般是上一步的返回值 */
	public String appid;
	/** 填写为refresh_token，不可变 */
	public String grant_type;
	/** 填写通过access_token获取到的refresh_token参数，一般是上一步的返回值 */
	public String refresh_token;

	/**
	 * The path already ends in '?', so getTokenRefreshUrl appends the first parameter without
	 * adding one.
	 */
	private String path = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";

	public TokenRefreshReq() {
		this.grant_type = "refresh_token";
	}

	public String getTokenRefreshUrl() {
		return path + "appid=" + appid + "&grant_type=" + grant_type + "&refresh_token=" + refresh_token;
	}

}
