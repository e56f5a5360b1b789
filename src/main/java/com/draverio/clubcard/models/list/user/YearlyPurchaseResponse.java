/*
 * An outer wrapper whose Response key becomes a YearlyPurchaseResult, which callers reach through
 * getResponse().
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

public class YearlyPurchaseResponse {
    @SerializedName("Response")
    private YearlyPurchaseResult response;

    public YearlyPurchaseResult getResponse() {
        return response;
    }
}
