/*
 * HttpRequestAgent's outcome; anything but Succeed also runs its error handler.
 */
package com.garreren.base.util;

public enum EHttpResponseStatus {
	Succeed,
	// 连接失败或读取失败
	NetworkError,
	// HTTP状态码不是200
	HttpError,
	// 内容不符合要求的EStringFormat
	FormatError
}
