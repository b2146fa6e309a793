/*
 * Starts OneSignal when the process starts. It then registers MyBroadcastReceiver for the alarm
 * action that NotificationService.scheduleAlarm fires, so queued notifications appear while the
 * process lives.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import android.app.Application;
import android.content.IntentFilter;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    private MyBroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Pushes that arrive while the app is in front are shown as notifications, and no location
        // prompt is made.
        OneSignal.startInit(this).autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .disableGmsMissingPrompt(true).unsubscribeWhenNotificationsAreDisabled(true).init();

        receiver = new MyBroadcastReceiver(this);
        registerReceiver(receiver, new IntentFilter("photovideo.mixer.hdvideoprojector.alarm.ACTION"));

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on a device the
        // receiver stays registered until the process ends.
        unregisterReceiver(receiver);
    }
}
