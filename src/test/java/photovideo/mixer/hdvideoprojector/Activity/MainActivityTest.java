/*
 * Robolectric tests of the home screen against a local PromoServer: the frame-list button, a fresh
 * start that fills the three AppConfig lists and caches their JSON in preferences, and a "ToHome"
 * start that loads nothing. Setup points AppConfig.baseUrl at the server and empties the static
 * lists, which the tests use to tell whether loads arrived.
 */
package photovideo.mixer.hdvideoprojector.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import photovideo.mixer.hdvideoprojector.Activity.HD_Projector.SelectProjectorActivity;
import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;
import photovideo.mixer.hdvideoprojector.c.AppItem;
import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PromoServer server;

    @Before
    public void startServer() throws Exception {
        server = new PromoServer(PromoServer.DATA, 0);
        AppConfig.baseUrl = server.url() + "/service";
        // The lists are static and survive earlier tests, so they are emptied here; the wait loop
        // and the emptiness checks depend on it.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.exitDialogApps = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void buttonOpensFrameList() {
        // "ToHome" keeps this test from starting network loads it does not wait for.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("ToHome", true)).setup().get();
        activity.findViewById(R.id.btnSelectProjector).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectProjectorActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void freshStartLoadsThePromoLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop gives the loads real time with sleep and runs posted callbacks by idling the
        // main looper, up to 200 rounds of 25 ms (about 5 seconds), until all three lists are
        // non-empty.
        for (int i = 0; i < 200 && (AppConfig.splashApps.isEmpty() || AppConfig.exitApps.isEmpty()
                || AppConfig.exitDialogApps.isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // These values come from PromoServer.DATA: three splash apps, and at least two in the
        // exit-dialog list.
        assertEquals(3, AppConfig.splashApps.size());
        assertEquals("Photo Frames", AppConfig.splashApps.get(0).getAppName());
        assertEquals("market://details?id=example.photo.frames", AppConfig.splashApps.get(0).getLink());
        assertEquals("Music Player", AppConfig.exitApps.get(0).getAppName());
        AppItem last = AppConfig.exitDialogApps.get(1);
        assertEquals("Video Mixer", last.getAppName());
        assertEquals("market://details?id=example.video.mixer", last.getLink());
        // The load also sets the privacy and account links in AppConfig.
        assertEquals("https://apps.example/privacy", AppConfig.privacyLink);
        assertEquals("https://apps.example/account", AppConfig.acLink);

        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.app_name), 0);
        // Each list's raw JSON is cached under its own key, so the check looks for an app name
        // inside the text rather than parsing it.
        assertTrue(prefs.getString("splash1_json", "").contains("Slideshow Maker"));
        assertTrue(prefs.getString("exit_json", "").contains("Photo Collage"));
        assertTrue(prefs.getString("exit_json_dialog", "").contains("Voice Recorder"));
    }

    @Test
    public void startedWithToHomeLoadsNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ToHome", true)).setup();
        // A fixed wait, since nothing arrives that could end a loop; any stray load gets 300 ms to
        // post its result.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.splashApps.isEmpty());
        assertTrue(AppConfig.exitApps.isEmpty());
        assertTrue(AppConfig.exitDialogApps.isEmpty());
    }
}
