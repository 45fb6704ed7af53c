/*
 * Carries what one share needs: a url, a title, a description and an int image id. All four are
 * set through the one constructor and can be changed later through setters.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * What to share: a link, its title and description, and an image resource.
 */
public class UMShareInfo implements Serializable {

    private String description;
    /**
     * An Android resource id rather than image data; Android never assigns 0 as a resource id.
     */
    private int img;
    private String title;
    private String url;

    /**
     * The arguments run url, title, description, img, which differs from the field order, so
     * swapped strings compile without error.
     */
    public UMShareInfo(String url, String title, String description, int img) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.img = img;
    }

    public String getDescription() {
        return description;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
