/*
 * Runs a single GET as an AsyncTask. doInBackground fetches urls[0] and sorts the outcome into an
 * HttpResponseInfo, using isFormat to check the body against the chosen format. onPostExecute then
 * calls the handlers; URLs after the first are ignored.
 */
package com.garreren.base.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One GET off the UI thread; the result comes back on the UI thread. The response is Succeed only
 * when it is HTTP 200 and its content has the given EStringFormat. On any failure the error
 * handler runs first, then the result handler gets the failure status.
 * The DNS and host lists are not used: the URL's own host is resolved by the system resolver.
 */
public class HttpRequestAgent extends AsyncTask<String, Void, HttpResponseInfo> {
	private static String tag = HttpRequestAgent.class.getSimpleName();

	// 推荐的DNS服务器: none is named, so the system resolver is used
	public static List<String> RecommandDNSList = new ArrayList<String>();

	private EStringFormat format;
	private IHttpRequestHandler onError;
	private IHttpRequestHandler onResult;

	/**
	 * Only format and the two handlers are kept; both handlers must be non-null, since
	 * onPostExecute always calls onResult and calls onError on failure.
	 */
	public HttpRequestAgent(Context context, List<String> dnsList, List<String> hostList, EStringFormat format,
			IHttpRequestHandler onError, IHttpRequestHandler onResult) {
		this.format = format;
		this.onError = onError;
		this.onResult = onResult;
	}

	@Override
	protected HttpResponseInfo doInBackground(String... urls) {
		HttpResponseInfo info = new HttpResponseInfo();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			// Codes from 400 up read the error stream, which may be null, hence the null check in
			// the loop; Content is then empty but still set.
			InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; is != null && (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
			conn.disconnect();
			info.Content = out.toString("UTF-8");
			// A 404 with a body gives HttpError with that body; a 200 body 42 under Integer gives
			// Succeed, while 4.2 gives FormatError.
			if (code != HttpURLConnection.HTTP_OK) info.Status = EHttpResponseStatus.HttpError;
			else info.Status = isFormat(info.Content) ? EHttpResponseStatus.Succeed : EHttpResponseStatus.FormatError;
		} catch (IOException e) {
			info.Status = EHttpResponseStatus.NetworkError;
			// A malformed URL, refused connection or timeout lands here, and Content holds the
			// exception text instead of a body.
			info.Content = e.toString();
		}
		Log.i(tag, urls[0] + " -> " + info);
		return info;
	}

	private boolean isFormat(String content) {
		try {
			if (format == EStringFormat.Integer) {
				Long.parseLong(content);
				return true;
			}
			// Only the first value is parsed: a bare number or string fails, an empty body throws
			// and fails, and text after a complete object is not checked.
			Object value = new JSONTokener(content).nextValue();
			return value instanceof JSONObject || value instanceof JSONArray;
		} catch (NumberFormatException | JSONException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(HttpResponseInfo info) {
		if (info.Status != EHttpResponseStatus.Succeed) {
			onError.Callback(info);
		}
		onResult.Callback(info);
	}
}
