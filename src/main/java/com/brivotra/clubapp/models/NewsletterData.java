package com.brivotra.clubapp.models;

/**
 * One newsletter: its title and the URL of its file.
 */
public class NewsletterData {
    String regId, id, title, fileUrl;

    public NewsletterData(String regId, String id, String title, String fileUrl) {
        this.regId = regId;
        this.id = id;
        this.title = title;
        this.fileUrl = fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
