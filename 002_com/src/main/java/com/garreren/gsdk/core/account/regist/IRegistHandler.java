/*
 * Callback that receives the RegistResultInfo of a registration.
 */
package com.garreren.gsdk.core.account.regist;

public interface IRegistHandler {
	void Callback(RegistResultInfo resultInfo);
}
