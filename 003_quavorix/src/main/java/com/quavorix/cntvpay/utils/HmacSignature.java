/*
 * Computes a keyed MAC over a JSON object's text and stores the hex result back into that same
 * object, returning the signed text.
 */
package com.quavorix.cntvpay.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class HmacSignature {
	/**
	 * Signs the JSON text (UTF-8) with the key, puts the signature (lower-case hex) under
	 * signField and returns the JSON text. libjavaenc signs the Alipay body the same way.
	 */
	public static String hmacSignAndBuildJSONObjectString(String algorithm, String key, JSONObject json, String signField)
			throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, JSONException {
		Mac mac = Mac.getInstance(algorithm);
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
		StringBuilder sign = new StringBuilder();
		// The MAC covers the text before signField is added, so a verifier must drop that field
		// before recomputing it.
		for (byte b : mac.doFinal(json.toString().getBytes("UTF-8"))) {
			// Each byte becomes two lower-case digits, e.g. -1 gives ff, so the 64 bytes of
			// HmacSHA512 give 128 characters.
			sign.append(String.format("%02x", b));
		}
		json.put(signField, sign.toString());
		return json.toString();
	}
}
