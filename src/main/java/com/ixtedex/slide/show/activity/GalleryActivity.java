/*
 * Lets the user pick gallery images for a slideshow, shows them as thumbnails in a footer strip,
 * and sends their content URIs to EditorActivity. Once storage permission is granted, it sets up
 * the picker grid, can load native ads into the grid, and wires up the create button. Meanwhile a
 * ten-second countdown fills a progress bar on a loading overlay. Both the start interstitial
 * loading and the countdown ending call hideLoading, which finishes the bar, may show that
 * interstitial and then fades the overlay out. The `photos` list and the footer views mirror each
 * other, and both are cleared after each editor launch.
 */
package com.ixtedex.slide.show.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixtedex.slide.show.MasterAppCombatActivity;
import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.UIApplication;

import java.util.ArrayList;
import java.util.Random;

import me.gallery.PickConfig;
import me.gallery.adapter.ThumbPhotoAdapter;
import me.gallery.model.NativeSettings;
import me.gallery.model.Photo;
import me.gallery.views.CustomPickPhotoView;

public class GalleryActivity extends MasterAppCombatActivity implements ThumbPhotoAdapter.IItemsListener, CustomPickPhotoView.IProgressSetter {

    private ImageView createVideo;
    private CustomPickPhotoView gridGallery;
    private InterstitialAd interstitialAd;
    /**
     * Shown at most at the end of the loading overlay, while interstitialAd is shown on a
     * create-video tap.
     */
    private InterstitialAd startInterstitial;

    /**
     * Copies of the picked photos in pick order; getSelectedImages reads it and each entry has one
     * footer thumbnail.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    private LinearLayout footer;
    private ProgressBar pbLoading;
    private CountDownTimer loadingTimer;

    /**
     * Milliseconds counted so far, raised by loadingTick on each countdown tick.
     */
    private int progressStatus = 0;
    private int loadingTick = 60;
    /**
     * Used both as the countdown length and as the bar maximum, so progress maps one-to-one to
     * elapsed milliseconds.
     */
    private int loadingDuration = 10000;
    /**
     * While true, hideLoading will not show the start interstitial.
     */
    private boolean isPaused = false;
    /**
     * Set when the countdown runs out, so a start interstitial that loads too late is never shown.
     */
    private boolean isTimerTickFinish = false;
    AdLoader adLoader;
    /**
     * Collects every native ad the loader returns; the whole list is handed to the grid on each
     * refresh.
     */
    ArrayList<UnifiedNativeAd> mUnifiedNativeAds = new ArrayList<>();
    private ConstraintLayout clRoot;
    /**
     * Static and replaced on every onCreate, so other code reading it gets the font from the
     * latest creation.
     */
    public static Typeface typeface;

