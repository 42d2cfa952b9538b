/*
 * Adds one child per call, a styled TextView from addText or an ImageView from addSticker, and
 * gives each wrap-content params from centred, so every item sits in the middle and later items
 * are drawn over earlier ones.
 */
package com.ixtedex.slide.show.customComponents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtedex.slide.show.activity.GalleryActivity;

/**
 * The layer over the preview that holds the texts and stickers added to it, each centred.
 */
public class StickerTextArea extends RelativeLayout {
    public StickerTextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // The typeface is read from GalleryActivity's static field when the text is added.
        textView.setTypeface(GalleryActivity.typeface);
        textView.setTextColor(Color.WHITE);
        // A black shadow of radius 4 keeps the white text readable on light photos.
        textView.setShadowLayer(4, 0, 0, Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(textView, centred());
    }

    public void addSticker(int drawableId) {
        ImageView sticker = new ImageView(getContext());
        sticker.setImageResource(drawableId);
        addView(sticker, centred());
    }

    private LayoutParams centred() {
        // Each call returns a new params object, so every child gets its own.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }
}
