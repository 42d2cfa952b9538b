// Stand-in for the gallery-picker library, which no registry serves: how the grid styles its
// native ads.
package me.gallery.model;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class NativeSettings {
    private int nativeBgdColor;
    private int nativeTitleColor;
    private int nativeCtaTextColor;
    private int nativeCtaBgdColor;
    private boolean nativeCtaStroke;
    private int nativeCtaStrokeColor;
    private boolean nativeCtaRadius;
    private final float density;

    public NativeSettings(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setNativeBgdColor(int nativeBgdColor) {
        this.nativeBgdColor = nativeBgdColor;
    }

    public void setNativeTitleColor(int nativeTitleColor) {
        this.nativeTitleColor = nativeTitleColor;
    }

    public void setNativeCtaTextColor(int nativeCtaTextColor) {
        this.nativeCtaTextColor = nativeCtaTextColor;
    }

    public void setNativeCtaBgdColor(int nativeCtaBgdColor) {
        this.nativeCtaBgdColor = nativeCtaBgdColor;
    }

    public void setNativeCtaStroke(boolean nativeCtaStroke) {
        this.nativeCtaStroke = nativeCtaStroke;
    }

    public void setNativeCtaStrokeColor(int nativeCtaStrokeColor) {
        this.nativeCtaStrokeColor = nativeCtaStrokeColor;
    }

    public void setNativeCtaRadius(boolean nativeCtaRadius) {
        this.nativeCtaRadius = nativeCtaRadius;
    }

    /** Colours the ad cell's background, headline and call to action. */
    public void style(View cell, TextView title, TextView cta) {
        GradientDrawable ctaBackground = new GradientDrawable();
        ctaBackground.setColor(nativeCtaBgdColor);
        if (nativeCtaRadius) ctaBackground.setCornerRadius(5 * density);
        if (nativeCtaStroke) ctaBackground.setStroke((int) (3 * density), nativeCtaStrokeColor);
        cell.setBackgroundColor(nativeBgdColor);
        title.setTextColor(nativeTitleColor);
        cta.setTextColor(nativeCtaTextColor);
        cta.setBackground(ctaBackground);
    }
}
