/*
 * Holds one gallery's fields as strings. The class declares no constructor, so Java supplies a
 * no-argument one that leaves every field null until a setter runs.
 */
package com.brivotra.clubapp.models;

public class GalleryData {
    /**
     * ImageCount and DateAdded are strings like the rest, so any counting or date logic must parse
     * them; the fields are package-private and can be reached without the accessors from within
     * this package.
     */
    String Id, GalleryName, WebsiteUrl, DateAdded, CoverImageUrl, GalleryDescription, ImageCount;

    public String getId() {
        return Id;
    }

    public String getGalleryName() {
        return GalleryName;
    }

    public String getWebsiteUrl() {
        return WebsiteUrl;
    }

    public String getDateAdded() {
        return DateAdded;
    }

    public String getCoverImageUrl() {
        return CoverImageUrl;
    }

    public String getGalleryDescription() {
        return GalleryDescription;
    }

    public String getImageCount() {
        return ImageCount;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setGalleryName(String galleryName) {
        GalleryName = galleryName;
    }

    public void setWebsiteUrl(String websiteUrl) {
        WebsiteUrl = websiteUrl;
    }

    public void setDateAdded(String dateAdded) {
        DateAdded = dateAdded;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        CoverImageUrl = coverImageUrl;
    }

    public void setGalleryDescription(String galleryDescription) {
        GalleryDescription = galleryDescription;
    }

    public void setImageCount(String imageCount) {
        ImageCount = imageCount;
    }
}
