// Stand-in for Google's ads SDK (not served by any registry here): holds the ad and its asset
// views; nothing is tracked or reported.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
