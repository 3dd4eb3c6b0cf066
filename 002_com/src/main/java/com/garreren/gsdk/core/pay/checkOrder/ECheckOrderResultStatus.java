package com.garreren.gsdk.core.pay.checkOrder;

/**
 * Outcomes of checking whether an order was paid.
 */
public enum ECheckOrderResultStatus {
	Paid,
	Unpaid,
	NetworkError,
	JsonError,
	// 未配置检查订单的URL或key
	InternalError
}
