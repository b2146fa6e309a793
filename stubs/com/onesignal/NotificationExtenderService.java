// Stand-in for the OneSignal push SDK's notification extender (a push service, not rebuilt here). A push reaches the
// app as the manifest's extender service is started with an intent whose EXTRA_DATA holds the push's additional data
// as JSON object text; the received result is handed to onNotificationProcessing.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    public static final String EXTRA_DATA = "com.onesignal.data";

    public NotificationExtenderService() {
        super("NotificationExtender");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        String data = intent == null ? null : intent.getStringExtra(EXTRA_DATA);
        if (data != null) {
            try {
                result.payload.additionalData = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The returned flag is ignored; the real service shows the notification itself when this
        // returns false.
        onNotificationProcessing(result);
    }
}
