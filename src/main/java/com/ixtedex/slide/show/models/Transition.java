package com.ixtedex.slide.show.models;

/**
 * The passage from one image to the next, lasting duration ms.
 */
public class Transition extends SlideshowElement {
    public float duration;

    public Transition(float duration) {
        this.duration = duration;
    }
}
