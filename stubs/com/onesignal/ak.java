// Stand-in for the OneSignal push SDK's entry (a push service, not rebuilt here): the set-up chain the application
// calls. With no push server there is nothing to connect to; a push reaches the app as q describes.
package com.onesignal;

import android.content.Context;

public class ak {

    public enum k {
        Notification
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder a(boolean value) {
            return this;
        }

        public Builder a(k displayOption) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        /** Ends the set-up. */
        public void a() {
        }
    }
}
