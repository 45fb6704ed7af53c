/*
 * Records a textbook as it stood at order time: its name, the order id in morderId, a delivery
 * order id and a long createDateTime.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Snapshot of a textbook taken when it was ordered.
 */
public class MyOrderTextBookInfo implements Serializable {

    private long createDateTime;
    /**
     * An id separate from morderId that stays null until setExpressDeliveryOrderId runs, so a
     * textbook snapshot can exist with no delivery id yet.
     */
    private String expressDeliveryOrderId;
    private String morderId;
    private String name;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getExpressDeliveryOrderId() {
        return expressDeliveryOrderId;
    }

    public String getMorderId() {
        return morderId;
    }

    public String getName() {
        return name;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setExpressDeliveryOrderId(String expressDeliveryOrderId) {
        this.expressDeliveryOrderId = expressDeliveryOrderId;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
