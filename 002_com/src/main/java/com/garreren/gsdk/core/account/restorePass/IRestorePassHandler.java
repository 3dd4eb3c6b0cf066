/*
 * Callback that receives the RestorePassResultInfo of a password restore.
 */
package com.garreren.gsdk.core.account.restorePass;

public interface IRestorePassHandler {
	void Callback(RestorePassResultInfo resultInfo);
}
