/*
 * Pairs an alloy name with its density, both stored as strings, so callers must parse the density
 * before doing any arithmetic with it.
 */
package com.brivotra.clubapp.models;

public class AlloyModel {
    String name,density;

    public AlloyModel(String name, String density) {
        this.name = name;
        this.density = density;
    }

    public String getName() {
        return name;
    }

    public String getDensity() {
        return density;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDensity(String density) {
        this.density = density;
    }
}
