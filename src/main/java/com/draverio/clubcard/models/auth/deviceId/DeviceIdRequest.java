/*
 * Gson request body holding one device id, serialized under the JSON key DeviceId; its setter
 * returns this for chaining.
 */
package com.draverio.clubcard.models.auth.deviceId;

import com.google.gson.annotations.SerializedName;

public class DeviceIdRequest {
    @SerializedName("DeviceId") private String deviceId;

    public DeviceIdRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
