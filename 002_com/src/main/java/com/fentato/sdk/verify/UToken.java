/*
 * Immutable pair; DYOUSDK.onLoginResult fills userID from the channel's userId and token from its
 * loginName.
 */
package com.fentato.sdk.verify;

/**
 * The channel's login: its user id and the token that the game server verifies.
 */
public class UToken {
    private String userID;
    private String token;

    public UToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
