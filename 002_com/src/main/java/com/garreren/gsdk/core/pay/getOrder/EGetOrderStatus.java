/*
 * Order request outcomes, also reused by balance queries.
 */
package com.garreren.gsdk.core.pay.getOrder;

public enum EGetOrderStatus {
	Succeed,
	ServerError,
	JSONError,
	APINotSupport
}
