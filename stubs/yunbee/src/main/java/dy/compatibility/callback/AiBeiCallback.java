// Stand-in for the Yunbee pay SDK's callback that the AiBei plug-in answers through.
package dy.compatibility.callback;

public interface AiBeiCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
