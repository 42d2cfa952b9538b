package com.ixtedex.slide.show.models;

import android.net.Uri;

/**
 * A photo of the slideshow, by its content URI.
 */
public class ImagePreview extends SlideshowElement {
    public Uri uri;

    public ImagePreview(Uri uri) {
        this.uri = uri;
    }
}
