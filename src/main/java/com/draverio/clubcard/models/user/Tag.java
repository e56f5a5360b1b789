package com.draverio.clubcard.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * A push tag of the user, sent to OneSignal as key and value.
 */
public class Tag {
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
