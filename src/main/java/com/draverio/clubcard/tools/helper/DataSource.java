/*
 * Stores two values in the private "data_source" preferences file. saveToken writes the access
 * token, Db's bearer interceptor reads it with getToken on each request, and removeToken deletes
 * it so that getToken returns null again. getDeviceId creates a random UUID on its first call and
 * returns the stored one after that.
 */
package com.draverio.clubcard.tools.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the access token (null when logged out) and a device id made once per install.
 */
public class DataSource {
    private static final String TOKEN = "token";
    private static final String DEVICE_ID = "device_id";

    private final SharedPreferences preferences;

    public DataSource(Context context) {
        preferences = context.getSharedPreferences("data_source", Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        // apply updates the in-memory preferences at once and writes to disk later, so a getToken
        // right after this already sees the new token. Passing null works like removeToken.
        preferences.edit().putString(TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    public void removeToken() {
        preferences.edit().remove(TOKEN).apply();
    }

    public String getDeviceId() {
        String deviceId = preferences.getString(DEVICE_ID, null);
        // Only the first call stores a value; later calls return the same UUID until the app's
        // data is cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
