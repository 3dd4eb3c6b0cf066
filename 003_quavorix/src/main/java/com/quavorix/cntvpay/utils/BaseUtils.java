/*
 * Reads device identifiers from android.os.Build and the wlan0 interface; each getter stands alone
 * and keeps no state.
 */
package com.quavorix.cntvpay.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Device fields for the WeChat request's devInfo.
 */
public class BaseUtils {
	public static String getSerialnum() {
		return Build.SERIAL;
	}
	public static String getModel() {
		return Build.MODEL;
	}
	/**
	 * The Wi-Fi interface's hardware address as AA:BB:CC:DD:EE:FF, or "" where there is none.
	 */
	public static String getMac() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// Each byte becomes two uppercase hex digits, with a colon before all but the
					// first; for example, bytes 0x0a and 0x1b give 0A:1B.
					sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Reached when wlan0 is missing, has no address, or a SocketException occurs.
		return "";
	}
}
