/*
 * Models a group of recordings for an expandable list: each ReplayListInfo is a parent row (item
 * type 0, level 0) holding a name, album id, sort value and a list of RecInfoListBean children,
 * each a row of item type 1 with its own cover, duration, url and play time. The adapter tells the
 * two kinds apart by these item type values.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ReplayListInfo extends AbstractExpandableItem<ReplayListInfo.RecInfoListBean> implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    private String albumId;
    private long createDateTime;
    private String id;
    private String name;
    /**
     * setRecInfoList only stores this field and calls nothing on AbstractExpandableItem, so the
     * sub-item list that superclass keeps is not filled by it.
     */
    private List<RecInfoListBean> recInfoList;
    /**
     * sort is stored as given; no ordering of ReplayListInfo objects is applied in this class.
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

    public List<RecInfoListBean> getRecInfoList() {
        return recInfoList;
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

    public void setRecInfoList(List<RecInfoListBean> recInfoList) {
        this.recInfoList = recInfoList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Static, so it holds no reference to a ReplayListInfo and can be created and serialized on
     * its own.
     */
    public static class RecInfoListBean implements MultiItemEntity,Serializable {

        private String cover;
        /**
         * duration is a String, so any arithmetic on it needs parsing by the caller.
         */
        private String duration;
        private String id;
        private String name;
        /**
         * playDateTime is a long with no unit fixed in this class.
         */
        private long playDateTime;
        private String url;


        public String getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public String getName() {
            return name;
        }


        public long getPlayDateTime() {
            return playDateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayDateTime(long playDateTime) {
            this.playDateTime = playDateTime;
        }


        public void setUrl(String url) {
            this.url = url;
        }

    }
}
