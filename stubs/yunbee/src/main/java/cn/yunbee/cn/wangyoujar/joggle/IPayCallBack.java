// Stand-in for the Yunbee pay SDK's pay result callback.
package cn.yunbee.cn.wangyoujar.joggle;

public interface IPayCallBack {
	void onSuccess(String info);

	void onFailed(String info);

	void onCanceled(String info);
}
