/*
 * Models one document list entry that Gson can fill from JSON and that can travel through a
 * Parcel. Six fields carry @SerializedName keys, such as "Image" for image_url, while
 * isTypeUpload, filePath, status and progress hold local state. writeToParcel and the Parcel
 * constructor share one field order, which puts type last and so differs from the declaration
 * order.
 */
package com.brivotra.clubapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentListData implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("FeedType")
    private String feedType;
    @Expose
    @SerializedName("Image")
    private String image_url;
    @Expose
    @SerializedName("ActivityFeedId")
    private String activityFeedId;
    @Expose
    @SerializedName("ActivityFeed")
    private String activityFeed;
    @Expose
    @SerializedName("Type")
    private String type;

    /**
     * Defaults to false and is set only through setTypeUpload or the parcel.
     */
    boolean isTypeUpload;

    String filePath;
    /**
     * Both default to 0, and this class enforces no range on them.
     */
    int status, progress;

    public DocumentListData() {
    }

    /**
     * The parameter order differs from the field order, with activityFeed second and image_url
     * third; all six are strings, so a swap still compiles.
     */
    public DocumentListData(String id, String activityFeed, String image_url, String type, String feedType, String activityFeedId) {
        this.id = id;
        this.activityFeed = activityFeed;
        this.image_url = image_url;
        this.type = type;
        this.feedType = feedType;
        this.activityFeedId = activityFeedId;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getFeedType() {
        return feedType;
    }

    public String getActivityFeedId() {
        return activityFeedId;
    }

    public String getActivityFeed() {
        return activityFeed;
    }

    public String getType() {
        return type;
    }

    public boolean isTypeUpload() {
        return isTypeUpload;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setActivityFeedId(String activityFeedId) {
        this.activityFeedId = activityFeedId;
    }

    public void setActivityFeed(String activityFeed) {
        this.activityFeed = activityFeed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeUpload(boolean typeUpload) {
        isTypeUpload = typeUpload;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_url);
        dest.writeString(this.feedType);
        dest.writeString(this.activityFeedId);
        dest.writeString(this.activityFeed);
        // The boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isTypeUpload ? (byte) 1 : (byte) 0);
        dest.writeString(this.filePath);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        // type is written last although it is declared sixth; the reader also reads it last, and
        // both ends must change together.
        dest.writeString(this.type);
    }

    protected DocumentListData(Parcel in) {
        this.id = in.readString();
        this.image_url = in.readString();
        this.feedType = in.readString();
        this.activityFeedId = in.readString();
        this.activityFeed = in.readString();
        this.isTypeUpload = in.readByte() != 0;
        this.filePath = in.readString();
        this.status = in.readInt();
        this.progress = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<DocumentListData> CREATOR = new Parcelable.Creator<DocumentListData>() {
        @Override
        public DocumentListData createFromParcel(Parcel source) {
            return new DocumentListData(source);
        }

        @Override
        public DocumentListData[] newArray(int size) {
            return new DocumentListData[size];
        }
    };
}
