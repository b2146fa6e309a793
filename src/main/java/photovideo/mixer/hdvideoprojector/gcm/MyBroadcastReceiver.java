/*
 * Turns the alarm broadcast into a start of NotificationService with isSend set, which makes the
 * service reload the pending queue and show its head. The no-argument constructor lets the system
 * create the receiver.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    Context context;
    public MyBroadcastReceiver() {}

    public MyBroadcastReceiver(Context _context) {
        context = _context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), NotificationService.class);
        serviceIntent.putExtra("isSend", true);
        context.startService(serviceIntent);
    }
}
