/*
 * Callback that receives the GetOrderInfo of an order request.
 */
package com.garreren.gsdk.core.pay.getOrder;

public interface IGetOrderHandler {
	void Callback(GetOrderInfo getOrderInfo);
}
