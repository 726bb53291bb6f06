package com.brivotra.clubapp.adapters;

/**
 * One dashboard tile: its id picks the icon and the screen, its name is the label.
 */
public class DashboardList {
    private int id;
    private String name;

    public DashboardList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return name;
    }
}
