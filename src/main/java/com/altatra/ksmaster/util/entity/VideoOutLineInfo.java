/*
 * Holds one outline row linked to its album by albumId, with its own id, name, sort key and create
 * time. No album object is held, so tying rows to an album means matching albumId against that
 * album's id.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * An album outline row of the classify cache.
 */
public class VideoOutLineInfo implements Serializable {

    private String albumId;
    private long createDateTime;
    private String id;
    private String name;
    /**
     * Only a stored int; this class does no sorting.
     */
    private int sort;

    public String getAlbumId() {
        return albumId;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
