/*
 * Wraps a Response string; isOk is true only for exactly OK, and null gives false.
 */
package com.draverio.clubcard.models.auth.otp;

public class OtpResponseModel {
    private String Response;

    public boolean isOk(){
        return "OK".equals(Response);
    }

    public String getResponse() {
        return Response;
    }
}
