package com.brivotra.clubapp.models;

/**
 * One occupation (business category) of the business directory.
 */
public class OccupationData {
    String Occupation;

    public OccupationData(String occupation) {
        Occupation = occupation;
    }

    public String getOccupation() {
        return Occupation;
    }
}
