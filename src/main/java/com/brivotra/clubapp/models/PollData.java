/*
 * Holds one poll's id, name, start date, expiry and expiry time as strings set by the constructor.
 * The getters return them unchanged, and nothing here relates or checks the date and time values.
 */
package com.brivotra.clubapp.models;

/**
 * Model class for Poll List of Club
 */
public class PollData {
    String PollingId,PollingName,Expiry,StartDate,ExpiryTime;

    public PollData(String pollingId, String pollingName, String expiry, String startDate, String expiryTime){
        this.PollingId = pollingId;
        this.PollingName = pollingName;
        this.Expiry = expiry;
        this.StartDate = startDate;
        this.ExpiryTime = expiryTime;

    }

    public String getPollingId() {
        return PollingId;
    }

    public String getPollingName() {
        return PollingName;
    }

    public String getExpiry() {
        return Expiry;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getExpiryTime() {
        return ExpiryTime;
    }
}
