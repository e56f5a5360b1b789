package com.draverio.clubcard.models.util;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of {"Response":{"Required","Message"}}; the field names are the keys.
 */
public class AppVersionResponse {
    @SerializedName("Response")
    private AppVersionResult response;

    public AppVersionResult getResponse() {
        return response;
    }

    public class AppVersionResult {
        public boolean Required;
        public String Message;
    }
}
