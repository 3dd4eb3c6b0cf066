/*
 * Verification result: status, three token strings, platform user id, server time as text, and
 * error details.
 */
package com.garreren.gsdk.core.account.verifyAccount;

public class VerifyAccountInfo {
	public EVerifyAccountStatus Status;
	public String Token;
	public String Token2;
	public String Token3;
	public String PlatformUID;
	public String ServerTime;
	public int InternalErrorCode;
	public String ErrorMsg;
}
