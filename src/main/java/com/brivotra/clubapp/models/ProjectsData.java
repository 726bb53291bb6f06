/*
 * Holds one project's ten text fields, all set by a single constructor and read through getters.
 */
package com.brivotra.clubapp.models;

/**
 * One club project, fields as the server sends them (a JSON null arrives as "null").
 */
public class ProjectsData {
    String projectId, name, description, location, phone, mobile, date, imageUrl, projectLink, detailedDescription;

    /**
     * Ten String parameters in a row mean a swapped pair, such as phone and mobile or imageUrl and
     * projectLink, still compiles; match the order shown here.
     */
    public ProjectsData(String projectId, String name, String description, String location, String phone, String mobile, String date, String imageUrl, String projectLink, String detailedDescription) {
        this.projectId = projectId;
        this.name = name;
        this.description = description;
        this.location = location;
        this.phone = phone;
        this.mobile = mobile;
        this.date = date;
        this.imageUrl = imageUrl;
        this.projectLink = projectLink;
        this.detailedDescription = detailedDescription;
    }

    /**
     * Getters return the stored text unchanged, with no handling of empty or missing values.
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProjectLink() {
        return projectLink;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }
}
