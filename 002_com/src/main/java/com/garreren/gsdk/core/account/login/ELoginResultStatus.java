/*
 * Login outcomes, reported through LoginResultInfo.Status.
 */
package com.garreren.gsdk.core.account.login;

public enum ELoginResultStatus {
	Succeed,
	Failed,
	Cancelled,
	VerifyFailed
}
