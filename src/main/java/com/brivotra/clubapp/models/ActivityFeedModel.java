/*
 * Holds one activity feed entry as plain strings and can travel through a Parcel, for example
 * inside an Intent or a Bundle. Values come from one of two constructors or from the setters.
 * writeToParcel and the Parcel constructor must handle the thirteen fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.brivotra.clubapp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityFeedModel implements Parcelable{
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String Id,Name,ActivityFeed,FeedTypeId,ImageUrl,ImagePath,CreatedOn,UpdatedOn,RegId,MemberId,FamilyId,MemberImageUrl;
    String FeedType;

    /**
     * Leaves RegId, MemberId, FamilyId and MemberImageUrl null. feedType comes before feedTypeId
     * in the parameters, and since both are strings, swapping them would still compile.
     */
    public ActivityFeedModel(String id, String name, String activityFeed,String feedType, String feedTypeId, String imageUrl, String imagePath, String createdOn, String updatedOn) {
        Id = id;
        Name = name;
        ActivityFeed = activityFeed;
        FeedType = feedType;
        FeedTypeId = feedTypeId;
        ImageUrl = imageUrl;
        ImagePath = imagePath;
        CreatedOn = createdOn;
        UpdatedOn = updatedOn;
    }

    /**
     * Takes the same first nine parameters, in the same order, as the shorter constructor,
     * followed by the four member fields.
     */
    public ActivityFeedModel(String id, String name, String activityFeed, String feedType, String feedTypeId, String imageUrl, String imagePath, String createdOn, String updatedOn, String regId, String memberId, String familyId,String memberImageUrl) {
        Id = id;
        Name = name;
        ActivityFeed = activityFeed;
        FeedType = feedType;
        FeedTypeId = feedTypeId;
        ImageUrl = imageUrl;
        ImagePath = imagePath;
        CreatedOn = createdOn;
        UpdatedOn = updatedOn;
        RegId = regId;
        MemberId = memberId;
        FamilyId = familyId;
        MemberImageUrl = memberImageUrl;
    }

    /**
     * The name refers to the activity feed, but it returns Id, the field set from the
     * constructor's first argument.
     */
    public String getActivityFeedId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getActivityFeed() {
        return ActivityFeed;
    }

    public String getFeedType() {
        return FeedType;
    }

    public String getFeedTypeId() {
        return FeedTypeId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setFeedType(String feedType) {
        FeedType = feedType;
    }

    public void setFeedTypeId(String feedTypeId) {
        FeedTypeId = feedTypeId;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }

    public String getRegId() {
        return RegId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getFamilyId() {
        return FamilyId;
    }

    /**
     * Writes Id, the same field getActivityFeedId reads.
     */
    public void setActivityFeedId(String id) {
        Id = id;
    }

    public void setActivityFeed(String activityFeed) {
        ActivityFeed = activityFeed;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setFamilyId(String familyId) {
        FamilyId = familyId;
    }

    public String getMemberImageUrl() {
        return MemberImageUrl;
    }

    public void setMemberImageUrl(String memberImageUrl) {
        MemberImageUrl = memberImageUrl;
    }

    /**
     * Leaves all thirteen fields null; values arrive only through the setters or direct field
     * access within the package.
     */
    public ActivityFeedModel() {
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings are written, with no file descriptors that would need
        // the CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, with Id first and MemberImageUrl thirteenth. A
        // new field must be written and read at the same position, or every later field shifts
        // into the wrong slot.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.ActivityFeed);
        dest.writeString(this.FeedType);
        dest.writeString(this.FeedTypeId);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.ImagePath);
        dest.writeString(this.CreatedOn);
        dest.writeString(this.UpdatedOn);
        dest.writeString(this.RegId);
        dest.writeString(this.MemberId);
        dest.writeString(this.FamilyId);
        dest.writeString(this.MemberImageUrl);
    }

    /**
     * Reads the fields back in exactly the write order; null strings written above come back as
     * null.
     */
    protected ActivityFeedModel(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.ActivityFeed = in.readString();
        this.FeedType = in.readString();
        this.FeedTypeId = in.readString();
        this.ImageUrl = in.readString();
        this.ImagePath = in.readString();
        this.CreatedOn = in.readString();
        this.UpdatedOn = in.readString();
        this.RegId = in.readString();
        this.MemberId = in.readString();
        this.FamilyId = in.readString();
        this.MemberImageUrl = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unmarshalling, so it must keep
     * that name and stay static.
     */
    public static final Parcelable.Creator<ActivityFeedModel> CREATOR = new Parcelable.Creator<ActivityFeedModel>() {
        @Override
        public ActivityFeedModel createFromParcel(Parcel source) {
            return new ActivityFeedModel(source);
        }

        @Override
        public ActivityFeedModel[] newArray(int size) {
            return new ActivityFeedModel[size];
        }
    };
}
