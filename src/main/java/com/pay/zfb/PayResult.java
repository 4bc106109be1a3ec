/*
 * Reads the three fields of a payment result map by key; a null map or a missing key leaves that
 * field null, and toString then prints it as "null".
 */
package com.pay.zfb;

import java.util.Map;

/**
 * 支付宝支付结果: resultStatus 状态码(9000 成功), result 返回数据, memo 说明
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
