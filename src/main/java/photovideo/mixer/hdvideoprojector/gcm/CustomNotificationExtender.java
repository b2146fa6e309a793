/*
 * Intercepts incoming OneSignal push payloads and turns their list of promoted apps into custom
 * notifications. A payload with priority high shows every app at once, each under a new id from
 * notificationCounter. Any other priority appends the apps to the static pendingItems queue and
 * persists the queue as JSON under GCMList. In that case an app is shown only when it is the sole
 * queued entry, and NotificationService advances the queue when that notification is tapped.
 * Building a notification downloads images, so it runs in the background half of an AsyncTask and
 * is posted from its main-thread half.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;

public class CustomNotificationExtender extends NotificationExtenderService {

    /**
     * Starts at 1 and only grows, so immediate notifications get ids 1, 2, 3 and never take id 0,
     * which the queued path uses. As a plain static it restarts at 1 in a new process.
     */
    public static int notificationCounter = 1;
    /**
     * Shared with NotificationService, which reloads it from preferences and removes entries from
     * its head.
     */
    public static ArrayList<NotificationItem> pendingItems = new ArrayList<>();
    private OreoNotificationBuilder oreoBuilder;

    /**
     * Returns null when the URL is malformed, the connection fails or the bytes do not decode as
     * an image.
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
     * doInBackground runs buildNotification off the main thread, where network downloads are
     * allowed. onPostExecute then runs postNotification on the main thread with that result.
     */
    class NotificationTask extends AsyncTask {

        NotificationItem item;
        NotificationManager manager;
        Notification.Builder builder;
        NotificationCompat.Builder compatBuilder;

        public NotificationTask(NotificationItem _item) {
            this.item = _item;
        }

        /**
         * Sets the manager and one of the two builders as side effects and always returns null.
         * The manager is assigned last, so if any earlier step throws it stays null and
         * postNotification posts nothing.
         */
        protected Bitmap buildNotification(String... objects) {
            try {

                RemoteViews notification = new RemoteViews(getPackageName(), R.layout.notification);
                // The icon is fetched here and again for the big view, so a notification with a
                // banner makes three downloads.
                notification.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(item.getIconUrl()));
                notification.setTextViewText(R.id.txtAppName, item.getAppName());
                notification.setTextViewText(R.id.txtAppDescription, item.getMessage());
                RemoteViews notificationBig = null;

                // The expanded layout is built only when a banner URL is present. Without one, the
                // notification has just the collapsed view.
                if (item.getBannerUrl() != null && !item.getBannerUrl().equals("")) {
                    notificationBig = new RemoteViews(getPackageName(), R.layout.notification_big);
                    notificationBig.setImageViewBitmap(R.id.ivAppImage, downloadBitmap(item.getIconUrl()));
                    notificationBig.setImageViewBitmap(R.id.ivBanner, downloadBitmap(item.getBannerUrl()));
                    notificationBig.setTextViewText(R.id.txtAppName, item.getAppName());
                    notificationBig.setTextViewText(R.id.txtAppDescription, item.getMessage());
                }

                Intent yesReceive = new Intent(CustomNotificationExtender.this, NotificationService.class);
                // The id travels as the priority extra. A nonzero value makes NotificationService
                // open this play link directly, while 0, the id of queued items, sends the tap to
                // the pending queue instead.
                yesReceive.putExtra("priority", item.getId());
                yesReceive.putExtra("playlink", item.getPlayLink());
                // The item id is the request code, so each immediate notification gets its own
                // PendingIntent. FLAG_ONE_SHOT lets that intent be sent only once.
                PendingIntent pendingIntentYes = PendingIntent.getService(CustomNotificationExtender.this, item.getId(), yesReceive, PendingIntent.FLAG_ONE_SHOT);

                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // On Android O and later the builder comes from OreoNotificationBuilder; older
                // versions use the support-library builder below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    oreoBuilder = new OreoNotificationBuilder(getApplicationContext());
                    builder = oreoBuilder.createBuilder(notification, notificationBig, pendingIntentYes, notificationSound);
                } else {
                    compatBuilder = new NotificationCompat.Builder(CustomNotificationExtender.this)
                            .setSmallIcon(R.drawable.ic_bell_1)
                            .setContentTitle(getString(R.string.app_name))
                            .setSound(notificationSound)
                            .setContentIntent(pendingIntentYes)
                            .setOngoing(false).setAutoCancel(true).setCustomContentView(notification);

                    if (notificationBig != null) {
                        compatBuilder.setCustomBigContentView(notificationBig);
                    }
                }

                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            } catch (Exception e1) {
                e1.printStackTrace();
                Log.e("OneSignalExample", " " + e1.getMessage());
            }
            return null;
        }

        /**
         * Posts under the item id, so a later notification with the same id replaces this one.
         * With id 0, every queued notification takes the same slot.
         */
        protected void postNotification(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.notify(item.getId(), builder.build());
                } else {
                    manager.notify(item.getId(), compatBuilder.build());
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return buildNotification((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            postNotification((Bitmap) o);
        }
    }

    private void showItem(NotificationItem item){
        Log.e("OneSignalExample", "NotificationID objGcmModel: " + item);
        NotificationTask task = new NotificationTask(item);
        // execute uses AsyncTask's serial executor, so items are built and posted one after
        // another in call order.
        task.execute(new String[0]);
    }

    /**
     * Serializes the whole queue with Gson and stores it synchronously under GCMList, where
     * NotificationService.loadPendingItems reads it back.
     */
    private void savePendingItems(){
        Gson gson = new Gson();
        String jsonGson = gson.toJson(pendingItems);
        AppConfig.saveString(this, "GCMList", jsonGson);
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        JSONObject data = receivedResult.payload.additionalData;
        Log.e("OneSignalExample", "NotificationID data: " + data);
        if (data != null) {
            if (data.has("priority")) {
                try {
                    Log.e("OneSignalExample", "NotificationID data: " + data);
                    String priority = data.getString("priority");

                    if (priority != null) {
                        if (priority.equals("high")) {
                            // The apps value is a JSON array encoded as a string, so it is parsed
                            // a second time here.
                            if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                                try {
                                    JSONArray jArray = new JSONArray(data.getString("apps"));
                                    if (jArray != null && jArray.length() > 0) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            NotificationItem item = new NotificationItem();
                                            item.setMessage(jArray.getJSONObject(i).getString("message"));
                                            if (jArray.getJSONObject(i).getString("banner_url") != null && !jArray.getJSONObject(i).getString("banner_url").equals("")) {
                                                // A non-empty banner_url is a file name that gets
                                                // the image server prefix. An empty one leaves the
                                                // banner null, so that item gets no expanded view.
                                                item.setBannerUrl("http://promo-server.example/images/" + jArray.getJSONObject(i).getString("banner_url"));
                                            }
                                            item.setIconUrl(jArray.getJSONObject(i).getString("icon_url"));
                                            item.setPlayLink(jArray.getJSONObject(i).getString("play_link"));
                                            item.setAppName(jArray.getJSONObject(i).getString("app_name"));
                                            // Post-increment: the item takes the current counter
                                            // value and the counter moves on by one.
                                            item.setId(notificationCounter++);

                                            showItem(item);
                                        }
                                    }
                                } catch (Exception e3) {
                                    // One bad entry aborts the rest of the array, but entries
                                    // already handled stay shown or queued.
                                    e3.printStackTrace();
                                }
                            }
                        }  else {
                            if (data.getString("apps") != null && !data.getString("apps").equals("")) {
                                try {
                                    JSONArray jArray = new JSONArray(data.getString("apps"));
                                    if (jArray != null && jArray.length() > 0) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            NotificationItem item = new NotificationItem();
                                            item.setMessage(jArray.getJSONObject(i).getString("message"));
                                            if (jArray.getJSONObject(i).getString("banner_url") != null && !jArray.getJSONObject(i).getString("banner_url").equals("")) {
                                                item.setBannerUrl("http://promo-server.example/images/" + jArray.getJSONObject(i).getString("banner_url"));
                                            }
                                            item.setIconUrl(jArray.getJSONObject(i).getString("icon_url"));
                                            item.setPlayLink(jArray.getJSONObject(i).getString("play_link"));
                                            item.setAppName(jArray.getJSONObject(i).getString("app_name"));
                                            // The delay is read from the payload, not from the app
                                            // entry, so every app of one push shares it.
                                            // NotificationService treats it as milliseconds to
                                            // wait before showing the next app.
                                            item.setMilitime(data.getString("militime"));
                                            // Id 0 routes a tap on this notification to the queue
                                            // branch of NotificationService.
                                            item.setId(0);

                                            pendingItems.add(item);
                                            // The queue is saved after every add, so storage
                                            // matches memory even if the process dies partway
                                            // through the array.
                                            savePendingItems();
                                            // Only an item added to an empty queue is shown now;
                                            // the rest wait until the shown one is tapped. For
                                            // example, three apps pushed into an empty queue show
                                            // the first and store the other two.
                                            if(pendingItems.size()==1){
                                                showItem(item);
                                            }
                                        }
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return true;
    }

}
