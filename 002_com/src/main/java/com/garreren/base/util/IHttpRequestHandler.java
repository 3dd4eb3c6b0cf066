package com.garreren.base.util;

/**
 * Callback that receives the status and content of a finished HTTP request.
 */
public interface IHttpRequestHandler {
	void Callback(HttpResponseInfo httpResponseInfo);
}
