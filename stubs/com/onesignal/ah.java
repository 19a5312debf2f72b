// Stand-in for the push-notification SDK, which no registry serves here: its start-up builder,
// which registers nothing.
package com.onesignal;

import android.content.Context;

public class ah {
    public enum l { None, InAppAlert, Notification }

    public static Builder b(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(l displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        /**
         * Starts nothing, where the real OneSignal init registers the device for push
         * notifications.
         */
        public void a() {
        }
    }
}
