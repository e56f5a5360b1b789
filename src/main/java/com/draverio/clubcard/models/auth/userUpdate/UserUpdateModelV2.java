package com.draverio.clubcard.models.auth.userUpdate;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /api/v2/UserUpdate: the v1 fields plus password, e-mail and MYB number. A password
 * left null is not sent.
 */
public class UserUpdateModelV2 extends UserUpdateModel {
    @SerializedName("Password")
    private String password;

    @SerializedName("EmailAddress")
    private String emailAddress;

    @SerializedName("MYBNo")
    private String mybNo;

    public UserUpdateModelV2 setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserUpdateModelV2 setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public UserUpdateModelV2 setMYBNo(String mybNo) {
        this.mybNo = mybNo;
        return this;
    }
}
