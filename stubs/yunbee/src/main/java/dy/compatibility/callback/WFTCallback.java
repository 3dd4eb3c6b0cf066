// Stand-in for the Yunbee pay SDK's callback that the WFT plug-in answers through.
package dy.compatibility.callback;

public interface WFTCallback {
	void payFail();
}
