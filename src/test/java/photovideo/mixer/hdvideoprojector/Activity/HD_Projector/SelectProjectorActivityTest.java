/*
 * Robolectric tests of the frame-list screen: the six frames and their tap, the native content ad
 * in its placeholder, and the rate dialog that shows two seconds after start. The dialog tests
 * move time forward by idling the main looper, and they read the rated flag and the dialog count
 * from two different preference files.
 */
package photovideo.mixer.hdvideoprojector.Activity.HD_Projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SelectProjectorActivityTest {

    /**
     * AppConfig.enabled is static and outlives a test, so it is set back to true after each one.
     */
    @After
    public void enableRateDialog() {
        AppConfig.enabled = true;
    }

    private SelectProjectorActivity start() {
        return Robolectric.buildActivity(SelectProjectorActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper by two seconds of fake time, so the dialog's delayed post
     * runs; returns null when no dialog was ever shown.
     */
    private Dialog rateDialogAfterTwoSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsSixFramesAndOpensTheTappedOne() {
        SelectProjectorActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());

        // The view holder exists only because setup() ran a layout pass; the tap on row 2 must
        // send "position" 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
    }

    @Test
    public void fillsThePlaceholderWithTheContentAd() {
        FrameLayout placeholder = (FrameLayout) start().findViewById(R.id.fl_adplaceholder);
        NativeContentAdView adView = (NativeContentAdView) placeholder.getChildAt(0);
        assertEquals(1, placeholder.getChildCount());
        // The logo view is in the layout but is expected to stay hidden.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.contentad_logo).getVisibility());
    }

    @Test
    public void rateOpensTheStoreAndStoresRated() {
        SelectProjectorActivity activity = start();
        // Nothing is shown before the delay has passed.
        assertNull(ShadowDialog.getLatestDialog());
        Dialog dialog = rateDialogAfterTwoSeconds();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ivRateIcon).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=photovideo.mixer.hdvideoprojector", store.getDataString());
        assertTrue(AppConfig.loadBoolean(activity, "isRated"));
        // dialog_count lives in the preference file named after the package, while isRated, read
        // through AppConfig, lives in the one named after app_name.
        assertEquals(1, activity.getSharedPreferences(activity.getPackageName(), 0).getInt("dialog_count", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remindLaterStoresNotRated() {
        SelectProjectorActivity activity = start();
        Dialog dialog = rateDialogAfterTwoSeconds();
        dialog.findViewById(R.id.txtReminmeLater).performClick();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.app_name), 0);
        assertTrue(prefs.contains("isRated"));
        // The default of true makes this fail unless false was actually written, so "remind later"
        // must store an explicit not-rated value.
        assertFalse(prefs.getBoolean("isRated", true));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noDialogOnAScreenDestroyedBeforeIt() {
        // Rotation destroys the screen without finishing it.
        Robolectric.buildActivity(SelectProjectorActivity.class).setup().destroy();
        // The pending post must not show a dialog for an activity that is already destroyed.
        assertNull(rateDialogAfterTwoSeconds());
    }

    @Test
    public void noDialogOnceRated() {
        // Stored before the activity starts, so the check made at start-up already sees it.
        AppConfig.saveBoolean(RuntimeEnvironment.getApplication(), "isRated", true);
        start();
        assertNull(rateDialogAfterTwoSeconds());
    }
}
