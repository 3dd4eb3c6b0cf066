/*
 * Pairs an EHttpResponseStatus with the response body, and toString prints both.
 */
package com.garreren.base.util;

/**
 * Result of an HTTP request as handed to IHttpRequestHandler.Callback.
 */
public class HttpResponseInfo {
	public EHttpResponseStatus Status;
	public String Content;

	@Override
	public String toString() {
		return "Status:" + Status + " Content:" + Content;
	}
}
