/*
 * Runs Alipay payments for one Activity. A pay call either builds and signs an order string or
 * takes a ready one, then starts a PayMoney thread that calls PayTask.payV2 and posts the result
 * map and the amount to PayHandler. The amount travels in Message.what as whole cents and is
 * turned back into yuan for the PayListener callback. isPayRun blocks new pay calls from the
 * moment one starts until the handler receives its result. setOnPayListener must be called before
 * a result arrives, because the handler calls the listener directly.
 */
package com.pay.zfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝管理类
 *
 */
public class PayAlipayManager{

	private Activity activity;
	/**是否调试模式*/
	private boolean isDbug=false;


	/** 应用ID,您的APPID。 */
	private String appId="";
	/** 合作身份者ID */
	private String sellerId = "";
	/**rsa秘钥 */
	private String rsaPrivate = "";
	/** RSA2(SHA256)密钥 */
	private String rsaPrivate2="";
	
	private Handler handler;
	/** 用做检测支付 */
	private boolean isPayRun;
	/**支付监听接口*/
	private PayListener payListener; 


	public PayAlipayManager(Activity activity) {
		// The no-argument Handler binds to the Looper of the thread that constructs this manager,
		// so results and listener callbacks run on that thread.
		handler = new PayHandler();
		isPayRun=false;
		this.activity=activity;
	}

	/**
	 * 设置初始化信息
	 * @param 		appid 应用ID,您的APPID
	 * @param 		sellerid 合作身份者ID
	 * @param 		rsaPrivate RSA密钥
	 * @param 		rsaPrivatePKCS8 RSA(SHA256)密钥
	 * */
	public void setInit(String appid,String sellerid,String rsaPrivate,String rsaPrivatePKCS8) {
		this.appId=appid;
		this.sellerId=sellerid;
		this.rsaPrivate=rsaPrivate;
		this.rsaPrivate2=rsaPrivatePKCS8;
	}
	
	/**
	 * 支付
	 * @money		单位元
	 * */
	public void pay(double money) {
		// A call made while a payment is in progress returns silently; only PayHandler clears the
		// flag.
		if (isPayRun) {
			return;
		}
		isPayRun=true;
		
		// A non-empty RSA2 key selects RSA2 signing with that key; otherwise rsaPrivate is used.
		boolean rsa2 = (rsaPrivate2.length() > 0);
		Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(appId, sellerId, rsa2);
		String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
		logAlipayDebug("orderParam", orderParam);

		String sign = OrderInfoUtil2_0.getSign(params, rsa2 ? rsaPrivate2 : rsaPrivate, rsa2);
		logAlipayDebug("sign", sign);


		// The order parameters and the sign string from getSign are joined with '&' to form the
		// string given to payV2.
		final String orderInfo = orderParam + "&" + sign;
		logAlipayDebug("最终支付参数", orderInfo);
		
		new PayMoney(orderInfo,money).start();
	}

	/**
	 * 支付
	 * @money		单位元
	 * @orderInfo	参数
	 * */
	public void pay(String orderInfo,double money) {
		if (isPayRun) {
			return;
		}
		isPayRun=true;
		new PayMoney(orderInfo,money).start();
	}

	/**
	 * 支付
	 * @orderInfo	参数
	 * */
	public void pay(String orderInfo) {
		if (isPayRun) {
			return;
		}
		isPayRun=true;
		// With an amount of 0, every callback for this payment receives 0.0.
		new PayMoney(orderInfo,0).start();
	}

	class PayMoney extends Thread{
		private double money;
		private String payInfo;
		public PayMoney(String payInfo, double money) {
			this.payInfo=payInfo;
			this.money=money;
		}

		@Override
		public void run() {
			PayTask payTask = new PayTask(activity);
			// payV2 runs on this background thread rather than the Handler's thread, and its
			// result map is posted back in the message.
			Map<String, String> result = payTask.payV2(payInfo, true);

			Message msg = new Message();
			// The amount is packed into the int what field as cents, so 5.0 yuan becomes 500, and
			// handleMessage divides by 100.0 to get 5.0 back.
			msg.what=(int) (this.money * 100);
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	class PayHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clearing the flag before dispatch lets the next pay call proceed whatever the result
			// was.
			isPayRun=false;
			double mondMoney=msg.what/100.0;

			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			/**支付宝返回数据*/
			String resultInfo = payResult.getResult();
			/**支付宝支付状态*/
			String resultStatus = payResult.getResultStatus();
			logAlipayDebug("支付",
					"状态："+resultStatus+" 结果:"+resultInfo);
			
				String msg_currency = "支付失败";
				String str2 = "9000";//9000	订单支付成功
				String str4 = "8000";//8000	支付确认
				String str5 = "6001";//6001	已取消
				String str7="6002";//6002	网络连接出错
				String str8="6004";//6004	支付结果未知
				// Status 9000 goes to onPaySucceed and 8000 to onPayAffirm. Every other status,
				// including null, goes to onPayFailed with a message chosen for 4000, 6001, 6002
				// or 6004, or the generic failure text otherwise.
				if (TextUtils.equals(resultStatus, str2)) {
					payListener.onPaySucceed(mondMoney);
					return;
				} else if (TextUtils.equals(resultStatus, str4)) {
					payListener.onPayAffirm(mondMoney);
					return;
				} else {
					msg_currency = "支付失败";
					if (TextUtils.equals(resultStatus, "4000")) {
						msg_currency = "订单支付失败";
					}
					if (TextUtils.equals(resultStatus, str5)) {
						msg_currency = "已取消";
					}
					if (TextUtils.equals(resultStatus, str7)) {
						msg_currency = "网络连接出错";
					}
					if (TextUtils.equals(resultStatus, str8)) {
						msg_currency = "支付结果未知";
					}
					
					payListener.onPayFailed( mondMoney,resultStatus,msg_currency);
					return;
				}
			
		}
	}
	
	/**调试输出*/
	private void logAlipayDebug(String tag,String msg){
		if (!isDbug) {
			return;
		}
		Log.e(tag, msg);
	}


	/**
	 * 设置支付监听，金额单位元
	 *
	 * @param payListener 支付监听
	 */
	public void setOnPayListener(PayListener payListener) {
		this.payListener = payListener;
	};
	/**
	 * * 支付监听接口 * * */
	public interface PayListener {
		/**支付成功*/
		void onPaySucceed( double mondMoney);
		/**支付确认*/
		void onPayAffirm( double mondMoney);
		/**支付失败*/
		void onPayFailed( double mondMoney, String resultStatus, String msg);
	};

}
