// Stand-in for the SwiftPass SDK's MainApplication: its WAP trade types.
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wap";
	public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wap";
	public static final String PAY_QQ_WAP = "pay.qq.wap";
}
