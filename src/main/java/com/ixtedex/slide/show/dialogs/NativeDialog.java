/*
 * Shows a popup dialog that can hold a native ad and may show a full-screen interstitial ad when
 * it closes. The interstitial starts loading in onCreate so it has time to be ready by dismiss. A
 * caller invokes showNative with a guideline and a container. That call requests a native ad, and
 * a successful load hands it to setNative, which draws it into the container. The loaded native ad
 * is kept in a field so dismiss can destroy it. dismiss then rolls a resource-set percentage to
 * decide whether the interstitial appears.
 */
package com.ixtedex.slide.show.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.UIApplication;
import com.ixtedex.slide.show.helpers.NativeAdSettingsHelper;

import java.util.Random;

public class NativeDialog extends Dialog {
    /**
     * Created and loaded in onCreate; dismiss shows it only once it reports loaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Set only by the load callback in showNative; stays null if no native ad arrives, and dismiss
     * checks for that.
     */
    UnifiedNativeAd nativeAd;

    Activity mActivity;

    NativeDialog(@NonNull Activity context) {
        super(context, R.style.Dialog);
        mActivity = context;
    }

    void showNative(Guideline guideLine, RelativeLayout nativeContainerR) {
        // When the resource flag is off, no ad is requested and the guideline keeps its layout
        // position.
        if (mActivity.getResources().getBoolean(R.bool.native_ad_PopUp)) {
            ConstraintLayout.LayoutParams guideLineParams = (ConstraintLayout.LayoutParams) guideLine.getLayoutParams();
            // Moves the guideline to 70% of the parent before the ad arrives, which frees room for
            // the container. A failed load does not move it back.
            guideLineParams.guidePercent = 0.7f;

            AdLoader adLoader = new AdLoader.Builder(mActivity, mActivity.getString(R.string.nativeAdId))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            nativeAd = unifiedNativeAd;
                            // The ad is stored before it is drawn, so dismiss can release it even
                            // if the dialog closes during the one-second delay in setNative.
                            setNative(unifiedNativeAd, nativeContainerR);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setNative(UnifiedNativeAd unifiedNativeAd, RelativeLayout nativeContainerR) {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the inflated view gets its layout params when it is added to
        // the container at the end of this method.
        @SuppressLint("InflateParams") View adView = inflater.inflate(R.layout.native_ad_item_small_admob, null);
        UnifiedNativeAdView nativeContainer = adView.findViewById(R.id.nativeContainer);

        final ProgressBar progressBarP = adView.findViewById(R.id.progressBarP);
        progressBarP.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the ad's space reserved, so the layout does not jump
        // when the spinner is swapped for the ad.
        nativeContainer.setVisibility(View.INVISIBLE);
        Handler handler = new Handler();
        // The ad view is attached at once (see the end of this method), but it is styled and
        // filled only after 1000 ms. Until then only the progress bar is visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBarP.setVisibility(View.GONE);
                nativeContainer.setVisibility(View.VISIBLE);
                // Collects the popup colours and the stroke and corner flags from resources, so
                // the ad's look is set by resource values alone.
                NativeAdSettingsHelper nativeAdSettingsHelper = new NativeAdSettingsHelper();
                nativeAdSettingsHelper.setBgdColor(mActivity.getResources().getColor(R.color.native_ad_PopUpBgdColor));
                nativeAdSettingsHelper.setTitleColor(mActivity.getResources().getColor(R.color.native_ad_PopUpTitleColor));
                nativeAdSettingsHelper.setCtaBgdColor(mActivity.getResources().getColor(R.color.native_ad_PopUpCtaBgdColor));
                nativeAdSettingsHelper.setCtaStrokeColor(mActivity.getResources().getColor(R.color.native_ad_PopUpCtaStrokeColor));
                nativeAdSettingsHelper.setCtaTextColor(mActivity.getResources().getColor(R.color.native_ad_PopUpCtaTextColor));
                nativeAdSettingsHelper.setStroke(mActivity.getResources().getBoolean(R.bool.native_ad_PopUpCtaStroke));
                nativeAdSettingsHelper.setRadius(mActivity.getResources().getBoolean(R.bool.native_ad_PopUpSingleCtaRadius));

                MediaView mediaView = nativeContainer.findViewById(R.id.mediaContainer);
                TextView nativeTitle = nativeContainer.findViewById(R.id.nativeTitle);
                TextView nativeCTA = nativeContainer.findViewById(R.id.nativeCTA);
                RelativeLayout nativeAdLabelContainer = nativeContainer.findViewById(R.id.nativeAdLabelContainer);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                if (nativeAdSettingsHelper.isRadius()) {
                    float radius = UIApplication.convertDpToPixel(5, mActivity);
                    // Eight values mean an x and y radius for each of the four corners; all are 5
                    // dp, converted to pixels.
                    drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                }
                drawable.setColor(nativeAdSettingsHelper.getCtaBgdColor());
                if (nativeAdSettingsHelper.isStroke())
                    drawable.setStroke((int) UIApplication.convertDpToPixel(3, mActivity), nativeAdSettingsHelper.getCtaStrokeColor());
                nativeCTA.setBackground(drawable);
                nativeCTA.setTextColor(nativeAdSettingsHelper.getCtaTextColor());
                nativeTitle.setTextColor(nativeAdSettingsHelper.getTitleColor());
                nativeContainer.setBackgroundColor(nativeAdSettingsHelper.getBgdColor());

                // The headline, call-to-action and media views are registered before setNativeAd
                // is called, so the ad view knows its asset views when the ad is bound.
                nativeContainer.setHeadlineView(nativeTitle);
                nativeContainer.setCallToActionView(nativeCTA);
                nativeContainer.setMediaView(mediaView);

                TextView label = new TextView(mActivity);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                label.setLayoutParams(lp);
                label.setText("AD");

                int padding = (int) UIApplication.convertDpToPixel(5, mActivity);
                label.setPadding(padding, padding, padding, padding);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                label.setTypeface(null, Typeface.BOLD);

                GradientDrawable labelBackground = new GradientDrawable();
                labelBackground.setShape(GradientDrawable.RECTANGLE);
                // All-zero radii give the label square corners.
                labelBackground.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});

                // ARGB colour: partly transparent black behind the white label text.
                labelBackground.setColor(Color.parseColor("#77000000"));

                nativeAdLabelContainer.setBackground(labelBackground);
                label.setTextColor(Color.WHITE);
                // Clears the container first, so each call leaves exactly one label in it.
                nativeAdLabelContainer.removeAllViews();
                nativeAdLabelContainer.addView(label);

                nativeTitle.setText(unifiedNativeAd.getHeadline());
                nativeCTA.setText(unifiedNativeAd.getCallToAction());

                // Binding comes last, after the text and views are in place.
                nativeContainer.setNativeAd(unifiedNativeAd);
            }
        }, 1000);
        nativeContainerR.addView(adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts when the dialog is created, so the ad can be ready when it closes.
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getString(R.string.interstitialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releases the native ad that was shown in this dialog.
        if (nativeAd != null)
            nativeAd.destroy();
        // nextInt(100) returns 0 to 99, so the resource integer acts as a percentage. For example,
        // 30 shows the ad on 30 of the 100 outcomes. 0 never shows it, and 100 or more always does
        // while an ad is loaded.
        if (getContext().getResources().getInteger(R.integer.closePopupInterstitialFrequency) > new Random().nextInt(100) && interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
