/*
 * Describes one online-class category by id and name plus two image fields, cover and
 * learnPathImg, all strings stored without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * An online-class category.
 */
public class OnlineCategoryInfo implements Serializable {

    private String cover;
    private String id;
    /**
     * A second image alongside cover; either may be null on its own, so display code has to load
     * each one separately.
     */
    private String learnPathImg;
    private String name;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getLearnPathImg() {
        return learnPathImg;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearnPathImg(String learnPathImg) {
        this.learnPathImg = learnPathImg;
    }

    public void setName(String name) {
        this.name = name;
    }
}
