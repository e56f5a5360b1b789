/*
 * Gson model for a reply whose "Response" key is a plain string; the fluent setter lets code build
 * one without JSON.
 */
package com.draverio.clubcard.models.messages;

import com.google.gson.annotations.SerializedName;

public class MessageSendResponse {
    @SerializedName("Response")
    private String response;

    public String getResponse() {
        return response;
    }

    public MessageSendResponse setResponse(String response) {
        this.response = response;
        return this;
    }
}
