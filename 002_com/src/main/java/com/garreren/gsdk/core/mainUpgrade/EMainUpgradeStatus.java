package com.garreren.gsdk.core.mainUpgrade;

/**
 * Outcomes of a main upgrade check, reported through MainUpgradeResultInfo.Status.
 */
public enum EMainUpgradeStatus {
	// 更新已经开始了
	Succeed,
	Failed,
	NoNewVersion,
	SourceListEmpty,
	PHPError,
	ServerError
}
