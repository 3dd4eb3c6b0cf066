/*
 * Callback set for an action that reports failure or success with a Bundle, and also reports that
 * it finished.
 */
package com.garreren.gsdk.core;

import android.os.Bundle;

public interface IActionHandler {
	void FailedCallback(Bundle bundle);

	void SucceedCallback(Bundle bundle);

	void FinishedCallback();
}
