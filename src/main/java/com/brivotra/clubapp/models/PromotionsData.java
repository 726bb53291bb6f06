/*
 * Carries one promotion's id, name, image and thumbnail URLs and expiry as strings, with a getter
 * and setter per field; there is no explicit constructor, so every field starts null until its
 * setter runs.
 */
package com.brivotra.clubapp.models;

public class PromotionsData{
    String PromotionId;
    String Name;
    String ImageUrl;
    String ThumbsUrl;
    /**
     * Expiry is kept as raw text and is never parsed or compared here.
     */
    String Expiry;

    public String getPromotionId() {
        return PromotionId;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbsUrl() {
        return ThumbsUrl;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setThumbsUrl(String thumbsUrl) {
        ThumbsUrl = thumbsUrl;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }
}
