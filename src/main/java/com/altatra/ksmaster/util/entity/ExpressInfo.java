/*
 * Carries one delivery choice as an id, a display name and a price, each stored by its setter
 * without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A delivery option and its price.
 */
public class ExpressInfo implements Serializable {

    private String id;
    private String name;
    /**
     * A double that defaults to 0.0 when setPrice never runs, so a missing price cannot be told
     * apart from a zero one.
     */
    private double price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
