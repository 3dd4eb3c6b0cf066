/*
 * Linear scan with item.equals(value): an empty array or a null value gives false.
 */
package com.fentato.sdk.utils;

public class Arrays {
    /**
     * True when one of the items equals value.
     */
    public static boolean contain(String[] items, String value) {
        for (String item : items) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
