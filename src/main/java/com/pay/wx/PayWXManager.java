/*
 * Wraps the WeChat SDK for app payments through one shared instance. initWX must run first: it
 * creates and registers the IWXAPI kept in api and records the app id that onPayWX copies into
 * each PayReq. The onPayWX overloads either build a PayReq from merchant fields or take a
 * ready-made one. They may sign it with the merchant key, which is stored in wxPartenKey for
 * getPaySign to read, and then send it through api. getPaySign joins the request fields into a
 * sorted key=value string and hashes it with getMessageDigest, which returns lower-case hex MD5.
 */
package com.pay.wx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 微信支付管理类
 * 
 */
public class PayWXManager {

	private static PayWXManager payManager;
	/**是否调试模式*/
	private boolean isDbug=false;
	/**微信分配的公众账号 ID*/
	private String wxAppId;
	/**微信支付商户秘钥*/
	private String wxPartenKey;
	
	private IWXAPI api;


	/**
	 * Creates the instance lazily on the first call; every later call returns the same object with
	 * whatever state earlier calls left in it.
	 */
	public static PayWXManager getInstance() {
		if (payManager==null) {
			payManager = new PayWXManager();
		}	
		return payManager;
	}

	/**设置是调试*/
	public void setDbug(boolean isDbug) {
		this.isDbug = isDbug;
	}


	/**
	 * 得到微信api
	 * @param appId		微信分配的公众账号 ID
	 * */
	public IWXAPI initWX(Context context,String appId) {
		// Only the first call creates and registers the API; later calls keep the first appId and
		// context and ignore the new arguments.
		if (api==null) {
			this.wxAppId=appId;
			api = WXAPIFactory.createWXAPI(context, this.wxAppId);
			api.registerApp(this.wxAppId);
		}
		return api;
	}

	/**
	 * 微信支付流程
	 * @param wxpartnerId   		微信分配的商户号
	 * @param wxPartenKey           商户秘钥
	 * @param wxprepayId			微信返回的支付交易会话 ID
	 * @param wxtimeStamp 			时间戳
	 * */
	public void onPayWX(String wxpartnerId,String wxPartenKey,String wxprepayId,String wxtimeStamp) {
		this.wxPartenKey=wxPartenKey;
		PayReq request = new PayReq();
		request.appId = this.wxAppId;
		request.partnerId = wxpartnerId;
		request.prepayId= wxprepayId;
		// The nonce is the MD5 hex of the timestamp, so it is fully determined by wxtimeStamp.
		request.nonceStr= getMessageDigest(wxtimeStamp.getBytes());
		request.timeStamp= wxtimeStamp;
		request.packageValue = "Sign=WXPay";
		request.sign= getPaySign(request);
		api.sendReq(request);
	}

	/**
	 * 微信支付流程
	 * @param payReq   		服务器返回的参数实体
	 * */
	public void onPayWX(PayReq payReq) {
		// Sends the request as given without signing it, so its sign must already be set by the
		// caller.
		api.sendReq(payReq);
	}

	/**
	 * 微信支付流程
	 * @param payReq   		服务器返回的参数实体
	 * @param wxPartenKey           商户秘钥
	 * */
	public void onPayWX(PayReq payReq,String wxPartenKey) {
		this.wxPartenKey=wxPartenKey;
		payReq.sign= getPaySign(payReq);
		api.sendReq(payReq);
	}


	/**
	 * 通过 MD5 加密
	 * 生成签名
	 */
	private String getPaySign(PayReq payReq) {
		// Without a key the sign becomes an empty string; onPayWX still sends the request.
		if (TextUtils.isEmpty(wxPartenKey)) {
			logWxDebug("没有商户秘钥");
			return "";
		}
		/**
		 * 参与签名的字段包括以下：appid、 partnerid、 prepayid、 noncestr、
		 * timestamp 以及 package。
		 */
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", payReq.appId);
		map.put("partnerid", payReq.partnerId);
		map.put("prepayid", payReq.prepayId);
		map.put("noncestr", payReq.nonceStr);
		map.put("timestamp", payReq.timeStamp);
		map.put("package", payReq.packageValue);

		Set<String> keys = map.keySet();
		List<String> keyList = new ArrayList<String>(keys);
		// Sorting gives the order appid, noncestr, package, partnerid, prepayid, timestamp; fields
		// whose value is null or empty are left out of the string.
		Collections.sort(keyList);

		StringBuilder slient = new StringBuilder();
		for (int i = 0; i < keyList.size(); i++) {
			String key=keyList.get(i);
			String value = map.get(key);
			if (!TextUtils.isEmpty(value)) {
				slient.append(key);
				slient.append('=').append(value);
				slient.append('&');
			}
		}
		/*
		 * 将商户秘钥拼接到签名字符串后面.
		 */
		slient.append("key="+wxPartenKey);
		// Each appended pair ends with '&', so key= follows directly after the last field; the hex
		// digest is upper-cased to form the sign.
		String appSign = getMessageDigest(slient.toString().getBytes()).toUpperCase();
		logWxDebug("签名校验：sign=" + appSign);
		return appSign;
	}


	/**
	 * 通过 MD5 加密
	 */
	public String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte becomes two hex characters, high nibble first, so 0x3c gives "3c" and
				// a 16-byte MD5 digest yields 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			// If MD5 is unavailable, callers receive null instead of a hex string.
			return null;
		}
	}
	
	/**调试输出*/
	private void logWxDebug(String msg){
		if (!isDbug) {
			return;
		}
		Log.e("PayWXManager", msg);
	}


}
