/*
 * Request body pairing a one-time code with a phone number, the number serialized under the JSON
 * key Msisdn. Both setters return this, so they can be chained.
 */
package com.draverio.clubcard.models.auth.otp;

import com.google.gson.annotations.SerializedName;

public class OtpVerifyRequestModel {
    private String OTPCode;
    @SerializedName("Msisdn") private String phoneNumber;

    public OtpVerifyRequestModel setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
        return this;
    }

    public OtpVerifyRequestModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
