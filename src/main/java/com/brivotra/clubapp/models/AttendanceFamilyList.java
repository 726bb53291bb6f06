/*
 * Groups one event's per-member attendance rows for one family, with the event name, date and a
 * count given at construction.
 */
package com.brivotra.clubapp.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One event of the attendance list with the family's member rows.
 */
public class AttendanceFamilyList {
    private String eventId, familyId, eventName, eventDate;
    /**
     * Stored as passed in and not worked out from the list, so it can differ from
     * getList().size().
     */
    private int count;
    private ArrayList<AttendanceList> list;

    public AttendanceFamilyList(String eventId, String familyId, int count, String eventName, String eventDate, ArrayList<AttendanceList> list) {
        this.eventId = eventId;
        this.familyId = familyId;
        this.count = count;
        this.eventName = eventName;
        this.eventDate = eventDate;
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    /**
     * Returns the stored list itself, so changes made through it show here.
     */
    public List<AttendanceList> getList() {
        return list;
    }
}
