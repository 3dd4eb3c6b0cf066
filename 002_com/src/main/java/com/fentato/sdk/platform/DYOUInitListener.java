/*
 * DYOUSDK calls onInitResult with code 1 or 2, onLoginResult with 4 and a token or with 5 and
 * null, onPayResult, and onLogout.
 */
package com.fentato.sdk.platform;

import com.fentato.sdk.ProductQueryResult;
import com.fentato.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener for every result of the SDK.
 */
public interface DYOUInitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken sdkToken);

    void onLogout();

    void onSwitchAccount(UToken newToken);

    void onPayResult(int code, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);
}
