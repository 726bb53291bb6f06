/*
 * Carries one entry that links a registration id and an inter-club event id to a name, a link and
 * image and thumbnail URLs, each kept as a string with its own getter and setter.
 */
package com.brivotra.clubapp.models;

public class VideoData {
    String RegId;
    String InterClubEventId;
    String Name;
    String InterClubEventLink;

    public String getRegId() {
        return RegId;
    }

    public String getInterClubEventId() {
        return InterClubEventId;
    }

    public String getName() {
        return Name;
    }

    public String getInterClubEventLink() {
        return InterClubEventLink;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public void setInterClubEventId(String interClubEventId) {
        InterClubEventId = interClubEventId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setInterClubEventLink(String interClubEventLink) {
        InterClubEventLink = interClubEventLink;
    }

    /**
     * With no explicit constructor, all six fields, these two included, start null until their
     * setters run; the link is stored as given and not validated.
     */
    String ImageUrl;
    String ThumbsUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbsUrl() {
        return ThumbsUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setThumbsUrl(String thumbsUrl) {
        ThumbsUrl = thumbsUrl;
    }
}
