/*
 * Builds the shared Slideshow from the photo URIs it is handed and lets the user style the
 * preview. onCreate clears the slideshow's elements, addImages appends ImagePreview items with
 * Transition items between them, and the footer adapter reads the images back through getImages on
 * every bind and count. Tapping a thumbnail loads that photo into background through showImage.
 * The empty view opens the photo chooser for a result, and onActivityResult passes the returned
 * URIs to the same addImages, so new photos land after the current ones. The edit buttons toggle a
 * frame, a greyscale filter and the crop mode, or add stickers and texts to stickerTextArea.
 */
package com.ixtedex.slide.show.activity;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtedex.slide.show.MasterAppCombatActivity;
import com.ixtedex.slide.show.R;
import com.ixtedex.slide.show.UIApplication;
import com.ixtedex.slide.show.customComponents.SquareImageView;
import com.ixtedex.slide.show.customComponents.SquareRelativeLayout;
import com.ixtedex.slide.show.customComponents.SquareRelativeLayoutHeight;
import com.ixtedex.slide.show.customComponents.StickerTextArea;
import com.ixtedex.slide.show.dialogs.AddTextDialog;
import com.ixtedex.slide.show.dialogs.SettingsDialog;
import com.ixtedex.slide.show.models.ImagePreview;
import com.ixtedex.slide.show.models.Slideshow;
import com.ixtedex.slide.show.models.SlideshowElement;
import com.ixtedex.slide.show.models.Transition;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Turns the photos under the "result" extra into the Slideshow and lets the user edit its
 * preview. The views are bound by EditorActivity_ViewBinding.
 */
public class EditorActivity extends MasterAppCombatActivity {
    /**
     * Matched in onActivityResult to tell the chooser's answer apart from other results.
     */
    private static final int ADD_PHOTOS_REQUEST = 1;

    /**
     * Not private because ButterKnife's generated binding assigns these fields; they are null
     * until bind runs in onCreate.
     */
    RelativeLayout progressContainer;
    ImageView header;
    ImageView back;
    ImageView done;
    ImageView shop;
    ImageView music;
    ImageView settings;
    SquareRelativeLayoutHeight preview;
    SquareImageView frame;
    SquareRelativeLayout playButtonContainer;
    ImageView playPauseButton;
    ImageView applyToAll;
    ImageView delete;
    View editContainer;
    ImageView edit;
    ImageView random;
    ImageView transitionsContainer;
    RecyclerView transitionsList;
    ImageView footer;
    RecyclerView footerList;
    StickerTextArea stickerTextArea;
    ImageView background;
    ImageView addText;
    ImageView addFrame;
    ImageView addSticker;
    ImageView addFilters;
    ImageView crop;
    ImageView empty;
    ImageView watermark;

    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and it must come before the footer setup below uses footerList.
        unbinder = ButterKnife.bind(this);

        footerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        footerList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView thumbnail = new ImageView(EditorActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is square at WIDTH / 5.5 px: on a 1080 px wide screen, (int)
                // 196.36 gives 196 px, so about five and a half fit across; the 5 px margins are
                // raw pixels.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((int) (UIApplication.WIDTH / 5.5f), (int) (UIApplication.WIDTH / 5.5f));
                params.setMargins(5, 5, 5, 5);
                thumbnail.setLayoutParams(params);
                return new RecyclerView.ViewHolder(thumbnail) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // getImages builds a new, filtered list on each call, so position counts images
                // only: with elements [a, transition, b], position 1 is b.
                final ImagePreview image = getImages().get(position);
                Glide.with(EditorActivity.this).load(image.uri).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImage(image);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Recounted from the elements on each call, so it follows every change once
                // notifyDataSetChanged runs.
                return getImages().size();
            }
        });

        // A new editor starts a new slideshow from the photos it was handed.
        Slideshow.getInstance().elements.clear();
        // With no "result" extra this passes null, and addImages then adds nothing.
        addImages(getIntent().getStringArrayListExtra("result"));
        if (getImages().size() > 0) {
            // With no photos the background is left empty.
            showImage(getImages().get(0));
        }

        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through onActivityResult under ADD_PHOTOS_REQUEST.
                startActivityForResult(ChoosePhotoActivity.getActivityIntent(EditorActivity.this), ADD_PHOTOS_REQUEST);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingsDialog(EditorActivity.this).show();
            }
        });
    }

    /**
     * Appends an ImagePreview per URI, with a Transition before each image that follows another.
     */
    private void addImages(ArrayList<String> uris) {
        if (uris == null) return;
        ArrayList<SlideshowElement> elements = Slideshow.getInstance().elements;
        for (String uri : uris) {
            // A Transition goes in only when something already precedes the image: adding [a, b]
            // to an empty list gives [a, T, b], and adding [c] later gives [a, T, b, T, c]. Each
            // Transition copies transitionDuration as it is at that moment.
            if (elements.size() > 0) {
                elements.add(new Transition(Slideshow.getInstance().transitionDuration));
            }
            elements.add(new ImagePreview(Uri.parse(uri)));
        }
        // The whole footer is rebound, because images may have been appended after the existing
        // ones.
        footerList.getAdapter().notifyDataSetChanged();
    }

    private ArrayList<ImagePreview> getImages() {
        ArrayList<ImagePreview> images = new ArrayList<>();
        for (SlideshowElement element : Slideshow.getInstance().elements) {
            if (element instanceof ImagePreview) {
                images.add((ImagePreview) element);
            }
        }
        return images;
    }

    private void showImage(ImagePreview image) {
        // Glide loads the photo into background asynchronously; the filter and scale type already
        // set on background stay as they are.
        Glide.with(this).load(image.uri).into(background);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without data leaves the slideshow as it is.
        if (requestCode == ADD_PHOTOS_REQUEST && resultCode == RESULT_OK && data != null) {
            addImages(data.getStringArrayListExtra("result"));
        }
    }

    /**
     * The one click handler of addText, addFrame, addSticker, addFilters and crop.
     */
    public void onItemFromEditClickListener(View view) {
        switch (view.getId()) {
            case R.id.addText:
                new AddTextDialog(this, new AddTextDialog.ITextListener() {
                    @Override
                    public void textAdded(String text) {
                        stickerTextArea.addText(text);
                    }
                }).show();
                break;
            case R.id.addFrame:
                // The frame is on exactly when frame holds a drawable, so each tap flips it.
                if (frame.getDrawable() == null) {
                    frame.setImageResource(R.drawable.frame);
                } else {
                    frame.setImageDrawable(null);
                }
                break;
            case R.id.addSticker:
                stickerTextArea.addSticker(R.drawable.sticker);
                break;
            case R.id.addFilters:
                // Any colour filter counts as on, so a tap with a filter present clears it. A
                // saturation of 0 turns the photo grey.
                if (background.getColorFilter() == null) {
                    ColorMatrix greyscale = new ColorMatrix();
                    greyscale.setSaturation(0);
                    background.setColorFilter(new ColorMatrixColorFilter(greyscale));
                } else {
                    background.clearColorFilter();
                }
                break;
            case R.id.crop:
                // Alternates between CENTER_CROP and FIT_CENTER; any other scale type becomes
                // CENTER_CROP.
                background.setScaleType(background.getScaleType() == ImageView.ScaleType.CENTER_CROP
                        ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views once the activity is being destroyed.
        unbinder.unbind();
    }
}
