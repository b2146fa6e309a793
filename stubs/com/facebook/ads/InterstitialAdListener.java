// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the interstitial's callbacks.
package com.facebook.ads;

public interface InterstitialAdListener {

    /** Loaded. */
    void a(Ad ad);

    /** Displayed. */
    void b(Ad ad);

    /** Clicked. */
    void c(Ad ad);

    /** Impression logged. */
    void d(Ad ad);

    /** Dismissed. */
    void e(Ad ad);

    void onError(Ad ad, AdError error);
}
