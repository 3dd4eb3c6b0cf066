/*
 * Account bind modes. Only Login is defined.
 */
package com.garreren.gsdk.core.account.bind;

public enum EAccountBindMode {
	Login
}
