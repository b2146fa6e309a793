package photovideo.mixer.hdvideoprojector.gcm;

import android.app.Application;
import android.content.IntentFilter;

import com.onesignal.ak;

public class MyApplication extends Application {
    private MyBroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        ak.a(this).a(false).a(ak.k.Notification)
                .b(true).c(true).a();

        receiver = new MyBroadcastReceiver(this);
        registerReceiver(receiver, new IntentFilter("photovideo.mixer.hdvideoprojector.alarm.ACTION"));

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(receiver);
    }
}
