package com.ixtedex.slide.show.models;

/**
 * One step of a slideshow: an image or a transition between two images.
 */
public abstract class SlideshowElement {
}
