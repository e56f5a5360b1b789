/*
 * Exposes the raw Response text that Gson reads by field name.
 */
package com.draverio.clubcard.models.auth.userUpdate;

public class UserUpdateResponse {
    private String Response;

    public String getResponse() {
        return Response;
    }
}
