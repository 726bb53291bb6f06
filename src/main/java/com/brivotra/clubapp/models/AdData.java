/*
 * Carries one advertisement's fields as strings, set through either constructor or through the
 * setters.
 */
package com.brivotra.clubapp.models;

public class AdData {
    /**
     * The fields are package-private, so classes in the models package can use them directly.
     */
    String AdId,AdName,AdContact,AdLink,ImageUrl,ImagePath,AdType;

    /**
     * Takes imagePath before imageUrl, the reverse of their declaration order; swapping the two
     * string arguments would still compile.
     */
    public AdData(String adId, String adName, String adContact, String adLink, String imagePath, String imageUrl, String adType) {
        AdId = adId;
        AdName = adName;
        AdContact = adContact;
        AdLink = adLink;
        ImagePath = imagePath;
        ImageUrl = imageUrl;
        AdType = adType;
    }

    /**
     * Sets only five fields, leaving ImagePath and AdType null until their setters run; the fifth
     * argument here is the URL, not the path.
     */
    public AdData(String adId, String adName, String adContact, String adLink, String imageUrl) {
        AdId = adId;
        AdName = adName;
        AdContact = adContact;
        AdLink = adLink;
        ImageUrl = imageUrl;
    }

    public String getAdId() {
        return AdId;
    }

    public String getAdName() {
        return AdName;
    }

    public String getAdContact() {
        return AdContact;
    }

    public String getAdLink() {
        return AdLink;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getAdType() {
        return AdType;
    }

    public void setAdId(String adId) {
        AdId = adId;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public void setAdContact(String adContact) {
        AdContact = adContact;
    }

    public void setAdLink(String adLink) {
        AdLink = adLink;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setAdType(String adType) {
        AdType = adType;
    }
}
