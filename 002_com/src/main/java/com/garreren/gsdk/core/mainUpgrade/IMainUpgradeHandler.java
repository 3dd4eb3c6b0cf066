package com.garreren.gsdk.core.mainUpgrade;

/**
 * Callback that receives the MainUpgradeResultInfo of an upgrade check.
 */
public interface IMainUpgradeHandler {
	void Callback(MainUpgradeResultInfo mainUpgradeResultInfo);
}
