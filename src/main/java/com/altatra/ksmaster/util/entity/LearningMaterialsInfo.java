/*
 * Describes one study file by an id, a name, a separate filename and a url, all plain strings that
 * stay null until set.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A downloadable study file.
 */
public class LearningMaterialsInfo implements Serializable {

    private String filename;
    private String id;
    private String name;
    /**
     * Stored as given; nothing here checks that the text is a well-formed address, so code
     * fetching it has to handle null or bad values.
     */
    private String url;

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
