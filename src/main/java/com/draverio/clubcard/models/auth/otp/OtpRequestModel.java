/*
 * Request body asking for a one-time code: an operation type id, NEWUSER 1 or RESETPASSWORD 2, and
 * a phone number serialized as Msisdn. Setters return this for chaining.
 */
package com.draverio.clubcard.models.auth.otp;

import com.google.gson.annotations.SerializedName;

public class OtpRequestModel {

    public static final int NEWUSER = 1;
    public static final int RESETPASSWORD = 2;

    @interface OperationType {
    }

    private int OperationTypeId;
    @SerializedName("Msisdn") private String phoneNumber;

    public OtpRequestModel setOperationTypeId(int operationTypeId) {
        OperationTypeId = operationTypeId;
        return this;
    }

    public OtpRequestModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
