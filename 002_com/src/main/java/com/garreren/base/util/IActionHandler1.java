package com.garreren.base.util;

/**
 * Generic one-argument callback that receives an object of type T.
 */
public interface IActionHandler1<T> {
	void Callback(T obj);
}
