/*
 * Wraps one Gift under the JSON "Response" key; the setter returns this for chaining.
 */
package com.draverio.clubcard.models.gift;

import com.google.gson.annotations.SerializedName;

public class GetGiftResponse {

    @SerializedName("Response")
    private Gift response;

    public Gift getResponse() {
        return response;
    }

    public GetGiftResponse setResponse(Gift response) {
        this.response = response;
        return this;
    }
}
