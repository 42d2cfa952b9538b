/*
 * Lets the user pick several gallery images and returns their MediaStore content URIs to the
 * caller as a string list under the "result" extra. onCreate asks for storage permission. On grant
 * it configures the picker grid, optionally loads native ads into it, and arms the done button; on
 * denial it closes. The grid reports taps through itemClick, which copies each accepted photo into
 * the photos list and adds a thumbnail row to the footer. A close button on that row removes both
 * the row and its list entry. The done button turns the list into URIs and finishes with
 * RESULT_OK.
 */
package com.ixtedex.slide.show.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ixtedex.slide.show.MasterAppCombatActivity;
import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.UIApplication;
import com.ixtedex.slide.show.models.ImagePreview;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.SlideshowElement;

import java.util.ArrayList;

import me.gallery.PickConfig;
import me.gallery.adapter.ThumbPhotoAdapter;
import me.gallery.model.NativeSettings;
import me.gallery.model.Photo;
import me.gallery.views.CustomPickPhotoView;

public class ChoosePhotoActivity extends MasterAppCombatActivity implements CustomPickPhotoView.IProgressSetter,
        ThumbPhotoAdapter.IItemsListener {
    /**
     * Built only when the native ad flag is on; both load listeners read it to learn whether the
     * batch is still in flight.
     */
    AdLoader adLoader;
    private ImageView done;
    private LinearLayout footer;
    private CustomPickPhotoView gridGallery;
    /**
     * Copies of the accepted photos in tap order, with one footer row per entry; it feeds the
     * result list and the cap check in itemClick.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Collects ads across load callbacks; the whole list is passed to the gallery on each refresh.
     */
    ArrayList<UnifiedNativeAd> mUnifiedNativeAds = new ArrayList<>();
    /**
     * Elapsed-realtime time of the last accepted done tap, used to debounce that button.
     */
    private long mLastClickTime = 0;

    /**
     * The intent carries no extras; results come back through setResult, so callers need to start
     * it for a result.
     */
    public static Intent getActivityIntent(Context context) {
        return new Intent(context, ChoosePhotoActivity.class);
    }

    private void findViews() {
        done = findViewById(R.id.done);
        footer = findViewById(R.id.footer);
        gridGallery = findViewById(R.id.gridGallery);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_new_image_activity);
        findViews();

        // The progress setter is registered here and again after the permission grant.
        if (gridGallery != null) {
            gridGallery.setProgressSetter(this);
        }

        UIApplication.initAdMobBanner(this, findViewById(R.id.adView),
                getString(R.string.adMobBannerGalleryActivity));

        // On denial the activity finishes without setResult, so the caller gets RESULT_CANCELED
        // and no "result" extra.
        checkPermision(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                123,
                getString(R.string.permission_storage),
                getString(R.string.no_storage_permission),
                new IPermissionInterface() {
                    @Override
                    public void permissionAllowed() {
                        if (gridGallery != null) {
                            gridGallery.setProgressSetter(ChoosePhotoActivity.this);
                        }
                        // Sets multi-pick mode with the same cap, UIApplication.maxNumOfImages,
                        // that itemClick enforces.
                        gridGallery.setup(CustomPickPhotoView.TYPE.GALLERY_WITH_IMAGES, null, 0, 4, PickConfig.MODE_MULTIP_PICK, UIApplication.maxNumOfImages, true, -1, 0, 0, 7, 2);

                        // Ad colours, stroke and corner flags come from resources and are given to
                        // the gallery before any ad is requested.
                        NativeSettings nativeSettings = new NativeSettings(ChoosePhotoActivity.this);
                        nativeSettings.setNativeBgdColor(ContextCompat.getColor(ChoosePhotoActivity.this, R.color.native_ad_GalleryBgdColor));
                        nativeSettings.setNativeTitleColor(ContextCompat.getColor(ChoosePhotoActivity.this, R.color.native_ad_GalleryTitleColor));
                        nativeSettings.setNativeCtaTextColor(ContextCompat.getColor(ChoosePhotoActivity.this, R.color.native_ad_GalleryCtaTextColor));
                        nativeSettings.setNativeCtaBgdColor(ContextCompat.getColor(ChoosePhotoActivity.this, R.color.native_ad_GalleryCtaBgdColor));
                        nativeSettings.setNativeCtaStroke(getResources().getBoolean(R.bool.native_ad_GalleryCtaStroke));
                        nativeSettings.setNativeCtaStrokeColor(ContextCompat.getColor(ChoosePhotoActivity.this, R.color.native_ad_GalleryCtaStrokeColor));
                        nativeSettings.setNativeCtaRadius(getResources().getBoolean(R.bool.native_ad_GalleryCtaRadius));
                        gridGallery.setNativeSettings(nativeSettings);

                        // Up to 5 native ads are requested below, and only when the resource flag
                        // enables them. The gallery shows the ones that load.
                        if (getResources().getBoolean(R.bool.native_ad_Gallery)) {
                            adLoader = new AdLoader.Builder(ChoosePhotoActivity.this, getString(R.string.nativeAdId))
                                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                        @Override
                                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                            mUnifiedNativeAds.add(unifiedNativeAd);
                                            // isLoading() turns false only when the batch is done,
                                            // so the gallery refreshes once with every collected
                                            // ad rather than once per ad.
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
                                    .withNativeAdOptions(new NativeAdOptions.Builder()
                                            .build())
                                    .build();
                            adLoader.loadAds(new AdRequest.Builder().build(), 5);
                        }

                        // Attached only after the grant, so the button does nothing while
                        // permission is pending.
                        done.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Taps within 1000 ms of the last accepted one are dropped: an
                                // accepted tap at 5000 ms blocks one at 5600 ms, and a tap at 6200
                                // ms passes.
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                // Reuses the launching intent, so its original extras go back
                                // together with "result".
                                Intent i = getIntent();
                                // Built before photos is cleared below; the reverse order would
                                // always return an empty list.
                                i.putStringArrayListExtra("result", getSelectedImages());
                                gridGallery.deselectAll();
                                photos.clear();
                                footer.removeAllViews();
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void permissionDenied() {
                        finish();
                    }
                });
    }

    /**
     * Appends each photo id to the external images content URI, in tap order; an empty selection
     * gives an empty list.
     */
    private ArrayList<String> getSelectedImages() {
        ArrayList<String> uriStrings = new ArrayList<>();
        for (Photo photo : photos) {
            uriStrings.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId()).toString());
        }
        return uriStrings;
    }

    /**
     * Every permission result is also forwarded to the gallery view.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (gridGallery != null) {
            gridGallery.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The gallery is stopped only when the activity is really finishing, not when it only moves to
     * the background.
     */
    protected void onStop() {
        super.onStop();
        if (gridGallery != null && isFinishing()) {
            gridGallery.stop();
        }
    }

    /**
     * These picker callbacks have no work to do; selection is tracked only through itemClick.
     */
    public void dataReady() {
    }

    public void itemSingleClicked(Object model) {

    }

    public void allSelectedFromResources() {

    }

    public void allSelectedFromGallery() {

    }

    public void allSelected() {

    }

    public void itemSelected(Object object) {

    }

    public void itemMaxReached(Object object) {

    }

    public void itemDeselected(Object object) {

    }

    /**
     * Shows the same too-many-images alert as the cap branch of itemClick.
     */
    public void itemNumOverflow(Object object) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert_title_alert))
                .setMessage(getString(R.string.too_many_images))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Counts ImagePreview elements already in the Slideshow singleton and adds the current picks;
     * a tap is accepted only if that sum is below the cap. With a cap of 20, 15 slideshow images
     * and 4 picks, 19 < 20 accepts a fifth pick; the next tap gives 20, which is not below 20, so
     * the alert shows.
     */
    public void itemClick(Object object) {
        int numberOfImages = 0;
        for (SlideshowElement slideshowElement : Slideshow.getInstance().elements) {
            if (slideshowElement instanceof ImagePreview) {
                numberOfImages++;
            }
        }

        if (numberOfImages + photos.size() < UIApplication.maxNumOfImages) {
            if (object instanceof Photo) {
                // A fresh copy holding only the id, type and path; the close button later removes
                // this exact instance through its tag.
                Photo p = new Photo();
                p.setId(((Photo) object).getId());
                p.setItemType(((Photo) object).getItemType());
                p.setPath(((Photo) object).getPath());
                photos.add(p);
                addNewImageToList(p);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert_title_alert))
                    .setMessage(getString(R.string.too_many_images))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }


    private void addNewImageToList(Photo photo) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_selected_from_gallery, null);

        // Square thumbnails are one 5.5th of UIApplication.WIDTH, so a width of 1080 gives 196 px
        // sides.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (UIApplication.WIDTH / 5.5f), (int) (UIApplication.WIDTH / 5.5f));
        imageParams.setMargins(5, 5, 5, 5);
        footer.addView(row, imageParams);

        ImageView img = row.findViewById(R.id.img);
        ImageView close_btn = row.findViewById(R.id.close_btn);

        Glide
                .with(ChoosePhotoActivity.this)
                .load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId()))
                .into(img);

        close_btn.setImageResource(getRes("delete_icon"));

        // The tag holds the same Photo instance that was added to photos, so remove() finds that
        // entry and the list stays in step with the footer rows.
        close_btn.setTag(photo);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photo photo = (Photo) v.getTag();
                photos.remove(photo);
                // The close button's direct parent is the view taken out of the footer.
                footer.removeView((View) v.getParent());
                footer.invalidate();
            }
        });
    }

    /**
     * Progress callbacks from the picker are ignored.
     */
    public void startProgressBar() {

    }

    public void stopProgressBar() {
    }
}
