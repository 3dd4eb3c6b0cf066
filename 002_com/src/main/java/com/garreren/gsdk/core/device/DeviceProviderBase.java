/*
 * Base for device providers: it keeps the manager reference and creates a fresh DeviceInfo for
 * each instance, for subclasses to fill.
 */
package com.garreren.gsdk.core.device;

import com.garreren.gsdk.core.GSDKManager;

public abstract class DeviceProviderBase implements IDeviceProvider
{
    public GSDKManager gSDKManager;
    public DeviceInfo DeviceInfo;

    public DeviceProviderBase(GSDKManager gSDKManager)
    {
        this.gSDKManager = gSDKManager;
        this.DeviceInfo = new DeviceInfo();
    }
}
