/*
 * Home screen that sends the user to the frame list and, on a fresh launch with network, starts
 * three AppLoader requests with itself as the callback. Each result arrives through one of the
 * LoadCallback methods, which stores it in a static AppConfig field, so the lists outlive this
 * activity and are shared across the process.
 */
package photovideo.mixer.hdvideoprojector.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import photovideo.mixer.hdvideoprojector.Activity.HD_Projector.SelectProjectorActivity;
import photovideo.mixer.hdvideoprojector.R;
import photovideo.mixer.hdvideoprojector.b.AppConfig;
import photovideo.mixer.hdvideoprojector.c.AppItem;
import photovideo.mixer.hdvideoprojector.d.AppLoader;

/**
 * Home screen: one button opens the frame list. On a fresh start (not when sent back here with
 * "ToHome") and with the network up, it loads the promo app lists and keeps each one that came.
 */
public class MainActivity extends AppCompatActivity implements AppLoader.LoadCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnSelectProjector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectProjectorActivity.class));
            }
        });

        // A home screen reached with "ToHome" true skips all three loads, and so does one started
        // offline; the AppConfig lists then keep whatever they held before.
        if (!getIntent().getBooleanExtra("ToHome", false) && AppConfig.isNetworkAvailable(this)) {
            AppLoader appLoader = new AppLoader();
            appLoader.loadSplash(this, AppConfig.splashPath);
            appLoader.loadExit(this, AppConfig.exitMainPath);
            appLoader.loadExitDialog(this, AppConfig.exitFourPath);
        }
    }

    @Override
    public void onSplashLoaded(ArrayList<AppItem> apps) {
        // A null list leaves the previous one in place, so a failed load does not wipe out a list
        // that an earlier load stored.
        if (apps != null) {
            AppConfig.splashApps = apps;
        }
    }

    @Override
    public void onExitLoaded(ArrayList<AppItem> apps) {
        if (apps != null) {
            AppConfig.exitApps = apps;
        }
    }

    @Override
    public void onExitDialogLoaded(ArrayList<AppItem> apps) {
        if (apps != null) {
            AppConfig.exitDialogApps = apps;
        }
    }
}
