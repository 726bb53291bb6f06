/*
 * Holds one deal as eight strings set once by the constructor; with getters only, the fields
 * change only through direct access from this package.
 */
package com.brivotra.clubapp.models;

public class DealData {
    /**
     * Expiry and Phone stay strings with no parsing or format check, so any date or number
     * handling falls to the caller.
     */
    String DealId, Name, Description, ImageUrl, ThumbsUrl, Phone, Location, Expiry;

    public DealData(String dealId, String name, String description, String imageUrl, String thumbsUrl, String phone, String location, String expiry) {
        DealId = dealId;
        Name = name;
        Description = description;
        ImageUrl = imageUrl;
        ThumbsUrl = thumbsUrl;
        Phone = phone;
        Location = location;
        Expiry = expiry;
    }

    public String getDealId() {
        return DealId;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbsUrl() {
        return ThumbsUrl;
    }

    public String getPhone() {
        return Phone;
    }

    public String getLocation() {
        return Location;
    }

    public String getExpiry() {
        return Expiry;
    }
}
