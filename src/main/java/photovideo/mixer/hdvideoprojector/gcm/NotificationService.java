/*
 * Handles taps on promotion notifications and drives the pending queue that
 * CustomNotificationExtender builds. A tap with a nonzero priority extra cancels that notification
 * and opens its play link. A tap with priority 0 opens the queue head's link, removes the head,
 * saves the queue and sets an alarm for the next app. When the alarm fires, MyBroadcastReceiver
 * starts this service with isSend, and it reloads the queue and shows the new head. As an
 * IntentService it handles one intent at a time on a worker thread, so image downloads stay off
 * the main thread.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;

public class NotificationService extends IntentService {

    private AlarmManager alarmManager;
    private MyBroadcastReceiver receiver;

    public NotificationService() {
        super("NotificationService");
    }

    /**
     * Works the same way as CustomNotificationExtender.downloadBitmap, returning null on any
     * IOException or undecodable data.
     */
    public static Bitmap downloadBitmap(String imgUrl) {
        Bitmap bmp = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imgUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bmp = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            Log.e("OneSignalExample", "Image download failed: " + imgUrl, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bmp;
    }

    /**
     * Replaces the shared static queue with the copy stored under GCMList. The stored queue, not
     * memory, is therefore what counts, even when the service starts in a fresh process.
     */
    private void loadPendingItems(){
        Gson gson = new Gson();
        String jsonGson = AppConfig.loadString(this, "GCMList");
        if(jsonGson != null){
            CustomNotificationExtender.pendingItems = new ArrayList<>();
            List<NotificationItem> dataGSon = Arrays.asList(gson.fromJson(jsonGson, NotificationItem[].class));
            CustomNotificationExtender.pendingItems.addAll(new ArrayList<>(dataGSon));
        }
    }

    /**
     * Always posts under id 0, the slot of queued notifications, so showing the next head replaces
     * the previous one. The tap intent carries no extras, so a tap reads priority 0 and takes the
     * queue branch of onHandleIntent.
     */
    private void showItem(NotificationItem item){
        RemoteViews mNotificationTemplate = new RemoteViews(getPackageName(), R.layout.notification);
        mNotificationTemplate.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(item.getIconUrl()));
        mNotificationTemplate.setTextViewText(R.id.txtAppName, item.getAppName());
        mNotificationTemplate.setTextViewText(R.id.txtAppDescription, item.getMessage());
        RemoteViews mNotificationTemplateBig = null;

        if(item.getBannerUrl() != null && !item.getBannerUrl().equals("")){
            mNotificationTemplateBig = new RemoteViews(getPackageName(), R.layout.notification_big);
            mNotificationTemplateBig.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(item.getIconUrl()));
            mNotificationTemplateBig.setImageViewBitmap(R.id.ivBanner, downloadBitmap(item.getBannerUrl()));
            mNotificationTemplateBig.setTextViewText(R.id.txtAppName, item.getAppName());
            mNotificationTemplateBig.setTextViewText(R.id.txtAppDescription, item.getMessage());
        }

        Intent yesReceive = new Intent(this, NotificationService.class);
        PendingIntent pendingIntentYes = PendingIntent.getService(this, item.getId(), yesReceive, PendingIntent.FLAG_ONE_SHOT);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OreoNotificationBuilder oreoBuilder = new OreoNotificationBuilder(getApplicationContext());
            Notification.Builder builder = oreoBuilder.createBuilder(mNotificationTemplate, mNotificationTemplateBig, pendingIntentYes, notificationSound);
            mNM.notify(0, builder.build());

        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_bell_1)
                    .setContentTitle(getString(R.string.app_name))
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntentYes)
                    .setOngoing(false).setAutoCancel(true).setCustomContentView(mNotificationTemplate);
            if(mNotificationTemplateBig != null){
                notification.setCustomBigContentView(mNotificationTemplateBig);
            }
            mNM.notify(0, notification.build());
        }
    }

    private void savePendingItems(){
        Gson gson = new Gson();
        String jsonGson = gson.toJson(CustomNotificationExtender.pendingItems);
        AppConfig.saveString(this, "GCMList", jsonGson);
    }

    public void cancelNotification(int _id){
        NotificationManager mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        mNM.cancel(_id);
    }

    /**
     * The delay is added to the current wall-clock time; for example, 60000 means one minute from
     * now, and RTC_WAKEUP fires even while the device sleeps. The PendingIntent uses request code
     * 0 and the same action every time, so a new call replaces any alarm still waiting.
     */
    public void scheduleAlarm(long time) {
            receiver = new MyBroadcastReceiver(this);

            PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                    "photovideo.mixer.hdvideoprojector.alarm.ACTION"), 0);
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Log.e("size 6", "setAlarm");

            alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                    .getTimeInMillis() + time, pIntent);
            // Fire only once

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            // Only MyBroadcastReceiver sets isSend, so this branch means the alarm has fired.
            if(intent.getBooleanExtra("isSend", false)){
                loadPendingItems();
                if(CustomNotificationExtender.pendingItems != null && CustomNotificationExtender.pendingItems.size() > 0){
                    showItem(CustomNotificationExtender.pendingItems.get(0));
                }
                stopSelf();
            } else {

                // Immediate notifications carry their nonzero id. Queued notifications carry 0,
                // and intents without the extra default to 0 as well.
                int id = intent.getIntExtra("priority", 0);

                Log.e("priority", " "+ id);
                Log.e("priority1", " "+ intent.getStringExtra("playlink"));
                if(id == 0){
                    loadPendingItems();
                    Log.e("size 5", " "+ CustomNotificationExtender.pendingItems.size());
                    if(CustomNotificationExtender.pendingItems.size() > 0){
                        // Only the queue head is ever on screen, so it is taken to be the
                        // notification just tapped.
                        Intent launch_app = new Intent(Intent.ACTION_VIEW, Uri.parse(CustomNotificationExtender.pendingItems.get(0).getPlayLink()));
                        launch_app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launch_app);

                        CustomNotificationExtender.pendingItems.remove(0);
                        savePendingItems();
                        cancelNotification(id);

                        Log.e("size 1", " "+ CustomNotificationExtender.pendingItems.size());
                        if(CustomNotificationExtender.pendingItems.size() > 0){
                            // militime is stored as text and parsed here, so a value that is not a
                            // whole number throws NumberFormatException. For example, with queue
                            // [A, B] and militime 3600000, tapping A opens A, leaves [B], and B
                            // appears about an hour later.
                            scheduleAlarm(Long.parseLong(CustomNotificationExtender.pendingItems.get(0).getMilitime()));
                            stopSelf();
                        } else {
                            // The queue is now empty, so the id 0 slot is cleared to leave no
                            // stale notification behind.
                            cancelNotification(0);
                            stopSelf();
                        }
                    } else {
                        cancelNotification(0);
                        stopSelf();
                    }
                } else {

                    // An immediate notification cancels only its own id and opens its link; the
                    // pending queue is not touched.
                    cancelNotification(id);
                    Intent launch_app = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("playlink")));
                    launch_app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch_app);


                }
            }
        } else {
            stopSelf();
        }
    }


}
