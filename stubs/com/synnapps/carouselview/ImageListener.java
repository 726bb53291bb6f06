package com.synnapps.carouselview;

import android.widget.ImageView;

/** Stand-in for CarouselView's ImageListener, written for this project: fills the page at a position. */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
