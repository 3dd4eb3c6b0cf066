// Stand-in for the Yunbee host's WeChat pay settings that the WeChat plug-in reads by reflection.
package cg.yunbee.cn.wangyoujar.sdkpay;

public class Wechat_Pay {
	/** The WeChat app id the host pays with. */
	public static String appid;
}
