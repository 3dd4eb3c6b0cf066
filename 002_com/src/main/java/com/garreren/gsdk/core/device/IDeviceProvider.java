/*
 * Device provider contract: initialize it, then query either synchronously or through a callback.
 */
package com.garreren.gsdk.core.device;

public interface IDeviceProvider {
	void Initialize();

	GetDeviceInfoResultInfo GetDeviceInfo();

	void StartGetDeviceInfo(IGetDeviceInfoHandler handler);
}
