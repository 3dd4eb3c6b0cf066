/*
 * Callback that receives the GetBalanceInfo of a balance query.
 */
package com.garreren.gsdk.core.pay.getBalance;

public interface IGetBalanceHandler {
	void Callback(GetBalanceInfo getBalanceInfo);
}
