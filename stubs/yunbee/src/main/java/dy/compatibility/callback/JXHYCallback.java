// Stand-in for the Yunbee pay SDK's callback that the JXHY plug-in answers through.
package dy.compatibility.callback;

public interface JXHYCallback {
	void paySuccess();

	void payFail();
}
