/*
 * Full-screen player page where the user picks a video from the device and it plays inside a
 * themed frame chosen by the "position" extra, with interstitial ads around the picking. onCreate
 * starts loading both interstitials before binding views, then reads the position and applies the
 * theme, so views must be bound before applyTheme runs. The add-video button goes through the
 * Facebook interstitial when it is loaded and the network is up, and that ad's dismiss callback
 * opens the picker; the video button opens the picker directly. Every picker launch uses request
 * code 0, and onActivityResult plays the returned URI and then tries to show the AdMob
 * interstitial, which reloads itself each time it closes.
 */
package photovideo.mixer.hdvideoprojector.Activity.HD_Projector;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import photovideo.mixer.hdvideoprojector.Activity.MainActivity;
import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;

public class VideoScreenActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView addVideoButton, backButton, videoButton, homeButton, mobileImage;

    private VideoView videoView;
    private LinearLayout topLayout, middleLayout, bottomLayout;
    private TextView videoText;
    /**
     * Fully qualified because the Google InterstitialAd class is imported under the same simple
     * name.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Selects one of six themes in applyTheme; values outside 0 to 5 leave the layout's default
     * images in place.
     */
    private int selectedIndex;
    private InterstitialAd adMobInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_projector_screen);
        loadFacebookInterstitial();

        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();

        bindViews();

        // Falls back to 0, the first theme, when the launching intent carries no "position" extra.
        selectedIndex = getIntent().getIntExtra("position", 0);

        applyTheme();
    }

    /**
     * Sets the top and bottom frame backgrounds and the device image for indices 0 to 5; for
     * example, position 2 gives st3, sb3 and m3.
     */
    private void applyTheme() {
        //Apply Theme

        if (selectedIndex == 0) {

            topLayout.setBackgroundResource(R.mipmap.st1);
            bottomLayout.setBackgroundResource(R.mipmap.sb1);
            mobileImage.setImageResource(R.mipmap.m1);
        } else if (selectedIndex == 1) {
            topLayout.setBackgroundResource(R.mipmap.st2);
            bottomLayout.setBackgroundResource(R.mipmap.sb2);
            mobileImage.setImageResource(R.mipmap.m2);
        } else if (selectedIndex == 2) {
            topLayout.setBackgroundResource(R.mipmap.st3);
            bottomLayout.setBackgroundResource(R.mipmap.sb3);
            mobileImage.setImageResource(R.mipmap.m3);
        } else if (selectedIndex == 3) {
            topLayout.setBackgroundResource(R.mipmap.st4);
            bottomLayout.setBackgroundResource(R.mipmap.sb4);
            mobileImage.setImageResource(R.mipmap.m4);
        } else if (selectedIndex == 4) {
            topLayout.setBackgroundResource(R.mipmap.st5);
            bottomLayout.setBackgroundResource(R.mipmap.sb5);
            mobileImage.setImageResource(R.mipmap.m5);
        } else if (selectedIndex == 5) {
            topLayout.setBackgroundResource(R.mipmap.st6);
            bottomLayout.setBackgroundResource(R.mipmap.sb6);
            mobileImage.setImageResource(R.mipmap.m6);
        }
    }

    private void bindViews() {
        topLayout = (LinearLayout) findViewById(R.id.linear1);
        middleLayout = (LinearLayout) findViewById(R.id.linear2);
        bottomLayout = (LinearLayout) findViewById(R.id.linear3);
        videoButton = (ImageView) findViewById(R.id.videoBtn);
        videoView = (VideoView) findViewById(R.id.videoView1);
        mobileImage = (ImageView) findViewById(R.id.mobileImg);
        backButton = (ImageView) findViewById(R.id.iv_back);
        addVideoButton = (ImageView) findViewById(R.id.add_video);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        videoText = (TextView) findViewById(R.id.txt_video);

        // All four buttons share this activity's onClick, which branches on the view id.
        addVideoButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    /**
     * The load and open callbacks are empty; only closing does work, reloading so that this single
     * instance can be shown again later.
     */
    private InterstitialAd createAdMobInterstitial() {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown once per load, so a fresh load starts as soon as it
                // closes.
                loadAdMobInterstitial();
            }
        });

        return interstitialAd;
    }

    /**
     * Uses the field directly, so it must run after createAdMobInterstitial has assigned it, as
     * onCreate does.
     */
    private void loadAdMobInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * When the ad is not loaded yet nothing happens, and no new load is started here.
     */
    private void showAdMobInterstitial() {
        // Show the ad if it's ready

        if (adMobInterstitial != null && adMobInterstitial.isLoaded())
            adMobInterstitial.show();
    }

    /**
     * Creates the ad and starts its first load; every listener callback is empty except dismissal.
     */
    private void loadFacebookInterstitial() {

        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                // Reloads first so a later add-video tap can show an ad again, then opens the
                // picker that the tap was meant to open.
                facebookInterstitial.loadAd();

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("video/*");
                startActivityForResult(photoPickerIntent, 0);
            }
        });

        facebookInterstitial.loadAd();
    }

    private void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {

            facebookInterstitial.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Uri selectedVideoUri = data.getData();
                try {
                    MediaController mediaController = new MediaController(this);
                    // Anchors the playback controls to the video view.
                    mediaController.setAnchorView(videoView);

                    // video play
                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(selectedVideoUri);

                    videoView.start();

                    // Hides the prompt button and its text so only the playing video remains in
                    // the frame.
                    videoButton.setVisibility(View.GONE);
                    videoText.setVisibility(View.GONE);

                    // Shown right after playback starts; when it closes, its listener loads the
                    // next one.
                    showAdMobInterstitial();
                } catch (Exception e) {
                    // Playback setup errors are only printed; the picker can still be used again.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly instead of the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            //pick a video on button click...
            case R.id.videoBtn:
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPickerIntent.setType("video/*");
                startActivityForResult(photoPickerIntent, 0);
                break;
            case R.id.add_video:

                // With a loaded interstitial, the picker opens when the ad is dismissed; otherwise
                // it opens directly.
                if (AppConfig.isNetworkAvailable(this) && facebookInterstitial.isAdLoaded())
                    showFacebookInterstitial();
                else {
                    Intent photoPickerIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent1.setType("video/*");
                    startActivityForResult(photoPickerIntent1, 0);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home:
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so MainActivity starts as its
                // only activity and receives "ToHome" as true.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.putExtra("ToHome", true);
                startActivity(mainIntent);
                finish();
                // Called after finish and after MainActivity has been launched, so the ad is shown
                // while this screen is already finishing.
                showAdMobInterstitial();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback when returning from the picker or an ad; before any video is chosen the
        // view has no source and nothing plays.
        videoView.start();
    }
}
