/*
 * Holds one member's attendance answer for one event, set once by the constructor, with no
 * setters.
 */
package com.brivotra.clubapp.models;

/**
 * One member's row of an event in the attendance reply.
 */
public class AttendanceList {
    private String eventId, eventName, date, familyId, memberId, member, member_yesno;

    public AttendanceList(String eventId, String eventName, String date, String familyId, String memberId, String member, String member_yesno) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.date = date;
        this.familyId = familyId;
        this.memberId = memberId;
        this.member = member;
        this.member_yesno = member_yesno;
    }

    public String getMember() {
        return member;
    }

    /**
     * Returns the yes/no value as the text it was given; nothing limits it to particular values.
     */
    public String getMember_yesno() {
        return member_yesno;
    }
}
