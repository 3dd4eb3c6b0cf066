/*
 * Callback that receives the LoginResultInfo of a login attempt.
 */
package com.garreren.gsdk.core.account.login;

public interface ILoginHandler {
	void Callback(LoginResultInfo loginResultInfo);
}
