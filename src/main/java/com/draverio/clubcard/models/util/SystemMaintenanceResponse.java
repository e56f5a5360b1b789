package com.draverio.clubcard.models.util;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of {"Response":{"SytemMaintenanceType","Message"}}; the field names are the keys.
 */
public class SystemMaintenanceResponse {
    @SerializedName("Response")
    private SystemMaintenanceResult response;

    public SystemMaintenanceResult getResponse() {
        return response;
    }

    public class SystemMaintenanceResult {
        public int SytemMaintenanceType;
        public String Message;
    }
}
