// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): an interstitial that loads at once and,
// when shown, is displayed and dismissed at once. A test may set noFill to have loads fail.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public static boolean noFill;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (noFill) {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Both fire at once here; the real interstitial is dismissed only when the user closes it.
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
