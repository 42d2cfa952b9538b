// Stand-in for Google's ads SDK (not served by any registry here): a plain native ad of a headline
// and a call to action.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private String headline;
    private String callToAction;

    public UnifiedNativeAd(String headline, String callToAction) {
        this.headline = headline;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** Releases the ad's assets; it is not to be shown again. */
    public void destroy() {
        headline = null;
        callToAction = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
