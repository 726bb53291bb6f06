package com.brivotra.clubapp.models;

/**
 * A name row of the calendar (filled by Gson from the server's keys).
 */
public class CalendarData {
    String Name;

    public String getName() {
        return Name;
    }
}
