/*
 * Robolectric tests of the video screen: the frame theme chosen by the "position" extra, the video
 * picker and its result, and the back and home buttons. Each test builds its own activity with
 * start(), and every picker check consumes one started-for-result intent, so two clicks need two
 * checks.
 */
package photovideo.mixer.hdvideoprojector.Activity.HD_Projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photovideo.mixer.hdvideoprojector.Activity.MainActivity;
import photovideo.mixer.hdvideoprojector.R;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenActivityTest {

    private VideoScreenActivity start(int position) {
        // The intent carries only "position", as the frame list sends it.
        Intent intent = new Intent().putExtra("position", position);
        return Robolectric.buildActivity(VideoScreenActivity.class, intent).setup().get();
    }

    private Intent assertPickerStarted(Activity activity) {
        // Takes the next start-for-result off the shadow's queue, so each call checks exactly one
        // picker launch.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        return pick;
    }

    @Test
    public void appliesTheThemeOfItsPosition() {
        // Position 3 is expected to select the resources numbered 4 (st4, sb4, m4), one above the
        // zero-based position.
        VideoScreenActivity activity = start(3);
        assertEquals(R.mipmap.st4, shadowOf(activity.findViewById(R.id.linear1).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.sb4, shadowOf(activity.findViewById(R.id.linear3).getBackground()).getCreatedFromResId());
        ImageView phone = (ImageView) activity.findViewById(R.id.mobileImg);
        assertEquals(R.mipmap.m4, shadowOf(phone.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedVideoPlaysAndHidesThePrompt() {
        VideoScreenActivity activity = start(0);
        activity.findViewById(R.id.videoBtn).performClick();
        // A cancelled pick with null data must leave the prompt button and its text visible.
        shadowOf(activity).receiveResult(assertPickerStarted(activity), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_video).getVisibility());

        Uri video = Uri.parse("content://media/external/video/media/7");
        activity.findViewById(R.id.videoBtn).performClick();
        // An OK result passes the chosen URI in the intent data; the VideoView must get exactly
        // that URI, and the prompt goes away.
        shadowOf(activity).receiveResult(assertPickerStarted(activity), Activity.RESULT_OK, new Intent().setData(video));
        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView1);
        assertEquals(video.toString(), shadowOf(videoView).getVideoURIString());
        assertEquals(View.GONE, activity.findViewById(R.id.videoBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_video).getVisibility());
    }

    @Test
    public void addVideoReachesThePickerWithAndWithoutNetwork() {
        VideoScreenActivity activity = start(1);
        activity.findViewById(R.id.add_video).performClick();
        assertPickerStarted(activity);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection; the add button must still
        // reach the picker.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.add_video).performClick();
        assertPickerStarted(activity);
    }

    @Test
    public void addVideoReachesThePickerWhenNoAdLoaded() {
        // noFill is static, so finally resets it even when an assertion fails, leaving later tests
        // unaffected.
        com.facebook.ads.InterstitialAd.noFill = true;
        try {
            VideoScreenActivity activity = start(1);
            activity.findViewById(R.id.add_video).performClick();
            assertPickerStarted(activity);
        } finally {
            com.facebook.ads.InterstitialAd.noFill = false;
        }
    }

    @Test
    public void backAndBackButtonFinish() {
        VideoScreenActivity activity = start(2);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity, since the first one is already finishing.
        activity = start(2);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeStartsMainActivityAsANewTask() {
        VideoScreenActivity activity = start(5);
        activity.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly these two, which clear the old task so the home screen
        // becomes its only activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // "ToHome" tells MainActivity to skip its promo loads.
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(activity.isFinishing());
    }
}
