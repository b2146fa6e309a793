// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): a received push; c is its payload, whose
// f is the push's additional data.
package com.onesignal;

import org.json.JSONObject;

public class ad {

    public final Payload c = new Payload();

    public static class Payload {
        public JSONObject f;
    }
}
