/*
 * Callback that receives the BindResultInfo of a bind action.
 */
package com.garreren.gsdk.core.account.bind;

public interface IBindHandler {
	void Callback(BindResultInfo resultInfo);
}
