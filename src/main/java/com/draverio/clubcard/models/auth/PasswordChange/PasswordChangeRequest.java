/*
 * Gson-serialized request body carrying a password and a phone number under the JSON keys Password
 * and Msisdn. Each setter returns this, so both values can be set in one chained expression.
 */
package com.draverio.clubcard.models.auth.PasswordChange;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequest {
    @SerializedName("Password") private String Password;
    @SerializedName("Msisdn") private String phone;

    public String getPhone() {
        return phone;
    }

    public PasswordChangeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPassword() {
        return Password;
    }

    public PasswordChangeRequest setPassword(String password) {
        Password = password;
        return this;
    }
}
