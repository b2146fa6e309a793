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

    /** Loads an ad. */
    public void a() {
        if (noFill) {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.a(this);
        }
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.b(this);
            listener.e(this);
        }
    }
}
