// Stand-in for Google's ads SDK (not served by any registry here): native loads answer later on
// the main looper with the asked number of plain ads; isLoading() stays true until the last one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private int pending;

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, final int count) {
        pending += count;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= count; i++) {
                    pending--;
                    nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sample ad " + i, "Open"));
                }
            }
        });
    }

    public static class Builder {
        private final AdLoader adLoader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoader.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
