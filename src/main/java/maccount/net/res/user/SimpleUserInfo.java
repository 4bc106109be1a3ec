/*
 * faceStatus is a primitive, so when the field is missing it reads as false, meaning not opened.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 未登录时查询的帐号信息: 是否开通了人脸登录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleUserInfo implements Serializable {
    public boolean faceStatus;
}
