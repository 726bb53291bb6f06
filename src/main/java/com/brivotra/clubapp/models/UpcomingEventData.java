/*
 * Holds one event as strings plus a boolean, split into two separate groups of fields. The
 * constructor fills only the lower-case group (eventName, id, data, image, dayy) and showButtons,
 * while the capitalised group holding the event's details, audience, transport, costs and dates is
 * filled only through setters. Each group's getters read only their own fields, so getName does
 * not return eventName and getId does not return EventId; code that builds an object one way must
 * read it back through the matching getters.
 */
package com.brivotra.clubapp.models;

public class UpcomingEventData {
    /**
     * These lower-case fields are set by the constructor and read by getEventName, getId, getData,
     * getImage and getDayy.
     */
    private String eventName;
    private String id;
    private String data;
    private String image;
    private String dayy;
    String EventId;
    String Name;
    String Description;
    String Location;
    String DateTime;
    String DressCode;
    String ImageUrl;
    String ThumbsUrl;
    /**
     * ForDirectors to ForGuest and the requirement fields after them stay strings; nothing here
     * turns them into booleans, so callers compare the text.
     */
    String ForDirectors;
    String ForMembers;
    String ForSpouses;
    String ForChildren;
    String ForGuest;
    String JainFoodRequired;
    String EventTime;
    String TransportationRequired;
    String TransportationPoints;

    /**
     * Returns ExpiryDate, which is declared further down; a Java method may use a field declared
     * below it.
     */
    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    String ExpiryDate;
    String IsChargeable;
    /**
     * Costs and ConfirmationLimit are strings, so any arithmetic needs parsing by the caller; no
     * default is supplied, so an unset cost is null.
     */
    String CostPerHead;
    String CostPerChild;
    String CostPerGuest;
    String ConfirmationLimit;
    String AttendanceRequired;
    String Details;
    /**
     * EventDay, the constructor's dayy and Day further down are three separate fields with their
     * own accessors; setting one leaves the other two unchanged.
     */
    String  EventDay;

    public String getEventId() {
        return EventId;
    }

    public String getEventTime() {
        return EventTime;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public String getEventDay() {
        return EventDay;
    }

    public void setEventDay(String eventDay) {
        EventDay = eventDay;
    }

    public String getDayy() {
        return dayy;
    }

    public void setDayy(String dayy) {
        this.dayy = dayy;
    }

    /**
     * EventMonth has no constructor argument and stays null until setEventMonth.
     */
    String EventMonth;

    public void setEventMonth(String eventMonth) {
        EventMonth = eventMonth;
    }

    public String getEventMonth() {
        return EventMonth;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getLocation() {
        return Location;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getDressCode() {
        return DressCode;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbsUrl() {
        return ThumbsUrl;
    }

    public String getForDirectors() {
        return ForDirectors;
    }

    public String getForMembers() {
        return ForMembers;
    }

    public String getForSpouses() {
        return ForSpouses;
    }

    public String getForChildren() {
        return ForChildren;
    }

    public String getForGuest() {
        return ForGuest;
    }

    public String getJainFoodRequired() {
        return JainFoodRequired;
    }

    public String getTransportationRequired() {
        return TransportationRequired;
    }

    public String getTransportationPoints() {
        return TransportationPoints;
    }

    public String getIsChargeable() {
        return IsChargeable;
    }

    public String getCostPerHead() {
        return CostPerHead;
    }

    public String getCostPerChild() {
        return CostPerChild;
    }

    public String getCostPerGuest() {
        return CostPerGuest;
    }

    public String getConfirmationLimit() {
        return ConfirmationLimit;
    }

    public String getAttendanceRequired() {
        return AttendanceRequired;
    }

    public String getDetails() {
        return Details;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDressCode(String dressCode) {
        DressCode = dressCode;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setThumbsUrl(String thumbsUrl) {
        ThumbsUrl = thumbsUrl;
    }

    public void setForDirectors(String forDirectors) {
        ForDirectors = forDirectors;
    }

    public void setForMembers(String forMembers) {
        ForMembers = forMembers;
    }

    public void setForSpouses(String forSpouses) {
        ForSpouses = forSpouses;
    }

    public void setForChildren(String forChildren) {
        ForChildren = forChildren;
    }

    public void setForGuest(String forGuest) {
        ForGuest = forGuest;
    }

    public void setJainFoodRequired(String jainFoodRequired) {
        JainFoodRequired = jainFoodRequired;
    }

    public void setTransportationRequired(String transportationRequired) {
        TransportationRequired = transportationRequired;
    }

    public void setTransportationPoints(String transportationPoints) {
        TransportationPoints = transportationPoints;
    }

    public void setIsChargeable(String isChargeable) {
        IsChargeable = isChargeable;
    }

    public void setCostPerHead(String costPerHead) {
        CostPerHead = costPerHead;
    }

    public void setCostPerChild(String costPerChild) {
        CostPerChild = costPerChild;
    }

    public void setCostPerGuest(String costPerGuest) {
        CostPerGuest = costPerGuest;
    }

    public void setConfirmationLimit(String confirmationLimit) {
        ConfirmationLimit = confirmationLimit;
    }

    public void setAttendanceRequired(String attendanceRequired) {
        AttendanceRequired = attendanceRequired;
    }

    public void setDetails(String details) {
        Details = details;
    }

    /**
     * showButtons is the only non-string field; as a primitive it would default to false, but the
     * constructor always sets it.
     */
    boolean showButtons;

    /**
     * Assigns its six arguments to the lower-case fields and showButtons; every capitalised field,
     * including EventId and Name, stays null until its setter is called.
     */
    public UpcomingEventData(String eventName, String id, String data, String image,String dayy, boolean showButtons) {
        this.eventName = eventName;
        this.id = id;
        this.data = data;
        this.image = image;
        this.dayy = dayy;
        this.showButtons = showButtons;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    String Day;

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public boolean isShowButtons() {
        return showButtons;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }
}
