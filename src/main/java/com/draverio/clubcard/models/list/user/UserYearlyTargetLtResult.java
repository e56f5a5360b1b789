package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserYearlyTargetLtResult{
    /**
     * Despite its name, this field holds the UserYearlyTargetLts entries read from the
     * "UserYearlyTargetLts" key.
     */
    @SerializedName("UserYearlyTargetLts")
    private List<UserYearlyTargetLts> userYearlyPurchaseLimits;

    public List<UserYearlyTargetLts> getUserYearlyPurchaseLimits() {
        return userYearlyPurchaseLimits;
    }

    public UserYearlyTargetLtResult setUserYearlyPurchaseLimits(List<UserYearlyTargetLts> userYearlyPurchaseLimits) {
        this.userYearlyPurchaseLimits = userYearlyPurchaseLimits;
        return this;
    }
}
