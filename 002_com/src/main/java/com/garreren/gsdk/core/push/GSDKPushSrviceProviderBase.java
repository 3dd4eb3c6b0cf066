/*
 * Abstract base for push providers that keeps the given GSDKManager for subclasses. Subclasses
 * still implement init and setPushAccount.
 */
package com.garreren.gsdk.core.push;

import com.garreren.gsdk.core.GSDKManager;

public abstract class GSDKPushSrviceProviderBase implements IGSDKPushServiceProvider {
    protected GSDKManager manager;
    public GSDKPushSrviceProviderBase(GSDKManager manager){
        this.manager = manager;
    }
}
