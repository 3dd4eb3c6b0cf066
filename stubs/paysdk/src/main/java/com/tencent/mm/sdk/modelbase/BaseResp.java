// Stand-in for the WeChat SDK's response: its command type (5 is pay), error code, error text and transaction.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	private final int type;

	/**
	 * The type is fixed when the response is built here; in the WeChat SDK, BaseResp is abstract
	 * and each subclass returns its own type.
	 */
	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
