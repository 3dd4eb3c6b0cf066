// Stand-in for the JSHY pay SDK's result callback.
package bfb.weixin.pay.inter;

public interface PaySuccessCallBack {
	void paySuccess();

	void PayFail();
}
