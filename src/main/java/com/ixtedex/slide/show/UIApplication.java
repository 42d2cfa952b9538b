/*
 * Keeps app-wide values and helpers: onCreate records the screen width in WIDTH for the other
 * screens to read, so WIDTH stays 0 until the application has been created.
 */
package com.ixtedex.slide.show;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class UIApplication extends Application {
    /** How many photos one slideshow may hold. */
    public static int maxNumOfImages = 20;
    /** The screen's width in pixels. */
    public static int WIDTH;

    @Override
    public void onCreate() {
        super.onCreate();
        WIDTH = getResources().getDisplayMetrics().widthPixels;
    }

    /** Puts a banner for adUnitId into container and loads it. */
    public static void initAdMobBanner(Activity activity, RelativeLayout container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        // The banner is given the container's full width and height.
        container.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 10 * 480 / 160 =
        // 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
