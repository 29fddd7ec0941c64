/*
 * Stand-in for Firebase's push message, which can't be had here. It is read from the extras of the
 * intent that starts FirebaseMessagingService: "notification_title" and "notification_body" make
 * its notification; with neither there is none.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    public static final String TITLE = "notification_title";
    public static final String BODY = "notification_body";

    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        notification = extras.containsKey(TITLE) || extras.containsKey(BODY)
                ? new Notification(extras.getString(BODY)) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
