package com.brivotra.clubapp.models;

/**
 * A name row of the family FamilyId (filled by Gson from the server's keys).
 */
public class AnniData {
    String FamilyId;
    String Name;

    public String getFamilyId() {
        return FamilyId;
    }

    public String getName() {
        return Name;
    }
}
