// Stand-in for the gallery-picker library, which no registry serves: the grid's adapter of square
// photo thumbnails (loaded with Glide) and full-width native ad cells.
package me.gallery.adapter;

import android.content.ContentUris;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashSet;

import me.gallery.model.NativeSettings;
import me.gallery.model.Photo;

public class ThumbPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_AD = 1;

    /** Photos in grid order with the native ads placed between them. */
    private final ArrayList<Object> items = new ArrayList<>();
    private final HashSet<Long> markedIds = new HashSet<>();
    private final IItemsListener listener;
    private NativeSettings nativeSettings;

    public ThumbPhotoAdapter(IItemsListener listener) {
        this.listener = listener;
    }

    /** Puts the ads before the photos at firstAdIndex, firstAdIndex + adEvery and so on. */
    public void setItems(ArrayList<Photo> photos, ArrayList<UnifiedNativeAd> ads, int firstAdIndex, int adEvery, NativeSettings nativeSettings) {
        this.nativeSettings = nativeSettings;
        items.clear();
        int ad = 0;
        for (int i = 0; i < photos.size(); i++) {
            if (ad < ads.size() && i == firstAdIndex + ad * adEvery) {
                items.add(ads.get(ad++));
            }
            items.add(photos.get(i));
        }
        notifyDataSetChanged();
    }

    public boolean isAd(int position) {
        return items.get(position) instanceof UnifiedNativeAd;
    }

    public void unmarkAll() {
        markedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.setPadding(16, 16, 16, 16);
            TextView title = new TextView(parent.getContext());
            cell.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView cta = new TextView(parent.getContext());
            cta.setPadding(24, 8, 24, 8);
            cell.addView(cta);
            view = cell;
        } else {
            view = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(2, 2, 2, 2);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            LinearLayout cell = (LinearLayout) holder.itemView;
            TextView title = (TextView) cell.getChildAt(0);
            TextView cta = (TextView) cell.getChildAt(1);
            UnifiedNativeAd ad = (UnifiedNativeAd) items.get(position);
            title.setText(ad.getHeadline());
            cta.setText(ad.getCallToAction());
            nativeSettings.style(cell, title, cta);
            return;
        }
        final Photo photo = (Photo) items.get(position);
        ImageView image = (ImageView) holder.itemView;
        Glide.with(image).load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getId())).into(image);
        if (markedIds.contains(photo.getId())) {
            image.setColorFilter(0x8033B5E5);
        } else {
            image.clearColorFilter();
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markedIds.add(photo.getId());
                notifyDataSetChanged();
                if (listener != null) listener.itemClick(photo);
            }
        });
    }

    public interface IItemsListener {
        void itemClick(Object item);

        void itemSingleClicked(Object item);

        void itemMaxReached(Object item);

        void itemNumOverflow(Object item);

        void itemSelected(Object item);

        void itemDeselected(Object item);

        void dataReady();

        void allSelected();

        void allSelectedFromGallery();

        void allSelectedFromResources();
    }
}
