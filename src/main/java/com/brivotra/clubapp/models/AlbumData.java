/*
 * Holds one album photo's seven text fields, set one by one through setters; being Serializable
 * lets a list of these travel in a Bundle.
 */
package com.brivotra.clubapp.models;

import java.io.Serializable;

/**
 * One photo of a gallery album; passed to SlideshowDialogFragment in a Bundle.
 */
public class AlbumData implements Serializable {
    /**
     * Width and Height are kept as text exactly as set; nothing here turns them into numbers.
     */
    String Id, GalleryId, ImageUrl, ThumbsUrl, Caption, Width, Height;

    /**
     * Only the image URL, thumbnail URL and caption have getters.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbsUrl() {
        return ThumbsUrl;
    }

    public String getCaption() {
        return Caption;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setGalleryId(String galleryId) {
        GalleryId = galleryId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setThumbsUrl(String thumbsUrl) {
        ThumbsUrl = thumbsUrl;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public void setHeight(String height) {
        Height = height;
    }
}
