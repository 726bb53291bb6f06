/*
 * Immutable pair of strings for one attendance row; the constructor fixes both values and the
 * class exposes only getters.
 */
package com.brivotra.clubapp.models;

public class AttendanceListItem {
    private String members, attending;

    public AttendanceListItem(String members, String attending) {
        this.members = members;
        this.attending = attending;
    }

    public String getAttending() {
        return attending;
    }

    public String getMembers() {
        return members;
    }
}
