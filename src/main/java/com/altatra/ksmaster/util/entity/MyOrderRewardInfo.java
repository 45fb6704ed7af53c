/*
 * Records a reward or project as it stood at order time: a title, its content, the order id in
 * morderId and a long createDateTime, all set without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Snapshot of a reward or a project taken when it was ordered.
 */
public class MyOrderRewardInfo implements Serializable {

    /**
     * content and title are separate strings, so either may be null while the other is filled, and
     * display code has to handle each on its own.
     */
    private String content;
    private long createDateTime;
    private String morderId;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getMorderId() {
        return morderId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
