package com.garreren.gsdk.core.device;

/**
 * Callback that receives a GetDeviceInfoResultInfo from StartGetDeviceInfo.
 */
public interface IGetDeviceInfoHandler {
	void Callback(GetDeviceInfoResultInfo resultInfo);
}
