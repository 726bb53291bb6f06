package com.brivotra.clubapp.models;

/**
 * A member listed under an occupation, with the family to open and the business name shown.
 */
public class BusinessMemberData {
    String RegId, FamilyId, MemberId, Name, BusinessName;

    public BusinessMemberData(String regId, String familyId, String memberId, String name, String businessName) {
        RegId = regId;
        FamilyId = familyId;
        MemberId = memberId;
        Name = name;
        BusinessName = businessName;
    }

    public String getFamilyId() {
        return FamilyId;
    }

    public String getMemberName() {
        return Name;
    }

    public String getBusinessName() {
        return BusinessName;
    }
}
