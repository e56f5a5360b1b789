// Stand-in for OneSignal's OSNotificationPayload (com.onesignal): not served here; written from this app's
// callers (App.java reads these public fields).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;
}