    private void findViews() {
        footer = findViewById(R.id.footer);
        createVideo = findViewById(R.id.createVideo);
        gridGallery = findViewById(R.id.gridGallery);
        pbLoading = findViewById(R.id.pbLoading);
        clRoot = findViewById(R.id.clRoot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        findViews();
        // The completion listener is empty, so the ad requests below are made without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Grid setup and the create-button listener run only after the grant; a denial closes the
        // screen.
        checkPermision(Manifest.permission.WRITE_EXTERNAL_STORAGE, 123, getString(R.string.permission_storage), getString(R.string.no_storage_permission), new IPermissionInterface() {
            @Override
            public void permissionAllowed() {
                if (gridGallery != null) {
                    gridGallery.setProgressSetter(GalleryActivity.this);
                    gridGallery.setup(CustomPickPhotoView.TYPE.GALLERY_WITH_IMAGES, null, 0, 4, PickConfig.MODE_MULTIP_PICK, UIApplication.maxNumOfImages, true, -1, 0, 0, 7, 2);
                    NativeSettings nativeSettings = new NativeSettings(GalleryActivity.this);
                    nativeSettings.setNativeBgdColor(ContextCompat.getColor(GalleryActivity.this, R.color.native_ad_GalleryBgdColor));
                    nativeSettings.setNativeTitleColor(ContextCompat.getColor(GalleryActivity.this, R.color.native_ad_GalleryTitleColor));
                    nativeSettings.setNativeCtaTextColor(ContextCompat.getColor(GalleryActivity.this, R.color.native_ad_GalleryCtaTextColor));
                    nativeSettings.setNativeCtaBgdColor(ContextCompat.getColor(GalleryActivity.this, R.color.native_ad_GalleryCtaBgdColor));
                    nativeSettings.setNativeCtaStroke(GalleryActivity.this.getResources().getBoolean(R.bool.native_ad_GalleryCtaStroke));
                    nativeSettings.setNativeCtaStrokeColor(ContextCompat.getColor(GalleryActivity.this, R.color.native_ad_GalleryCtaStrokeColor));
                    nativeSettings.setNativeCtaRadius(GalleryActivity.this.getResources().getBoolean(R.bool.native_ad_GalleryCtaRadius));
                    gridGallery.setNativeSettings(nativeSettings);
                    // Native ads are requested only when this boolean resource is true.
                    if (getResources().getBoolean(R.bool.native_ad_Gallery)) {
                        adLoader = new AdLoader.Builder(GalleryActivity.this, getString(R.string.nativeAdId))
                                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                    @Override
                                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                        // Each ad is stored, but the grid refreshes only once the
                                        // loader has finished, so it gets the batch at once rather
                                        // than ad by ad.
                                        mUnifiedNativeAds.add(unifiedNativeAd);
                                        if (!adLoader.isLoading()) {
                                            gridGallery.refreshNativeAds(mUnifiedNativeAds);
                                        }
                                    }
                                })
                                .withAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // A failed last request still shows the ads that loaded
                                        // before it.
                                        if (!adLoader.isLoading()) {
                                            gridGallery.refreshNativeAds(mUnifiedNativeAds);
                                        }
                                    }
                                })
                                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                .build();
                        // Asks for up to five ads in one request; the callbacks above fire once
                        // per ad or failure.
                        adLoader.loadAds(new AdRequest.Builder().build(), 5);
                    }
                }
                createVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Debounce: a tap within 1000 ms of the last accepted one is ignored, e.g.
                        // last accepted at 5000 ms and a tap at 5800 ms gives 800 < 1000, so it
                        // returns.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // With nothing selected, only an alert is shown.
                        if (getSelectedImages().size() == 0) {
                            new AlertDialog.Builder(GalleryActivity.this)
                                    .setTitle(getString(R.string.alert_title_alert))
                                    .setMessage(getString(R.string.no_images))
                                    .setPositiveButton(android.R.string.ok, null).show();
                        } else if (getResources().getInteger(R.integer.createVideoInterstitialFrequency) > new Random().nextInt(100) && interstitialAd.isLoaded()) {
                            // nextInt(100) gives 0–99, so a frequency of 30 shows the ad when the
                            // draw is 0–29, 30 times in 100; if the ad isn't loaded, the direct
                            // launch below runs, and after an ad the launch happens in onAdClosed.
                            interstitialAd.show();
                        } else {
                            // Launches the editor, then clears the grid selection, the list and
                            // the footer so the screen is empty when the user comes back.
                            Intent intent = new Intent(GalleryActivity.this, EditorActivity.class);
                            intent.putStringArrayListExtra("result", getSelectedImages());
                            startActivity(intent);
                            gridGallery.deselectAll();
                            photos.clear();
                            footer.removeAllViews();
                        }
                    }
                });
            }

            @Override
            public void permissionDenied() {
                finish();
            }
        });
        // These run right after the permission request whatever its outcome, so the loading
        // overlay and the ads start at once.
        initStartInterstitial();
        initInterstitial();
        startAnimationOfProgress();
        UIApplication.initAdMobBanner(this, findViewById(R.id.adView), getString(R.string.adMobBannerGalleryActivity));
    }

    /**
     * A loaded start ad ends the loading overlay early through hideLoading.
     */
    private void initStartInterstitial() {
        startInterstitial = new InterstitialAd(this);
        startInterstitial.setAdUnitId(getString(R.string.startInterstitial));
        startInterstitial.loadAd(new AdRequest.Builder().build());
        startInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hideLoading();
            }

            // A failure does nothing; the countdown's onFinish then ends the loading.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    private void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            // Reloads the next ad first so a later tap can show one, then runs the same launch and
            // reset as the direct path; keep the two in step.
            @Override
            public void onAdClosed() {
                // Request new ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(GalleryActivity.this, EditorActivity.class);
                intent.putStringArrayListExtra("result", getSelectedImages());
                startActivity(intent);
                gridGallery.deselectAll();
                photos.clear();
                footer.removeAllViews();
            }
        });
    }

    /**
     * With 10000 ms and 60 ms ticks the bar gets roughly 166 steps; after 100 ticks, for example,
     * progressStatus is 6000 of 10000.
     */
    private void startAnimationOfProgress() {
        pbLoading.setMax(loadingDuration);
        progressStatus = 0;
        loadingTimer = new CountDownTimer(loadingDuration, loadingTick) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressStatus = progressStatus + loadingTick;
                // The sum can overshoot the max on a late tick, so the bar is only set while it is
                // within range.
                if (progressStatus <= loadingDuration) {
                    pbLoading.setProgress(progressStatus);
                }
            }

            @Override
            public void onFinish() {
                isTimerTickFinish = true;
                hideLoading();
            }
        }.start();
    }

    /**
     * Cancelling stops further ticks fighting the animator and keeps onFinish from calling this a
     * second time after the ad path has called it.
     */
    private void hideLoading() {
        if (loadingTimer != null) loadingTimer.cancel();
        int prgProgress = 0;
        int prgMax = 0;

        if (pbLoading != null) {
            prgProgress = pbLoading.getProgress();
            prgMax = pbLoading.getMax();
        }

        // Animates from the current progress to full over one second; with no bar it runs from 0
        // to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prgProgress, prgMax);
        valueAnimator.setDuration(1000);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                // When called from onFinish, isTimerTickFinish is already true, so the start ad is
                // never shown on that path; it shows only when the ad arrived in time and the
                // screen is in front.
                if (!isPaused && !isTimerTickFinish && startInterstitial.isLoaded()) {
                    startInterstitial.show();
                }
                // Waits 500 ms after the bar fills (and after any ad is shown) before fading the
                // overlay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateLoadingContainer();
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });


        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (pbLoading != null)
                    pbLoading.setProgress((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Fades the overlay to transparent over 300 ms, then sets it GONE so it no longer covers the
     * gallery.
     */
    private void animateLoadingContainer() {
        if (clRoot != null) {
            clRoot.animate().alpha(0.0f)
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The view's animator is reused by later animate() calls, so the
                            // listener is cleared before this one could fire again.
                            clRoot.animate().setListener(null);
                            clRoot.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
            clRoot.animate().start();
        }
    }


    /**
     * Builds each URI from the photo's media ID, in pick order; the stored path is not used.
     */
    private ArrayList<String> getSelectedImages() {
        ArrayList<String> selectedPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            selectedPhotos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId()).toString());
        }
        return selectedPhotos;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the grid can react to permission results too.
        if (gridGallery != null) {
            gridGallery.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The grid is stopped only when the activity is finishing, not when it merely goes to the
        // background, such as when the editor opens.
        if (gridGallery != null && isFinishing()) {
            gridGallery.stop();
        }
    }

    @Override
    public void itemClick(Object item) {
        if (item instanceof Photo) {
            Photo photo = new Photo();
            photo.setId(((Photo)item).getId());
            photo.setItemType(((Photo)item).getItemType());
            photo.setPath(((Photo)item).getPath());
            // With a limit of 10 and 10 already picked, the tap adds nothing and shows the
            // too-many alert.
            if (photos.size() < UIApplication.maxNumOfImages) {
                photos.add(photo);
                addNewImageToList(photo);
            } else {
                itemNumOverflow(item);
            }
        }
    }

    /**
     * Like the other empty callbacks below, this does nothing here; selection is tracked only
     * through itemClick and the footer.
     */
    @Override
    public void itemSingleClicked(Object item) {

    }

    private void addNewImageToList(Photo photo) {
        // Inflated with no parent, so the layout params passed to addView decide the size.
        View view = LayoutInflater.from(this).inflate(R.layout.item_selected_from_gallery, null);
        // Square side of WIDTH / 5.5, e.g. WIDTH 1100 gives 200 px thumbnails.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (UIApplication.WIDTH / 5.5f), (int) (UIApplication.WIDTH / 5.5f));
        params.setMargins(5, 5, 5, 5);
        footer.addView(view, params);
        ImageView img = view.findViewById(R.id.img);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        Glide.with(GalleryActivity.this).load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId())).into(img);
        closeBtn.setImageResource(getRes("delete_icon"));
        closeBtn.setTag(photo);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photo photo = (Photo) v.getTag();
                // Removes the tagged instance from the list, then removes the button's parent view
                // from the footer.
                photos.remove(photo);
                footer.removeView((View) v.getParent());
                footer.invalidate();
            }
        });
    }

    @Override
    public void itemMaxReached(Object item) {

    }

    @Override
    public void itemNumOverflow(Object item) {
        // Also reached from itemClick once the limit is hit.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_title_alert))
                .setMessage(getString(R.string.too_many_images))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void itemSelected(Object item) {
    }

    @Override
    public void itemDeselected(Object item) {
    }

    /**
     * Progress callbacks from the grid are ignored; this screen drives pbLoading with its own
     * countdown.
     */
    @Override
    public void startProgressBar() {
    }

    @Override
    public void stopProgressBar() {
    }

    @Override
    public void dataReady() {

    }

    @Override
    public void allSelected() {

    }

    @Override
    public void allSelectedFromGallery() {

    }

    @Override
    public void allSelectedFromResources() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Blocks the start interstitial from appearing while the screen is not in front.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Time of the last accepted create tap; it starts at 0, so the first tap always passes the
     * 1000 ms check.
     */
    private long mLastClickTime = 0;
}
