/*
 * Shows a single-column list of six projector frame images, fills an ad placeholder with a native
 * content ad once one arrives, and may pop up a full-screen rate prompt two seconds after
 * creation. onCreate starts the ad request first, schedules the prompt only while the stored
 * "isRated" flag is false, then builds the recycler and fills the image list it was handed. The
 * handler is shared between the scheduled prompt and onDestroy, which empties its queue. Whether
 * the prompt really appears also depends on the static AppConfig.enabled flag, which both prompt
 * buttons clear.
 */
package photovideo.mixer.hdvideoprojector.Activity.HD_Projector;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.adapter.ProjectorAdapter;
import photovideo.mixer.hdvideoprojector.b.AppConfig;

public class SelectProjectorActivity extends AppCompatActivity {

    /**
     * Holds drawable resource ids in display order; this same list instance is given to the
     * adapter in setupRecycler and filled afterwards by loadProjectorImages.
     */
    private final ArrayList<Integer> projectorImages = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Starts at zero for every new activity instance and is raised only by the rate button, so a
     * single tap stores 1 as "dialog_count".
     */
    private int dialogCount;
    /**
     * Created on the activity's construction thread, the main thread, so posted runnables run
     * where dialogs may be shown.
     */
    private final Handler handler = new Handler();

    /**
     * Each asset view is registered with the ad view before being read back through its getter, so
     * the casts below rely on R.layout.ad_content holding TextViews and ImageViews under these
     * ids.
     */
    private void populateAdView(NativeContentAd nativeAd,
                                NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());

        List<NativeAd.Image> images = nativeAd.getImages();

        // Only the first image is used; with an empty list the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }


        NativeAd.Image logoImage = nativeAd.getLogo();
        // The logo is optional; INVISIBLE rather than GONE keeps its space so the rest of the
        // layout does not shift.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Ties the ad object to this view only after every asset view has been registered and
        // filled.
        adView.setNativeAd(nativeAd);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_projector);

        //request native ad
        loadNativeAd();
        scheduleRateDialog();
        setupRecycler();
        loadProjectorImages();
    }


    /**
     * Adds six ids in a fixed order, so list positions run from 0 to 5.
     */
    private void loadProjectorImages() {
        projectorImages.add(R.mipmap.p1);
        projectorImages.add(R.mipmap.p2);
        projectorImages.add(R.mipmap.p3);
        projectorImages.add(R.mipmap.p4);
        projectorImages.add(R.mipmap.p5);
        projectorImages.add(R.mipmap.p6);
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 turns the grid into a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        ProjectorAdapter adapter = new ProjectorAdapter(this, projectorImages);
        recyclerView.setAdapter(adapter);
    }

    private void scheduleRateDialog() {
        // Once "isRated" is stored true, which only the rate button does, the prompt is never
        // scheduled again.
        if (!AppConfig.loadBoolean(this, "isRated")) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The runnable fires two seconds later, when the activity may already be
                    // finishing; showing a dialog on a window that is going away would fail.
                    // onDestroy removes it, so a destroyed screen never shows it.
                    if (!isFinishing()) {
                        showRateDialog();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // A null token clears every queued callback and message on this handler, not only the rate
        // prompt.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeAd) {

                // Looked up when the ad arrives rather than at creation; removeAllViews below
                // means a later load replaces the old ad instead of stacking a second one.
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

                // Inflated with no parent because it is added to the placeholder explicitly once
                // populated.
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);



        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // A failed load is only logged; the placeholder keeps its layout content and no
                // retry is made.
                Log.e("mila", "Failed to load native ad:: " + errorCode);

            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();

        AdRequest request = new AdRequest.Builder().build();

        adLoader.loadAd(request);
    }

    /**
     * Builds a non-cancelable, full-screen translucent dialog from R.layout.rateus that only its
     * two buttons dismiss, and shows it only if AppConfig.enabled is still true at the end.
     */
    public void showRateDialog() {

        final Dialog rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The window covers the full display.
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Back presses and outside touches do not close it, leaving the two buttons as the only
        // way out.
        rateDialog.setCancelable(false);

        rateDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        rateDialog.getWindow().setLayout(width, height);
        rateDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        rateDialog.setContentView(R.layout.rateus);

        LinearLayout rate = (LinearLayout) rateDialog.findViewById(R.id.ivRateIcon);
        TextView remindLater = (TextView) rateDialog.findViewById(R.id.txtReminmeLater);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.blink_splash);
        rate.setAnimation(shake);

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store is opened first; the preferences below are written even when no store
                // app exists, since openPlayStore deals with that itself.
                openPlayStore();
                AppConfig.enabled = false;
                ++dialogCount;
                AppConfig.saveInt(SelectProjectorActivity.this, "dialog_count", dialogCount);
                AppConfig.saveBoolean(SelectProjectorActivity.this, "isRated", true);
                rateDialog.dismiss();
            }
        });

        remindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the static flag stops any later showRateDialog call in this process
                // from showing, while storing "isRated" as false lets a fresh activity schedule
                // the prompt again.
                AppConfig.enabled = false;
                AppConfig.saveBoolean(SelectProjectorActivity.this, "isRated", false);
                // Writes the constant 1 here, not the dialogCount field.
                AppConfig.saveInt(SelectProjectorActivity.this, "dialog_count", 1);
                rateDialog.dismiss();
            }
        });
        // Checked only after the whole dialog is built, so with the flag off the setup runs but
        // nothing is displayed.
        if (AppConfig.enabled)
            rateDialog.show();
    }

    public void openPlayStore() {

        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
