/*
 * Declares the two push operations a provider supplies: setup, and assigning a user id.
 */
package com.garreren.gsdk.core.push;

public interface IGSDKPushServiceProvider {
    void init();

    void setPushAccount(String userId);
}
