/*
 * Balance query result as passed to IGetBalanceHandler, with the balance held as an int.
 */
package com.garreren.gsdk.core.pay.getBalance;

import com.garreren.gsdk.core.pay.getOrder.EGetOrderStatus;

public class GetBalanceInfo {
	// 与获取订单共用状态码
	public EGetOrderStatus Status;
	public String ErrorMsg;
	public int InternalErrorCode;
	public int balance;
}
