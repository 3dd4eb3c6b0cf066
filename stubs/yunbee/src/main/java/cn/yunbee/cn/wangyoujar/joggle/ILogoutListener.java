// Stand-in for the Yunbee pay SDK's sign-out listener.
package cn.yunbee.cn.wangyoujar.joggle;

public interface ILogoutListener {
	void logoutSuccess(String dianId, String loginName);

	void logoutFail(String loginName, int errorCode, String errorInfo);
}
