/*
 * Pulls resultStatus out of the pay result map; if the key is missing, the status is null.
 */
package com.quavorix.cntvpay.alipay;

import java.util.Map;

/**
 * The Alipay pay task's result map; resultStatus is "9000" when paid, "8000" while pending.
 */
public class PayResult {
	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
	}
	public String getResultStatus() {
		return resultStatus;
	}
}
