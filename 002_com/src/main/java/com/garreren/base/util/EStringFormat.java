/*
 * Integer means parseable as a long; JSON means an object or array.
 */
package com.garreren.base.util;

/**
 * The form a response must have for HttpRequestAgent to report it as Succeed.
 */
public enum EStringFormat {
	Integer,
	JSON
}
