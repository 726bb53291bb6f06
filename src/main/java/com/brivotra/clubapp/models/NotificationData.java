/*
 * Holds one notification, set once by the constructor.
 */
package com.brivotra.clubapp.models;

/**
 * One notification of the list, fields as the server sends them.
 */
public class NotificationData {
    /**
     * date and time are separate, unparsed strings; a screen that sorts or formats them must parse
     * them itself.
     */
    String notificationId, title, message, location, date, time;

    public NotificationData(String notificationId, String title, String message, String location, String date, String time) {
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.location = location;
        this.date = date;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
