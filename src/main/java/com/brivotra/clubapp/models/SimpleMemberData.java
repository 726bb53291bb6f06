/*
 * Carries a short member record, made up of two ids, a name, a spouse name, an image and two
 * mobile numbers, and makes it Parcelable so it can pass between Android components. Fields are
 * filled by the seven-argument constructor or by setters, written by writeToParcel and read back
 * by the Parcel constructor in the same order, with CREATOR linking the framework to that
 * constructor.
 */
package com.brivotra.clubapp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleMemberData implements Parcelable {

    private String FamilyId;
    private String MemberId;
    private String Name;
    private String SpouseName;
    private String Image;


    private String MemberMobile;
    private String SpouseMobile;

    /**
     * Maps the seven arguments one to one onto the fields in declaration order; nulls are stored
     * as given.
     */
    public SimpleMemberData(String familyId, String memberId, String name, String spouseName, String image, String memberMobile, String spouseMobile) {
        FamilyId = familyId;
        MemberId = memberId;
        Name = name;
        SpouseName = spouseName;
        Image = image;
        MemberMobile = memberMobile;
        SpouseMobile = spouseMobile;
    }

    public String getFamilyId() {
        return FamilyId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getName() {
        return Name;
    }

    public String getSpouseName() {
        return SpouseName;
    }

    public String getImage() {
        return Image;
    }

    public void setFamilyId(String familyId) {
        FamilyId = familyId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSpouseName(String spouseName) {
        SpouseName = spouseName;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMemberMobile() {
        return MemberMobile;
    }

    public String getSpouseMobile() {
        return SpouseMobile;
    }

    public void setMemberMobile(String memberMobile) {
        MemberMobile = memberMobile;
    }

    public void setSpouseMobile(String spouseMobile) {
        SpouseMobile = spouseMobile;
    }

    /**
     * Reads the seven strings in the order writeToParcel wrote them; swapping two reads, say Name
     * and SpouseName, would silently exchange those values.
     */
    public SimpleMemberData(Parcel parcel){
        FamilyId = parcel.readString();
        MemberId = parcel.readString();
        Name = parcel.readString();
        SpouseName = parcel.readString();
        Image = parcel.readString();
        MemberMobile = parcel.readString();
        SpouseMobile = parcel.readString();

    }

    /**
     * Android needs this exact name to rebuild SimpleMemberData from a Parcel; newArray returns an
     * array of i null entries.
     */
    public static final Creator<SimpleMemberData> CREATOR = new Creator<SimpleMemberData>() {
        @Override
        public SimpleMemberData createFromParcel(Parcel parcel) {
            return new SimpleMemberData(parcel);
        }

        @Override
        public SimpleMemberData[] newArray(int i) {
            return new SimpleMemberData[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; every field is written, null included, so the reader always
     * finds the same seven positions.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(FamilyId);
        parcel.writeString(MemberId);
        parcel.writeString(Name);
        parcel.writeString(SpouseName);
        parcel.writeString(Image);
        parcel.writeString(MemberMobile);
        parcel.writeString(SpouseMobile);

    }
}
