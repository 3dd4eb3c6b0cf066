// Stand-in for the Yunbee pay SDK's sign-in listener.
package cn.yunbee.cn.wangyoujar.joggle;

public interface ILoginListener {
	void loginSuccess(int resultCode, String dianId, String loginName);

	void loginFail(int errorCode, String errorInfo);
}
