/*
 * Device query statuses. Only ProviderNotAvailable is defined.
 */
package com.garreren.gsdk.core.device;

public enum EGetDeviceInfoStatus {
	ProviderNotAvailable
}
