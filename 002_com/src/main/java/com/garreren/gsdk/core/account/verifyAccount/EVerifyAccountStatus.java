/*
 * Outcomes of an account verification, carried in VerifyAccountInfo.Status.
 */
package com.garreren.gsdk.core.account.verifyAccount;

public enum EVerifyAccountStatus {
	Succeed,
	// 服务器返回的status不是1
	PHPError,
	JSONError,
	InternalError
}
