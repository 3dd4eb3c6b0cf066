/*
 * Two static helpers: the MD5 hex of a string, and a sorted, URL-encoded query string built from a
 * map.
 */
package com.garreren.base.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class CryptoUtil {
	/**
	 * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// BigInteger drops leading zeros, so %032x pads back: a digest starting 0x0a prints as
			// 0a..., not a....
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * key=value pairs sorted by key, values URL-encoded, joined by &.
	 */
	public static String UrlArgMapToSortString(Map<String, String> args) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in String order, uppercase first; keys stay raw and URLEncoder writes
		// spaces as +, so {b=x y, a=1} gives a=1&b=x+y.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(args).entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}
}
