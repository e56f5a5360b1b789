/*
 * Gson wrapper whose single field holds the Response object; the setter lets one be built by hand.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of GET /api/v2/WhereHearUs: {"Response":{"WhereHearUssRes":[...]}}.
 */
public class WhereYouHeardUs {
    @SerializedName("Response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
