/*
 * isOk is true only when the Response text is exactly "OK"; null gives false.
 */
package com.draverio.clubcard.models.auth.register;

public class RegisterResponse {

    private String Response;

    public boolean isOk() {
        return "OK".equals(Response);
    }
}
