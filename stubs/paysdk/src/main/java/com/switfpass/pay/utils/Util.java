// Stand-in for the SwiftPass SDK's HTTP helper: POSTs the entity and returns the reply's bytes, null on failure.
package com.switfpass.pay.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Util {
	public static byte[] httpPost(String url, String entity) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(entity.getBytes(StandardCharsets.UTF_8));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1; ) {
					body.write(buf, 0, n);
				}
			}
			return body.toByteArray();
		} catch (Exception e) {
			Log.i("Util", "httpPost " + url + " failed: " + e);
			return null;
		}
	}
}
