/*
 * Result of a device information query. It holds only a status.
 */
package com.garreren.gsdk.core.device;

public class GetDeviceInfoResultInfo {
	public EGetDeviceInfoStatus Status;
}
