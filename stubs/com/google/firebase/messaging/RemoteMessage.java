/* Stand-in for Firebase Cloud Messaging (not served): a pushed message read from the delivering intent's extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    /**
     * Holds only body and sound, while Firebase's Notification also has title, icon and other
     * fields.
     */
    public static final class Notification {
        private final String body;
        private final String sound;

        Notification(String body, String sound) {
            this.body = body;
            this.sound = sound;
        }

        public String getBody() {
            return body;
        }

        public String getSound() {
            return sound;
        }
    }

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    /** The notification part ("gcm.notification.*" extras), or null when the message has none. */
    public Notification getNotification() {
        String body = data.getString("gcm.notification.body");
        String sound = data.getString("gcm.notification.sound");
        if (body == null && sound == null) return null;
        return new Notification(body, sound);
    }
}
