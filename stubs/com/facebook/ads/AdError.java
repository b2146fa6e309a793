// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): why an ad failed.
package com.facebook.ads;

/**
 * Empty here; the library's AdError offers getErrorCode and getErrorMessage.
 */
public class AdError {
}
