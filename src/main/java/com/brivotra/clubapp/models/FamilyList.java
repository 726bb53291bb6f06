package com.brivotra.clubapp.models;

/**
 * One family row: the head's name and cover, and the spouse's name.
 */
public class FamilyList {
    private String FamilyId, MemberName, SpouseName, CoverUrl;

    public String getFamilyId() {
        return FamilyId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getSpouseName() {
        return SpouseName;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }
}
