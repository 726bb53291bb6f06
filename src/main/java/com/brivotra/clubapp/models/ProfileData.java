/*
 * Holds one member's full profile as plain strings and lets it travel between Android components
 * as a Parcelable. Data enters either through the 29-argument constructor, which fills the
 * personal, contact, home-address and image fields, or through the Parcel constructor, which fills
 * all 53 fields. writeToParcel and the Parcel constructor work as a pair that visits the fields in
 * one fixed order, and CREATOR passes the Parcel to that constructor when a ProfileData is
 * rebuilt. The class has only getters, so its own methods cannot change a value after
 * construction.
 */
package com.brivotra.clubapp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileData implements Parcelable {
    /**
     * Every field is a String, including dates, codes and flag-like fields such as HasPartner; the
     * class neither parses nor checks them, so any conversion is left to callers.
     */
    private String FamilyId;
    private String MemberId;
    private String Name;
    private String Guardian;
    private String DOB;
    private String Gender;
    private String Email;
    private String Email1;
    private String Mobile;
    private String Mobile1;
    private String Mobile2;
    private String BloodGroup;
    private String NativePlace;
    private String HomeAddress;
    private String HomeAreaCode;
    private String HomePincode;
    private String HomeCityCode;
    private String HomeStateCode;
    private String HomePhone;
    private String HomeCentrex;
    private String Occupation;
    private String BusinessType;
    private String OfficeAddress;
    private String OfficeAreaCode;
    private String OfficePincode;
    private String OfficeCityCode;
    private String OfficeStateCode;
    private String OfficePhone;
    private String OfficeCentrex;
    private String Food;
    private String Hobbies;
    private String Recognition;
    /**
     * MembershipNo, MembershipType and MemberJoiningDate have no constructor parameter; in the
     * shown code they are set only when read from a Parcel.
     */
    private String MembershipNo;
    private String MembershipType;
    private String MemberJoiningDate;
    private String HasPartner;
    private String DateOfMarriage;
    private String HasChildren;
    private String ImageUrl;
    private String CoverUrl;
    private String FacebookUrl;
    private String TwitterUrl;
    private String LinkedinUrl;
    private String WebsiteUrl;


    /**
     * The in-law, Extra and Religion fields likewise have no constructor parameter and stay null
     * for objects built with the field constructor.
     */
    private String InLawName;
    private String InLawAddress1;
    private String InLawAddress2;
    private String InLawAddress3;
    private String InLawAddress4;
    private String InLawAddress5;


    private String Extra1;
    private String Extra2;
    private String Religion;

    /**
     * Assigns its 29 arguments to 29 of the 53 fields by position, so callers must follow the
     * signature order, which differs from the field order because the home address block comes
     * after imageUrl. For example the 23rd argument, address, becomes HomeAddress, and the 27th,
     * state, becomes HomeStateCode. Office, membership, social link, in-law, Extra and Religion
     * fields are not touched and keep their default null.
     */
    public ProfileData(String familyId, String memberId, String name, String guardian, String dob, String gender, String email, String email1, String mobile, String mobile1, String mobile2, String bloodGroup, String nativePlace, String occupation, String businessType, String food, String hobbies, String recognition, String hasPartner, String dateOfMarriage, String hasChildren, String imageUrl,String address,String area,String pincode, String cityCode, String state, String homePhone, String homeCentrex) {

        FamilyId = familyId;
        MemberId = memberId;
        Name = name;
        Guardian = guardian;
        DOB = dob;
        Gender = gender;
        Email = email;
        Email1 = email1;
        Mobile = mobile;
        Mobile1 = mobile1;
        Mobile2 = mobile2;
        BloodGroup = bloodGroup;
        NativePlace = nativePlace;
        // The five home address arguments come last in the signature but are stored here between
        // NativePlace and Occupation; only the names tie argument to field, so swapping two of
        // them at a call site would still compile.
        HomeAddress = address;
        HomeAreaCode = area;
        HomePincode = pincode;
        HomeCityCode = cityCode;
        HomeStateCode = state;
        HomePhone = homePhone;
        HomeCentrex = homeCentrex;
        Occupation = occupation;
        BusinessType = businessType;
        Food = food;
        Hobbies = hobbies;
        Recognition = recognition;
        HasPartner = hasPartner;
        DateOfMarriage = dateOfMarriage;
        HasChildren = hasChildren;
        // A profile built here and then parceled writes null for each of the 24 fields left unset,
        // and the Parcel constructor reads them back as null.
        ImageUrl = imageUrl;




    }

    /**
     * Getters return the stored reference as it is, possibly null; there are no setters, so a
     * different value needs a new instance.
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
     * Returns 0 because the object holds only strings and no file descriptors, so no special
     * content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 53 fields, one string each, in declaration order; the flags argument i is not
     * used. The Parcel constructor reads in exactly this order, so adding, removing or moving a
     * write without the matching read shifts every later value; for example dropping the Email1
     * write would put Mobile into Email1.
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
        // The office fields are written even when null, which keeps the position of every later
        // field fixed.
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
     * Rebuilds an instance by reading the 53 strings in the order writeToParcel wrote them; it is
     * the constructor CREATOR calls.
     */
    public ProfileData(Parcel parcel){
        FamilyId = parcel.readString();
        MemberId = parcel.readString();
        Name = parcel.readString();
        Guardian = parcel.readString();
        DOB = parcel.readString();
        Gender = parcel.readString();
        Email = parcel.readString();
        Email1 = parcel.readString();
        Mobile = parcel.readString();
        Mobile1 = parcel.readString();
        Mobile2 = parcel.readString();
        BloodGroup = parcel.readString();
        NativePlace = parcel.readString();
        HomeAddress = parcel.readString();
        HomeAreaCode = parcel.readString();
        HomePincode = parcel.readString();
        HomeCityCode = parcel.readString();
        HomeStateCode = parcel.readString();
        HomePhone = parcel.readString();
        HomeCentrex = parcel.readString();
        Occupation = parcel.readString();
        BusinessType = parcel.readString();
        OfficeAddress = parcel.readString();
        OfficeAreaCode = parcel.readString();
        OfficePincode = parcel.readString();
        OfficeCityCode = parcel.readString();
        OfficeStateCode = parcel.readString();
        OfficePhone = parcel.readString();
        OfficeCentrex = parcel.readString();
        Food = parcel.readString();
        Hobbies = parcel.readString();
        Recognition = parcel.readString();
        MembershipNo = parcel.readString();
        MembershipType = parcel.readString();
        MemberJoiningDate = parcel.readString();
        HasPartner = parcel.readString();
        DateOfMarriage = parcel.readString();
        HasChildren = parcel.readString();
        ImageUrl = parcel.readString();
        CoverUrl = parcel.readString();
        FacebookUrl = parcel.readString();
        TwitterUrl = parcel.readString();;
        LinkedinUrl = parcel.readString();
        WebsiteUrl = parcel.readString();
        InLawName = parcel.readString();
        InLawAddress1 = parcel.readString();
        InLawAddress2 = parcel.readString();
        InLawAddress3 = parcel.readString();
        InLawAddress4 = parcel.readString();
        InLawAddress5 = parcel.readString();
        Extra1 = parcel.readString();
        Extra2 = parcel.readString();
        // Religion is the last value read, matching the last write; a new field must be appended
        // to both methods at the same position.
        Religion = parcel.readString();



    }


    /**
     * Android looks up this public static field named CREATOR to recreate ProfileData objects from
     * a Parcel; without it unparceling this class fails at run time.
     */
    public static final Creator<ProfileData> CREATOR = new Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel parcel) {
            return new ProfileData(parcel);
        }

        @Override
        public ProfileData[] newArray(int i) {
            // Returns an array of i null slots, which the framework fills when it unparcels an
            // array of profiles.
            return new ProfileData[i];
        }
    };
}
