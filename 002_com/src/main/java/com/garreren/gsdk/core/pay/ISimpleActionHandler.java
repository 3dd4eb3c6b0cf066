/*
 * Callback with no arguments, used by the pay package.
 */
package com.garreren.gsdk.core.pay;

public interface ISimpleActionHandler {
	void Callback();
}
