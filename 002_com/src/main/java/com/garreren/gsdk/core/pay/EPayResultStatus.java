/*
 * Payment outcomes, carried in PayResultInfo.Status.
 */
package com.garreren.gsdk.core.pay;

public enum EPayResultStatus {
	Succeed,
	Failed,
	Cancelled
}
