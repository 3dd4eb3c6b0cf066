// Stand-in for the Yunbee pay SDK's init listener.
package cn.yunbee.cn.wangyoujar.joggle;

public interface IInitListener {
	void initSuccess();

	void initFail();
}
