package com.synnapps.carouselview;

/** Stand-in for CarouselView's ImageClickListener, written for this project: a tap on a page. */
public interface ImageClickListener {
    void onClick(int position);
}
