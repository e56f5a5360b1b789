/*
 * An outer wrapper whose Response key becomes a UserYearlyTargetLtResult, which callers reach
 * through getResponse().
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

public class UserYearlyTargetLtsResponse{
    @SerializedName("Response")
    private UserYearlyTargetLtResult response;

    public UserYearlyTargetLtResult getResponse() {
        return response;
    }
}
