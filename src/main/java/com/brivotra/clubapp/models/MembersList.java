/*
 * Holds member details as plain strings in one of two shapes: a short form with only family id,
 * member id, name and cover URL, or a full form with 52 fields. Neither form can change after
 * construction, because the fields are private and the class has only getters. Compared with
 * MemberData, it names some fields differently (dom, facebook, twitter, linkedin, website), has no
 * religion field and is not Parcelable.
 */
package com.brivotra.clubapp.models;

/**
 * Model class for All Members
 */
public class MembersList {
    /**
     * Fields are declared in a different order from the long constructor's parameters, with
     * coverUrl grouped with the identity fields here. Match arguments by the parameter list, not
     * by these declarations.
     */
    private String familyId,memberId,name,coverUrl,guardian,dob, gender, email, email1, mobile, mobile1, mobile2,bloodGroup;
    private String nativePlace, homeAddress,homeAreaCode,homePincode,homeCityCode,homeStateCode,homePhone,homeCentrex,occupation;
    private String businessType,officeAddress,officeAreaCode,officePincode,officeCityCode,officeStateCode,officePhone,officeCentrex;
    /**
     * Dates such as dob and memberJoiningDate, and flags such as hasPartner and hasChildren, are
     * kept as raw strings, so no format is checked or enforced.
     */
    private String food,hobbies,recognition,membershipNo,membershipType,memberJoiningDate,hasPartner,dom,hasChildren;
    /**
     * Social links are named facebook, twitter, linkedin and website here, without the Url suffix
     * used in MemberData, so code copying between the two classes must pair them by hand.
     */
    private String imageUrl,facebook,twitter,linkedin,website,inLawName,inLawAddress1,inLawAddress2,inLawAddress3,inLawAddress4,inLawAddress5;
    private String extra1,extra2;

    /**
     * Short form for list rows: every other field stays null, so getters such as getEmail or
     * getMobile return null on objects built this way.
     */
    public MembersList(String familyId,String memberId,String name,String coverUrl){
        this.familyId = familyId;
        this.memberId = memberId;
        this.name = name;
        this.coverUrl = coverUrl;
    }
    /**
     * All 52 arguments are Strings matched only by position, so the compiler cannot catch two
     * swapped values. A call that passes mobile and email in each other's slots compiles and
     * silently stores them crosswise. coverUrl sits fourth in the short constructor but 40th here,
     * directly after imageUrl.
     */
    public MembersList(String familyId,String memberId, String name, String guardian, String dob, String gender, String email,
                       String email1, String mobile, String mobile1, String mobile2, String bloodGroup, String nativePlace,
                       String homeAddress, String homeAreaCode, String homePincode, String homeCityCode, String homeStateCode,
                       String homePhone, String homeCentrex, String occupation, String businessType, String officeAddress,
                       String officeAreaCode, String officePincode, String officeCityCode, String officeStateCode, String officePhone,
                       String officeCentrex, String food, String hobbies, String recognition, String membershipNo, String membershipType,
                       String memberJoiningDate, String hasPartner, String dom, String hasChildren, String imageUrl, String coverUrl,
                       String facebook, String twitter, String linkedin, String website, String inLawName, String inLawAddress1,
                       String inLawAddress2, String inLawAddress3, String inLawAddress4, String inLawAddress5, String extra1, String extra2){
        // Each assignment copies one argument as given; nothing is trimmed, defaulted or checked,
        // so null or empty arguments are stored unchanged.
        this.familyId = familyId;
        this.memberId = memberId;
        this.name = name;
        this.guardian = guardian;
        this.dob = dob;
        this.gender = gender;
        this.email = email;
        this.email1 = email1;
        this.mobile = mobile;
        this.mobile1 = mobile1;
        this.mobile2 = mobile2;
        this.bloodGroup = bloodGroup;
        this.nativePlace = nativePlace;
        this.homeAddress = homeAddress;
        this.homeAreaCode = homeAreaCode;
        this.homePincode = homePincode;
        this.homeCityCode = homeCityCode;
        this.homeStateCode = homeStateCode;
        this.homePhone = homePhone;
        this.homeCentrex = homeCentrex;
        this.occupation = occupation;
        this.businessType = businessType;
        this.officeAddress = officeAddress;
        this.officeAreaCode = officeAreaCode;
        this.officePincode = officePincode;
        this.officeCityCode = officeCityCode;
        this.officeStateCode = officeStateCode;
        this.officePhone = officePhone;
        this.officeCentrex = officeCentrex;
        this.food = food;
        this.hobbies = hobbies;
        this.recognition = recognition;
        this.membershipNo = membershipNo;
        this.membershipType = membershipType;
        this.memberJoiningDate = memberJoiningDate;
        this.hasPartner = hasPartner;
        this.dom = dom;
        this.hasChildren = hasChildren;
        // imageUrl and coverUrl are adjacent String parameters, so keep callers in step with their
        // order when editing either side.
        this.imageUrl = imageUrl;
        this.coverUrl = coverUrl;
        this.facebook = facebook;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.website = website;
        this.inLawName = inLawName;
        this.inLawAddress1 = inLawAddress1;
        this.inLawAddress2 = inLawAddress2;
        this.inLawAddress3 = inLawAddress3;
        this.inLawAddress4 = inLawAddress4;
        this.inLawAddress5 = inLawAddress5;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail1() {
        return email1;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomeAreaCode() {
        return homeAreaCode;
    }

    public String getHomePincode() {
        return homePincode;
    }

    public String getHomeCityCode() {
        return homeCityCode;
    }

    public String getHomeStateCode() {
        return homeStateCode;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getHomeCentrex() {
        return homeCentrex;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getOfficeAreaCode() {
        return officeAreaCode;
    }

    public String getOfficePincode() {
        return officePincode;
    }

    public String getOfficeCityCode() {
        return officeCityCode;
    }

    public String getOfficeStateCode() {
        return officeStateCode;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public String getOfficeCentrex() {
        return officeCentrex;
    }

    public String getFood() {
        return food;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getRecognition() {
        return recognition;
    }

    public String getMembershipNo() {
        return membershipNo;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public String getMemberJoiningDate() {
        return memberJoiningDate;
    }

    public String getHasPartner() {
        return hasPartner;
    }

    /**
     * Returns the value stored from the dom argument, or null when the short constructor was used.
     */
    public String getDom() {
        return dom;
    }

    public String getHasChildren() {
        return hasChildren;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Set by both constructors, so it is the one display field besides the ids and name that the
     * short form provides.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getWebsite() {
        return website;
    }

    public String getInLawName() {
        return inLawName;
    }

    public String getInLawAddress1() {
        return inLawAddress1;
    }

    public String getInLawAddress2() {
        return inLawAddress2;
    }

    public String getInLawAddress3() {
        return inLawAddress3;
    }

    public String getInLawAddress4() {
        return inLawAddress4;
    }

    public String getInLawAddress5() {
        return inLawAddress5;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }
}
