// Stand-in for the Yunbee pay SDK's callback that the YST plug-in answers through.
package dy.compatibility.callback;

public interface YstCallback {
	void onPaySuccess();

	void onPayFail(int errorCode, String errorMsg);

	void onUserCancel();
}
