/*
 * Abstract share provider whose default initialize only writes a log line. Subclasses must still
 * implement share and may override initialize.
 */
package com.garreren.gsdk.core.share;

import android.util.Log;

/**
 * GSDK算是个基类
 */
public abstract class GSDKShareProviderBase implements IGSDKShareProvider{

    private String tag = GSDKShareProviderBase.class.getSimpleName();

    /**
     * 默认实现
     * @param contactId
     */
    @Override
    public void initialize(String contactId){
        Log.i(tag,"GSDKShareProviderBase initialize called!");
    }
}
