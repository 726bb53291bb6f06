/*
 * Holds one member's profile as 53 string fields and lets it travel between Android components as
 * a Parcelable. writeToParcel writes the fields one after another, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same fixed order. Nothing but matching position
 * links a written value to the field it lands in. There are no setters, so an instance gets its
 * values solely from a Parcel.
 */
package com.brivotra.clubapp.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for Single User
 */
public class MemberData implements Parcelable {

    /**
     * Returns 0 because the object holds only strings and puts no file descriptors into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling; without it, reading a
     * MemberData back out of an Intent or Bundle fails at runtime.
     */
    public static final Creator<MemberData> CREATOR
            = new Creator<MemberData>() {
        // Delegates to the Parcel constructor, which consumes exactly the 53 strings that
        // writeToParcel produced.
        public MemberData createFromParcel(Parcel in) {
            return new MemberData(in);
        }

        // Returns an array of the requested length with every slot null; the parcel code fills it
        // when typed arrays of MemberData are read.
        public MemberData[] newArray(int size) {
            return new MemberData[size];
        }
    };
    /**
     * Every field is a String, including dates, flags such as HasPartner and HasChildren, and
     * URLs, so no parsing, conversion or format check happens in this class.
     */
    private String FamilyId,MemberId,Name,Guardian,DOB,Gender,Email,Email1,Mobile,Mobile1,Mobile2,BloodGroup,NativePlace;
    private String HomeAddress,HomeAreaCode,HomePincode,HomeCityCode,HomeStateCode,HomePhone,HomeCentrex;
    private String Occupation,BusinessType,OfficeAddress,OfficeAreaCode,OfficePincode,OfficeCityCode,OfficeStateCode,OfficePhone,OfficeCentrex;
    private String Food,Hobbies,Recognition,MembershipNo,MembershipType,MemberJoiningDate,HasPartner,DateOfMarriage,HasChildren;
    private String ImageUrl,CoverUrl,FacebookUrl,TwitterUrl,LinkedinUrl,WebsiteUrl;
    private String InLawName,InLawAddress1,InLawAddress2,InLawAddress3,InLawAddress4,InLawAddress5;
    private String Extra1,Extra2,Religion;

