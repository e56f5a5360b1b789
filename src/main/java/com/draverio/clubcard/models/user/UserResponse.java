/*
 * Gson wrapper whose "Response" key deserializes straight into a User; null when absent.
 */
package com.draverio.clubcard.models.user;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("Response")
    private User response;

    public User getResponse() {
        return response;
    }
}
