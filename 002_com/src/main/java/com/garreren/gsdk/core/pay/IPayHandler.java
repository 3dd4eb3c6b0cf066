/*
 * Callback that receives the PayResultInfo of a payment.
 */
package com.garreren.gsdk.core.pay;

public interface IPayHandler {
	void Callback(PayResultInfo payResultInfo);
}
