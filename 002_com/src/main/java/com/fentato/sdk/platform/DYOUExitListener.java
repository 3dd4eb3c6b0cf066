/*
 * DYOUPlatform.exitSDK calls onGameExit at once, with no channel step first.
 */
package com.fentato.sdk.platform;

public interface DYOUExitListener {
    /**
     * The channel has no exit screen of its own, so the game asks.
     */
    void onGameExit();
}