    /**
     * Each getter returns the stored string unchanged, which is null when the sender wrote null
     * for that field.
     */
    public String getFamilyId() {
        return FamilyId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getName() {
        return Name;
    }

    public String getGuardian() {
        return Guardian;
    }

    public String getDOB() {
        return DOB;
    }

    public String getGender() {
        return Gender;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmail1() {
        return Email1;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getNativePlace() {
        return NativePlace;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public String getHomeAreaCode() {
        return HomeAreaCode;
    }

    public String getHomePincode() {
        return HomePincode;
    }

    public String getHomeCityCode() {
        return HomeCityCode;
    }

    public String getHomeStateCode() {
        return HomeStateCode;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public String getHomeCentrex() {
        return HomeCentrex;
    }

    public String getOccupation() {
        return Occupation;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    public String getOfficeAreaCode() {
        return OfficeAreaCode;
    }

    public String getOfficePincode() {
        return OfficePincode;
    }

    public String getOfficeCityCode() {
        return OfficeCityCode;
    }

    public String getOfficeStateCode() {
        return OfficeStateCode;
    }

    public String getOfficePhone() {
        return OfficePhone;
    }

    public String getOfficeCentrex() {
        return OfficeCentrex;
    }

    public String getFood() {
        return Food;
    }

    public String getHobbies() {
        return Hobbies;
    }

    public String getRecognition() {
        return Recognition;
    }

    public String getMembershipNo() {
        return MembershipNo;
    }

    public String getMembershipType() {
        return MembershipType;
    }

    public String getMemberJoiningDate() {
        return MemberJoiningDate;
    }

    /**
     * Returns the flag as text, not as a boolean, so any test on it has to compare strings.
     */
    public String getHasPartner() {
        return HasPartner;
    }

    public String getDateOfMarriage() {
        return DateOfMarriage;
    }

    public String getHasChildren() {
        return HasChildren;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public String getFacebookUrl() {
        return FacebookUrl;
    }

    public String getTwitterUrl() {
        return TwitterUrl;
    }

    public String getLinkedinUrl() {
        return LinkedinUrl;
    }

    public String getWebsiteUrl() {
        return WebsiteUrl;
    }

    public String getInLawName() {
        return InLawName;
    }

    public String getInLawAddress1() {
        return InLawAddress1;
    }

    public String getInLawAddress2() {
        return InLawAddress2;
    }

    public String getInLawAddress3() {
        return InLawAddress3;
    }

    public String getInLawAddress4() {
        return InLawAddress4;
    }

    public String getInLawAddress5() {
        return InLawAddress5;
    }

    public String getExtra1() {
        return Extra1;
    }

    public String getExtra2() {
        return Extra2;
    }

    public String getReligion() {
        return Religion;
    }

    /**
     * Writes all 53 fields in declaration order. writeString records a null marker for null
     * values, so null fields come back as null rather than as empty strings. Any field added,
     * removed or moved here needs the identical change in the Parcel constructor, or every later
     * field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(FamilyId);
        parcel.writeString(MemberId);
        parcel.writeString(Name);
        parcel.writeString(Guardian);
        parcel.writeString(DOB);
        parcel.writeString(Gender);
        parcel.writeString(Email);
        parcel.writeString(Email1);
        parcel.writeString(Mobile);
        parcel.writeString(Mobile1);
        parcel.writeString(Mobile2);
        parcel.writeString(BloodGroup);
        parcel.writeString(NativePlace);
        parcel.writeString(HomeAddress);
        parcel.writeString(HomeAreaCode);
        parcel.writeString(HomePincode);
        parcel.writeString(HomeCityCode);
        parcel.writeString(HomeStateCode);
        parcel.writeString(HomePhone);
        parcel.writeString(HomeCentrex);
        parcel.writeString(Occupation);
        parcel.writeString(BusinessType);
        parcel.writeString(OfficeAddress);
        parcel.writeString(OfficeAreaCode);
        parcel.writeString(OfficePincode);
        parcel.writeString(OfficeCityCode);
        parcel.writeString(OfficeStateCode);
        parcel.writeString(OfficePhone);
        parcel.writeString(OfficeCentrex);
        parcel.writeString(Food);
        parcel.writeString(Hobbies);
        parcel.writeString(Recognition);
        parcel.writeString(MembershipNo);
        parcel.writeString(MembershipType);
        parcel.writeString(MemberJoiningDate);
        parcel.writeString(HasPartner);
        parcel.writeString(DateOfMarriage);
        parcel.writeString(HasChildren);
        parcel.writeString(ImageUrl);
        parcel.writeString(CoverUrl);
        parcel.writeString(FacebookUrl);
        parcel.writeString(TwitterUrl);
        parcel.writeString(LinkedinUrl);
        parcel.writeString(WebsiteUrl);
        parcel.writeString(InLawName);
        parcel.writeString(InLawAddress1);
        parcel.writeString(InLawAddress2);
        parcel.writeString(InLawAddress3);
        parcel.writeString(InLawAddress4);
        parcel.writeString(InLawAddress5);
        parcel.writeString(Extra1);
        parcel.writeString(Extra2);
        parcel.writeString(Religion);
    }

    /**
     * Rebuilds a member by reading strings in exactly the sequence writeToParcel wrote them, so
     * the parcel must have come from that method. For example, if Guardian were dropped from the
     * write side only, this constructor would store the DOB value in Guardian, the Gender value in
     * DOB, and so on down to Religion.
     */
    public MemberData(Parcel in) {
        // FamilyId is first on both sides; each assignment below mirrors the write at the same
        // position.
        FamilyId = in.readString();
        MemberId = in.readString();
        Name = in.readString();
        Guardian = in.readString();
        DOB = in.readString();
        Gender = in.readString();
        Email = in.readString();
        Email1 = in.readString();
        Mobile = in.readString();
        Mobile1 = in.readString();
        Mobile2 = in.readString();
        BloodGroup = in.readString();
        NativePlace = in.readString();
        HomeAddress = in.readString();
        HomeAreaCode = in.readString();
        HomePincode = in.readString();
        HomeCityCode = in.readString();
        HomeStateCode = in.readString();
        HomePhone = in.readString();
        HomeCentrex = in.readString();
        Occupation = in.readString();
        BusinessType = in.readString();
        OfficeAddress = in.readString();
        OfficeAreaCode = in.readString();
        OfficePincode = in.readString();
        OfficeCityCode = in.readString();
        OfficeStateCode = in.readString();
        OfficePhone = in.readString();
        OfficeCentrex = in.readString();
        Food = in.readString();
        Hobbies = in.readString();
        Recognition = in.readString();
        MembershipNo = in.readString();
        MembershipType = in.readString();
        MemberJoiningDate = in.readString();
        HasPartner = in.readString();
        DateOfMarriage = in.readString();
        HasChildren = in.readString();
        // The URL fields are plain strings copied from the parcel; nothing here checks that they
        // are well formed.
        ImageUrl = in.readString();
        CoverUrl = in.readString();
        FacebookUrl = in.readString();
        TwitterUrl = in.readString();
        LinkedinUrl = in.readString();
        WebsiteUrl = in.readString();
        InLawName = in.readString();
        InLawAddress1 = in.readString();
        InLawAddress2 = in.readString();
        InLawAddress3 = in.readString();
        InLawAddress4 = in.readString();
        InLawAddress5 = in.readString();
        Extra1 = in.readString();
        Extra2 = in.readString();
        // Religion is the 53rd and last string written, so it must also be the last one read.
        Religion = in.readString();
    }
}
