package com.draverio.clubcard.models.auth.login;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /Token: the access token the user repositories send as a bearer token.
 */
public class LoginResponse {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }
}
