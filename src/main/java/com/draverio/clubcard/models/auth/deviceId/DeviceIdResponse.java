/*
 * isOk is true only when Response equals OK exactly; null gives false.
 */
package com.draverio.clubcard.models.auth.deviceId;

public class DeviceIdResponse {
    private String Response;

    public boolean isOk(){
        return "OK".equals(Response);
    }
}
