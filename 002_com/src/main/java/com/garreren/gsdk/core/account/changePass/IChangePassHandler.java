/*
 * Callback that receives the ChangePassResultInfo of a password change.
 */
package com.garreren.gsdk.core.account.changePass;

public interface IChangePassHandler {
	void Callback(ChangePassResultInfo resultInfo);
}
