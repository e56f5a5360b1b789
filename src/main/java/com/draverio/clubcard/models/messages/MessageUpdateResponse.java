/*
 * Gson model capturing a reply's "Response" string; it declares no accessor.
 */
package com.draverio.clubcard.models.messages;

import com.google.gson.annotations.SerializedName;

public class MessageUpdateResponse {
    @SerializedName("Response")
    private String response;
}
