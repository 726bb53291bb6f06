/*
 * Holds one dated entry for a family; all seven fields are set once in the constructor and only
 * read afterwards.
 */
package com.brivotra.clubapp.models;

/**
 * A birthday or anniversary entry; date is "MM-dd-yyyy", type "Birthday" or "Anniversary".
 */
public class BirthdayModelNew {
    private String date, familyId, name, image, type, mobile, spouseMobile;

    /**
     * Every parameter is a String, so swapping two arguments, say mobile and spouseMobile,
     * compiles and goes unnoticed; keep this order.
     */
    public BirthdayModelNew(String date, String familyId, String name, String image, String type, String mobile, String spouseMobile) {
        this.date = date;
        this.familyId = familyId;
        this.name = name;
        this.image = image;
        this.type = type;
        this.mobile = mobile;
        this.spouseMobile = spouseMobile;
    }

    public String getDate() {
        return date;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSpouseMobile() {
        return spouseMobile;
    }
}
