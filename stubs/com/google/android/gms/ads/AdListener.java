// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the ad callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    /** The ad has opened. */
    public void b() {
    }

    /** The ad has closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
