/*
 * Holds one business row whose seven fields are fixed by the constructor.
 */
package com.brivotra.clubapp.models;

/**
 * One business of a family, as the business list returns it.
 */
public class BizData {
    String Id, RegId, FamilyId, MemberId, BusinessName, Address, Category;

    public BizData(String id, String regId, String familyId, String memberId, String businessName, String address, String category) {
        Id = id;
        RegId = regId;
        FamilyId = familyId;
        MemberId = memberId;
        BusinessName = businessName;
        Address = address;
        Category = category;
    }

    public String getId() {
        return Id;
    }

    /**
     * getBusiness reads BusinessName and getCatName reads Category; the getter names differ from
     * the fields they return.
     */
    public String getBusiness() {
        return BusinessName;
    }

    public String getAddress() {
        return Address;
    }

    public String getCatName() {
        return Category;
    }
}
