// Stand-in for OneSignal's OSNotification (com.onesignal): not served here; written from this app's callers
// (App.java reads the public field payload).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
