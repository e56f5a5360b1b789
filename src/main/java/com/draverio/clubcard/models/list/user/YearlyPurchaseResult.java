/*
 * Holds the UserYearlyPurchaseLimit entries read from the UserYearlyPurchaseLimits key. The list
 * stays null when that key is absent, and the setter swaps the whole list and returns this.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YearlyPurchaseResult{
    @SerializedName("UserYearlyPurchaseLimits")
    private List<UserYearlyPurchaseLimit> userYearlyPurchaseLimits;

    public List<UserYearlyPurchaseLimit> getUserYearlyPurchaseLimits() {
        return userYearlyPurchaseLimits;
    }

    public YearlyPurchaseResult setUserYearlyPurchaseLimits(List<UserYearlyPurchaseLimit> userYearlyPurchaseLimits) {
        this.userYearlyPurchaseLimits = userYearlyPurchaseLimits;
        return this;
    }
}
