// Stand-in for the Yunbee pay SDK's callback that the YHXF plug-in answers through.
package dy.compatibility.callback;

public interface YHXFCallback {
	void onPayFinish(String status, String message);
}
