package com.ixtedex.slide.show.models;

import java.util.ArrayList;

/**
 * The slideshow being edited: its images with a transition between each two, and how long an
 * image and a transition last, in ms.
 */
public class Slideshow {
    private static Slideshow instance;

    public ArrayList<SlideshowElement> elements = new ArrayList<>();
    public float transitionDuration = 1000;
    private float imageDuration = 3000;

    public static Slideshow getInstance() {
        if (instance == null) {
            instance = new Slideshow();
        }
        return instance;
    }

    public float getImageDuration() {
        return imageDuration;
    }

    public void setImageDuration(float imageDuration) {
        this.imageDuration = imageDuration;
    }

    public float getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(float transitionDuration) {
        this.transitionDuration = transitionDuration;
    }
}
