/*
 * Records an online class as it stood at order time: its name and intro, the order id in morderId,
 * and a long createDateTime that is 0 until set.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Snapshot of an online class taken when it was ordered.
 */
public class MyOrderOnlineInfo implements Serializable {

    private long createDateTime;
    private String intro;
    /**
     * The link back to the order; it is null on a fresh instance, so lookups by it have to guard
     * against null.
     */
    private String morderId;
    private String name;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getIntro() {
        return intro;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
