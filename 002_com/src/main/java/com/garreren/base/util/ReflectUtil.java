/*
 * Creates objects by class name through reflection and wraps every reflective failure in one
 * unchecked exception.
 */
package com.garreren.base.util;

public class ReflectUtil {
	/**
	 * Creates className through its public constructor that takes arg's class.
	 */
	public static Object instaniateObjectByClassName(String className, Object arg) {
		try {
			// The constructor is matched on arg's exact runtime class, so a parameter declared as
			// a supertype is not found; a null arg also ends in the RuntimeException.
			return Class.forName(className).getConstructor(arg.getClass()).newInstance(arg);
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + className, e);
		}
	}
}
