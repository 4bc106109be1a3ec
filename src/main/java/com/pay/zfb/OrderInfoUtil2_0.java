/*
 * Builds the parameters of an app payment order and signs them. buildOrderParamMap fills the fixed
 * fields plus a fresh trade number and timestamp; buildOrderParam and getSign each read such a
 * map, one giving the URL-encoded order string, the other the "sign=..." part. The signature
 * covers the keys in sorted order with raw values, while the order string keeps map order with
 * encoded values.
 */
package com.pay.zfb;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝订单参数: 组装 app 支付的请求参数并用商户私钥签名
 */
public class OrderInfoUtil2_0 {

	/**
	 * 构造支付订单参数
	 * @param appId		应用ID
	 * @param sellerId	合作身份者ID
	 * @param rsa2		true 用 RSA2(SHA256) 签名, 否则 RSA
	 */
	public static Map<String, String> buildOrderParamMap(String appId, String sellerId, boolean rsa2) {
		// A HashMap, so key order is not fixed; getSign sorts its keys, buildOrderParam does not.
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("app_id", appId);
		JSONObject biz = new JSONObject();
		try {
			biz.put("timeout_express", "30m");
			biz.put("product_code", "QUICK_MSECURITY_PAY");
			biz.put("seller_id", sellerId);
			// A new number on each call, so each built map is a separate order.
			biz.put("out_trade_no", getOutTradeNo());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		keyValues.put("biz_content", biz.toString());
		keyValues.put("charset", "utf-8");
		keyValues.put("method", "alipay.trade.app.pay");
		keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
		// Formatted in the device's default time zone.
		keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		keyValues.put("version", "1.0");
		return keyValues;
	}

	/**
	 * 订单参数串: key=编码后的value, 以 & 连接
	 */
	public static String buildOrderParam(Map<String, String> map) {
		List<String> keys = new ArrayList<String>(map.keySet());
		StringBuilder sb = new StringBuilder();
		// Pairs go in the map's iteration order, each value URL-encoded as UTF-8 and joined by
		// "&"; a null value gives just "key=".
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if (i > 0) {
				sb.append("&");
			}
			sb.append(buildKeyValue(key, map.get(key), true));
		}
		return sb.toString();
	}

	/**
	 * 签名: 按 key 排序后的原文 key=value&... 用私钥签名, 返回 "sign=编码后的签名"
	 * @param rsaKey	PKCS8 格式私钥(Base64)
	 */
	public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
		List<String> keys = new ArrayList<String>(map.keySet());
		// Sorting makes the signed text fixed: for app_id=A and charset=utf-8 it is
		// "app_id=A&charset=utf-8" whatever order the map holds.
		Collections.sort(keys);
		StringBuilder authInfo = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if (i > 0) {
				authInfo.append("&");
			}
			authInfo.append(buildKeyValue(key, map.get(key), false));
		}
		String sign = sign(authInfo.toString(), rsaKey, rsa2);
		try {
			// The Base64 signature may hold "+", "/" and "=", which are encoded here so it passes
			// as a URL parameter.
			return "sign=" + URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String buildKeyValue(String key, String value, boolean isEncode) {
		StringBuilder sb = new StringBuilder(key).append("=");
		if (value == null) {
			return sb.toString();
		}
		if (!isEncode) {
			return sb.append(value).toString();
		}
		try {
			return sb.append(URLEncoder.encode(value, "UTF-8")).toString();
		} catch (UnsupportedEncodingException e) {
			return sb.append(value).toString();
		}
	}

	private static String sign(String content, String privateKey, boolean rsa2) {
		try {
			// The key text is Base64 of a PKCS8 RSA key; rsa2 picks SHA-256 with RSA, else SHA-1
			// with RSA. Any failure on the way gives an empty signature string.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 商户订单号: 时间加随机数
	 */
	private static String getOutTradeNo() {
		String time = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
		// nextInt(100000) adds 0 to 99999 with no padding, so the length varies: the ten-digit
		// time part plus 42 gives twelve digits, plus 98765 gives fifteen.
		return time + new Random().nextInt(100000);
	}
}
