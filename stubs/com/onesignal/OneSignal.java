// Stand-in for the OneSignal push SDK's entry (a push service, not rebuilt here): the set-up chain the application
// calls. With no push server there is nothing to connect to; a push reaches the app as NotificationExtenderService
// describes.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    /**
     * Every setting here is ignored; the real SDK's init registers the device for pushes.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /** Ends the set-up. */
        public void init() {
        }
    }
}
