/*
 * Result passed to IBindHandler. Its toString always yields an empty JSON object, "{}".
 */
package com.garreren.gsdk.core.account.bind;

import org.json.JSONObject;

/**
 * No provider reports a result yet, so there are no fields to carry.
 */
public class BindResultInfo {
	@Override
	public String toString() {
		return new JSONObject().toString();
	}
}
