/*
 * A subclass implements the abstract calls; submitExtraData does nothing unless overridden, and
 * DYOUPlatform checks isSupportMethod("submitExtraData") before calling it.
 */
package com.fentato.sdk;

/**
 * A channel's user calls. DYOUSDK calls submitExtraData only where isSupportMethod allows it.
 */
public abstract class DYOUUserAdapter {
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void exit();

    public void submitExtraData(UserExtraData extraData) {}
}
