// Stand-in for the gallery-picker library, which no registry serves: a grid of the device's
// MediaStore images, newest first, loaded off the main thread. Each tap is reported as
// itemClick(photo) to the context's IItemsListener.
package me.gallery.views;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import me.gallery.adapter.ThumbPhotoAdapter;
import me.gallery.model.NativeSettings;
import me.gallery.model.Photo;

public class CustomPickPhotoView extends RecyclerView {
    private final ArrayList<Photo> photos = new ArrayList<>();
    private ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private ThumbPhotoAdapter adapter;
    private ThumbPhotoAdapter.IItemsListener itemsListener;
    private IProgressSetter progressSetter;
    private NativeSettings nativeSettings;
    private int spanCount;
    private int adEveryRows;
    private int adFirstRow;
    private boolean loadStarted;
    private volatile boolean stopped;

    public CustomPickPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressSetter(IProgressSetter progressSetter) {
        this.progressSetter = progressSetter;
    }

    public void setNativeSettings(NativeSettings nativeSettings) {
        this.nativeSettings = nativeSettings;
    }

    /**
     * Lays the grid out in spanCount columns and loads the images when storage may be read. Native
     * ads go in full-width rows: the first after adFirstRow rows of photos, then every adEveryRows.
     */
    public void setup(TYPE type, ArrayList<Photo> presetPhotos, int presetCount, int spanCount, int pickMode, int maxPick,
                      boolean showCamera, int highlightColor, int paddingTop, int paddingBottom, int adEveryRows, int adFirstRow) {
        this.spanCount = spanCount;
        this.adEveryRows = adEveryRows;
        this.adFirstRow = adFirstRow;
        itemsListener = getContext() instanceof ThumbPhotoAdapter.IItemsListener ? (ThumbPhotoAdapter.IItemsListener) getContext() : null;
        adapter = new ThumbPhotoAdapter(itemsListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isAd(position) ? CustomPickPhotoView.this.spanCount : 1;
            }
        });
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private void load() {
        if (progressSetter != null) progressSetter.startProgressBar();
        loadStarted = true;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> found = new ArrayList<>();
                Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext() && !stopped) {
                        Photo photo = new Photo();
                        photo.setId(cursor.getLong(0));
                        photo.setPath(cursor.getString(1));
                        found.add(photo);
                    }
                    cursor.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped) return;
                        photos.addAll(found);
                        showItems();
                        if (progressSetter != null) progressSetter.stopProgressBar();
                        if (itemsListener != null) itemsListener.dataReady();
                    }
                });
            }
        }).start();
    }

    private void showItems() {
        adapter.setItems(photos, nativeAds, adFirstRow * spanCount, adEveryRows * spanCount, nativeSettings);
    }

    public void refreshNativeAds(ArrayList<UnifiedNativeAd> nativeAds) {
        this.nativeAds = nativeAds;
        if (adapter != null) showItems();
    }

    public void deselectAll() {
        if (adapter != null) adapter.unmarkAll();
    }

    /** Loads the images once storage is granted, unless a load has already started. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (adapter != null && !loadStarted && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    /** Ends a load that is still running; its images are not shown. */
    public void stop() {
        stopped = true;
    }

    public enum TYPE {
        GALLERY_WITH_IMAGES
    }

    public interface IProgressSetter {
        void startProgressBar();

        void stopProgressBar();
    }
}
