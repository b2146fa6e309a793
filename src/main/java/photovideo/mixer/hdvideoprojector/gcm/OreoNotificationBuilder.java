/*
 * Registers the promo channel and returns an unbuilt Notification.Builder, so the caller still has
 * to build and post it. The channel is created on every call and before the builder, because a
 * notification posted to a channel id that has no channel is not shown.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import photovideo.mixer.hdvideoprojector.R;

/**
 * Builds the promo notifications on Android 8 and up, where each needs a channel; it sets what the
 * compat builder sets below Android 8.
 */
@TargetApi(Build.VERSION_CODES.O)
public class OreoNotificationBuilder {

    /**
     * One fixed id, so every call targets the same channel; Android ignores later changes to an
     * existing channel's sound or importance, so the sound given by whichever call first created
     * it is the one that sticks.
     */
    private static final String CHANNEL_ID = "promo_apps";
    private final Context context;

    public OreoNotificationBuilder(Context _context) {
        context = _context;
    }

    public Notification.Builder createBuilder(RemoteViews content, RemoteViews big, PendingIntent tapIntent, Uri sound) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(sound, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_bell_1)
                .setContentTitle(context.getString(R.string.app_name))
                .setCustomContentView(content)
                .setContentIntent(tapIntent)
                .setOngoing(false)
                .setAutoCancel(true);
        // With no big view the notification has only its collapsed custom layout.
        if (big != null) {
            builder.setCustomBigContentView(big);
        }
        return builder;
    }
}
