/*
 * Callback that receives a VerifyAccountInfo once verification ends.
 */
package com.garreren.gsdk.core.account.verifyAccount;

public interface IVerifyAccountHandler {
	void Callback(VerifyAccountInfo verifyAccountInfo);
}
