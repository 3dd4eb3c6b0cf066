// Stand-in for the SwiftPass SDK's sign helper: the parameters sorted by key as k=v&k=v, empty values left out.
package com.switfpass.pay.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
	public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean encoding) {
		for (Map.Entry<String, String> e : new TreeMap<>(payParams).entrySet()) {
			String value = e.getValue();
			if (value == null || value.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=')
					.append(encoding ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
		}
	}
}
