/*
 * Holds one labelled line of text with an auto-link flag and the family and member ids it belongs
 * to. All values are read-only except memberId, which can be set later.
 */
package com.brivotra.clubapp.models;

/**
 * Model class for List used in All Members, Single Member Profile
 */
public class MemberItemList {
    private String label,text,familyId,memberId;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean autolink;

    /**
     * Leaves memberId null; call setMemberId afterwards if the row needs one.
     */
    public MemberItemList(String label, String text, Boolean autoLink, String familyId){
        this.label = label;
        this.text = text;
        this.autolink = autoLink;
        this.familyId = familyId;
    }
    public MemberItemList(String label, String text, Boolean autoLink, String familyId, String memberId){

        this.label = label;
        this.text = text;
        this.autolink = autoLink;
        this.familyId = familyId;
        this.memberId = memberId;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getAutoLink() {
        return autolink;
    }

    public String getText() {
        return text;
    }

    public String getFamilyId() {
        return familyId;
    }
    public String getMemberId() {
        return memberId;
    }
    public void setMemberId(String  memberId) { this.memberId = memberId;
    }
}
