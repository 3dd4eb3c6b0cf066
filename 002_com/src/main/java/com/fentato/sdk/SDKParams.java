/*
 * Wraps the manifest meta-data Bundle that DYOUSDK.init reads.
 */
package com.fentato.sdk;

import android.os.Bundle;

/**
 * The channel's parameters, read from the app's manifest meta-data.
 */
public class SDKParams {
    private Bundle metaData;

    public SDKParams(Bundle metaData) {
        this.metaData = metaData;
    }

    /**
     * Numeric meta-data is kept as a number, so it is turned into text; null when the key is absent.
     */
    public String getString(String key) {
        // A key present with a null value yields the text null; an integer 10001 yields the text
        // 10001.
        return metaData.containsKey(key) ? String.valueOf(metaData.get(key)) : null;
    }
}
