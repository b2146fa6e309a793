// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): a received push, whose payload holds the
// push's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationReceivedResult {

    public final Payload payload = new Payload();

    public static class Payload {
        /**
         * The real payload also carries title, body and more.
         */
        public JSONObject additionalData;
    }
}
