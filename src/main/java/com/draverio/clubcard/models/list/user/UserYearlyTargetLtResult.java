/*
 * Holds the list read from the UserYearlyTargetLts key. The setter replaces the whole list and
 * returns this, so calls can be chained.
 */
package com.draverio.clubcard.models.list.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserYearlyTargetLtResult{
    @SerializedName("UserYearlyTargetLts")
    private List<UserYearlyTargetLts> userYearlyTargetLts;

    public List<UserYearlyTargetLts> getUserYearlyTargetLts() {
        return userYearlyTargetLts;
    }

    public UserYearlyTargetLtResult setUserYearlyTargetLts(List<UserYearlyTargetLts> userYearlyTargetLts) {
        this.userYearlyTargetLts = userYearlyTargetLts;
        return this;
    }
}
