/*
 * Robolectric tests of the push path. A OneSignal payload goes through CustomNotificationExtender:
 * high priority posts every app at once, while other priorities post the first app and queue all
 * of them as a JSON array under "GCMList". A tap runs NotificationService, which opens the app's
 * link, removes the notification and, for a queued push, schedules an alarm whose broadcast starts
 * the service again to show the next app.
 */
package photovideo.mixer.hdvideoprojector.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.onesignal.NotificationExtenderService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;
import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Application app;
    private NotificationManager notifications;
    private PromoServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Static extender state outlives a test; the counter starting at 1 gives the two
        // high-priority notifications ids 1 and 2.
        CustomNotificationExtender.pendingItems = new ArrayList<>();
        CustomNotificationExtender.notificationCounter = 1;
        server = new PromoServer(PromoServer.DATA, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JSONObject app(String name) throws Exception {
        return new JSONObject().put("app_name", name).put("message", name + " is new")
                .put("icon_url", server.url() + "/images/icon.png").put("banner_url", "")
                .put("play_link", "market://details?id=example." + name);
    }

    private void push(JSONObject data) {
        Intent intent = new Intent(app, CustomNotificationExtender.class)
                .putExtra(NotificationExtenderService.EXTRA_DATA, data.toString());
        // handleIntent runs the service's work on the test thread instead of a background one.
        Robolectric.buildIntentService(CustomNotificationExtender.class, intent).create().handleIntent();
    }

    private void waitForNotifications(int count) throws InterruptedException {
        // Posting may happen after the push returns, so this sleeps and idles the main looper up
        // to 200 rounds of 10 ms before counting.
        for (int i = 0; i < 200 && shadowOf(notifications).size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, shadowOf(notifications).size());
    }

    private String appName(Notification notification) {
        // The custom layout is a RemoteViews; applying it into a throwaway FrameLayout inflates
        // real views whose text can be read.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.txtAppName)).getText().toString();
    }

    /** Taps the notification and runs the NotificationService start that its tap intent makes. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the tap intent only queues a service start; idling delivers it, and the service
        // is then run by hand so the activity it starts can be read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(NotificationService.class, service).create().handleIntent();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartRegistersTheAlarmReceiver() {
        assertTrue(app instanceof MyApplication);
        // Nothing in the test registers this receiver, so a delivered broadcast shows that the
        // application registered it at start-up.
        app.sendBroadcast(new Intent("photovideo.mixer.hdvideoprojector.alarm.ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("isSend", false));
    }

    @Test
    public void highPriorityPostsEachAppAtOnce() throws Exception {
        JSONArray apps = new JSONArray().put(app("One")).put(app("Two"));
        push(new JSONObject().put("priority", "high").put("apps", apps.toString()));
        waitForNotifications(2);
        Notification second = shadowOf(notifications).getNotification(2);
        assertEquals("One", appName(shadowOf(notifications).getNotification(1)));
        assertEquals("Two", appName(second));
        assertEquals("Two is new", ((TextView) second.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.txtAppDescription)).getText().toString());

        Intent opened = tap(second);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.Two", opened.getDataString());
        // The tapped notification, id 2, is cancelled while id 1 stays posted.
        assertNull(shadowOf(notifications).getNotification(2));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void otherPriorityQueuesAppsAndShowsTheNextByAlarm() throws Exception {
        JSONArray apps = new JSONArray().put(app("One")).put(app("Two"));
        // "60000" is expected to become an alarm set 60 seconds after the tap.
        push(new JSONObject().put("priority", "normal").put("militime", "60000").put("apps", apps.toString()));
        waitForNotifications(1);
        // Both apps are queued, including the one already on screen, which is posted with id 0.
        assertEquals(2, new JSONArray(AppConfig.loadString(app, "GCMList")).length());
        assertEquals("One", appName(shadowOf(notifications).getNotification(0)));

        // The alarm time comes from the clock during the tap, so it is bracketed by readings
        // before and after: before + 60000 <= trigger <= after + 60000.
        long before = Calendar.getInstance().getTimeInMillis();
        Intent opened = tap(shadowOf(notifications).getNotification(0));
        long after = Calendar.getInstance().getTimeInMillis();
        assertEquals("market://details?id=example.One", opened.getDataString());
        assertEquals(1, new JSONArray(AppConfig.loadString(app, "GCMList")).length());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= after + 60000);

        // Firing the alarm sends its broadcast, which starts NotificationService; that start is
        // run by hand, as for a tap.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent show = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(NotificationService.class, show).create().handleIntent();
        assertEquals("Two", appName(shadowOf(notifications).getNotification(0)));

        opened = tap(shadowOf(notifications).getNotification(0));
        assertEquals("market://details?id=example.Two", opened.getDataString());
        // After the last tap the queue is an empty array and no notification is left.
        assertEquals(0, new JSONArray(AppConfig.loadString(app, "GCMList")).length());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void malformedPushPostsAndQueuesNothing() throws Exception {
        // Three bad payloads: no priority, an apps value that is not JSON, and an apps value that
        // is an object rather than an array.
        push(new JSONObject().put("apps", new JSONArray().put(app("One")).toString()));
        push(new JSONObject().put("priority", "high").put("apps", "One"));
        push(new JSONObject().put("priority", "normal").put("militime", "5").put("apps", "{}"));
        // A fixed wait, since a correct run posts nothing that could end a loop early.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        // Neither the in-memory queue nor the stored one may receive anything.
        assertTrue(CustomNotificationExtender.pendingItems.isEmpty());
        assertEquals("", AppConfig.loadString(app, "GCMList"));
    }
}
