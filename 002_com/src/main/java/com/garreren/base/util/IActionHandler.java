package com.garreren.base.util;

/**
 * Callback with no argument, used for example by DownloadView after a successful download.
 */
public interface IActionHandler {
	void Callback();
}
