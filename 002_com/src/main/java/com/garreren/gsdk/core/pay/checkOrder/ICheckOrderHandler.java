/*
 * Callback that receives the CheckOrderResultInfo of an order check.
 */
package com.garreren.gsdk.core.pay.checkOrder;

public interface ICheckOrderHandler {
	void Callback(CheckOrderResultInfo checkOrderResultInfo);
}
