/*
 * Robolectric test that AppLoader reports failures as a null list: a path the local server does
 * not serve must call back with null, and parseApps must reject a JSON array whose entries lack a
 * field.
 */
package photovideo.mixer.hdvideoprojector.d;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import photovideo.mixer.hdvideoprojector.b.AppConfig;
import photovideo.mixer.hdvideoprojector.c.AppItem;
import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {

    /** A context that is the loader's callback, as the home screen is. */
    static class Callback extends ContextWrapper implements AppLoader.LoadCallback {
        /**
         * Set on any splash callback, so a null list can be told apart from no callback at all.
         */
        boolean called;
        ArrayList<AppItem> apps;

        Callback() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onSplashLoaded(ArrayList<AppItem> _apps) {
            called = true;
            apps = _apps;
        }

        public void onExitLoaded(ArrayList<AppItem> _apps) {
        }

        public void onExitDialogLoaded(ArrayList<AppItem> _apps) {
        }
    }

    @Test
    public void errorsGiveNoList() throws Exception {
        PromoServer server = new PromoServer(PromoServer.DATA, 0);
        AppConfig.baseUrl = server.url() + "/service";
        Callback callback = new Callback();
        new AppLoader().loadSplash(callback, "/app_link/no_such_list");
        // Up to 200 rounds of 10 ms, idling the main looper each time so a posted callback can
        // run.
        for (int i = 0; i < 200 && !callback.called; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        assertTrue(callback.called);
        assertNull(callback.apps);

        JSONArray apps = new JSONArray()
                .put(new JSONObject().put("application_name", "A").put("application_link", "a").put("icon_link", "i"))
                .put(new JSONObject().put("application_name", "B").put("application_link", "b"));
        // Only the second entry lacks "icon_link", yet the whole result is null, so one bad entry
        // rejects the full list.
        assertNull(new AppLoader().parseApps(apps));
    }
}
