// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): with no ad server, loadAd hands the content-ad
// listener one blank content ad at once: empty texts, no images and no logo.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;

    private AdLoader(NativeContentAd.OnContentAdLoadedListener contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    public void loadAd(AdRequest request) {
        if (contentAdListener != null) {
            contentAdListener.onContentAdLoaded(new NativeContentAd() {
                public CharSequence getHeadline() {
                    return "";
                }

                public List<NativeAd.Image> getImages() {
                    return new ArrayList<>();
                }

                public CharSequence getBody() {
                    return "";
                }

                public NativeAd.Image getLogo() {
                    return null;
                }

                public CharSequence getCallToAction() {
                    return "";
                }

                public CharSequence getAdvertiser() {
                    return "";
                }
            });
        }
    }

    public static class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdListener = listener;
            return this;
        }

        /**
         * The options are ignored here; the real loader applies them to the ads it requests.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * The listener is dropped, so it never hears anything; the real loader calls its
         * onAdFailedToLoad when no ad comes.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(contentAdListener);
        }
    }
}
