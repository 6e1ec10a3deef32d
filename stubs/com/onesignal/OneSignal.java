// Stand-in for the push notification service: there is no push server here, so init() only logs
// the settings that it was given.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption inFocusDisplaying;
        private boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplaying = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /**
         * Only logs the settings; the real init registers the device with the push service.
         */
        public void init() {
            Log.i("OneSignal", "init: inFocusDisplaying=" + inFocusDisplaying
                    + ", unsubscribeWhenNotificationsAreDisabled=" + unsubscribe);
        }
    }
}
