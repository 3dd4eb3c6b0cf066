/*
 * Device information type. It declares no fields or methods.
 */
package com.garreren.gsdk.core.device;

public class DeviceInfo {
}
