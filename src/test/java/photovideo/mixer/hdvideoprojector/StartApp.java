/*
 * Manual runner rather than a check: it makes no assertions and only prints the loaded list sizes
 * and the picture path.
 */
package photovideo.mixer.hdvideoprojector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import photovideo.mixer.hdvideoprojector.b.AppConfig;
import promoserver.PromoServer;

/**
 * Starts the app in its host: the promo-server replacement on 127.0.0.1, then the launcher activity
 * from the manifest. Saves a picture of the home screen under target/ and prints its path.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromoServer server = new PromoServer(PromoServer.DATA, 0);
        AppConfig.baseUrl = server.url() + "/service";

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is found by name from the manifest's launch intent, so this follows
        // whichever activity the manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waits up to 200 rounds of 25 ms for all three lists; if they stay empty it carries on
        // anyway and prints whatever sizes were reached.
        for (int i = 0; i < 200 && (AppConfig.splashApps.isEmpty() || AppConfig.exitApps.isEmpty()
                || AppConfig.exitDialogApps.isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server is stopped before drawing, so the picture shows the state the loads left
        // behind.
        server.stop();
        System.out.println("Promo lists loaded: splash " + AppConfig.splashApps.size() + ", exit "
                + AppConfig.exitApps.size() + ", exit dialog " + AppConfig.exitDialogApps.size());

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only because setup() laid it out; createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Home screen: " + png);
    }
}
