// Stand-in for OneSignal's OSNotificationOpenResult (com.onesignal): not served here; written from this app's
// callers (App.java reads the public field notification).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
