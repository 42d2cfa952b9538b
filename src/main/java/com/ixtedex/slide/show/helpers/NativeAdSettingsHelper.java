/*
 * A plain holder of styling values with a getter and setter per field and no logic of its own.
 * Colour fields read 0 and both flags read false until they are set. Whoever draws the ad reads
 * these values; nothing here checks them or combines them.
 */
package com.ixtedex.slide.show.helpers;

/**
 * How a native ad is styled: its colours, and whether its call to action has a stroke and round
 * corners.
 */
public class NativeAdSettingsHelper {
    /**
     * The colour behind the whole ad.
     */
    private int bgdColor;
    private int titleColor;
    /**
     * The call-to-action colours below apply to that button only, not to the title.
     */
    private int ctaBgdColor;
    private int ctaStrokeColor;
    private int ctaTextColor;
    /**
     * Only flags: the stroke width and the corner size are not held here.
     */
    private boolean stroke;
    private boolean radius;

    public int getBgdColor() {
        return bgdColor;
    }

    public void setBgdColor(int bgdColor) {
        this.bgdColor = bgdColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getCtaBgdColor() {
        return ctaBgdColor;
    }

    public void setCtaBgdColor(int ctaBgdColor) {
        this.ctaBgdColor = ctaBgdColor;
    }

    public int getCtaStrokeColor() {
        return ctaStrokeColor;
    }

    public void setCtaStrokeColor(int ctaStrokeColor) {
        this.ctaStrokeColor = ctaStrokeColor;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public void setCtaTextColor(int ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public boolean isStroke() {
        return stroke;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public boolean isRadius() {
        return radius;
    }

    public void setRadius(boolean radius) {
        this.radius = radius;
    }
}
