package com.brivotra.clubapp.models;

/**
 * One aarti of the aarti screen: its id, title and song, the raw resource id of its recording.
 */
public class AartiModel {
    String song_title;
    int id,song;

    public AartiModel(int id, String song_title, int song) {
        this.id = id;
        this.song_title = song_title;
        this.song = song;
    }

    public int getId() {
        return id;
    }

    public String getSong_title() {
        return song_title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSong_title(String song_title) {
        this.song_title = song_title;
    }

    public int getSong() {
        return song;
    }

    public void setSong(int song) {
        this.song = song;
    }
}
