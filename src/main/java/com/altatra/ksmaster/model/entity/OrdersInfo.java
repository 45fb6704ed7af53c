/*
 * Minimal serializable bean holding an id, an opaque pay-options String and an int maxCashTicket,
 * set and read through plain accessors.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

/**
 * Summary:订单信息
 */

public class OrdersInfo implements Serializable {

    private String supportPays;
    /**
     * maxCashTicket defaults to 0 when never set and has no bounds check.
     */
    private int maxCashTicket;
    private String id;

    public String getSupportPays() {
        return supportPays;
    }

    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }

    public int getMaxCashTicket() {
        return maxCashTicket;
    }

    public void setMaxCashTicket(int maxCashTicket) {
        this.maxCashTicket = maxCashTicket;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
