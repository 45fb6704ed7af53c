/*
 * Models one outline entry and the videos under it as a two-level item for the expandable adapter
 * of the BaseRecyclerViewAdapterHelper library. The outer object reports item type 0 and level 0,
 * and each VideoInfoListBean reports item type 1, so an adapter can pick a layout for each row by
 * its type. The video list is held in videoInfoList, which is separate from the sub-item list
 * inherited from AbstractExpandableItem. Nothing in this class copies one list into the other.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程大纲及其视频列表
 */
public class VideoListInfo extends AbstractExpandableItem<VideoListInfo.VideoInfoListBean> implements MultiItemEntity, Serializable {

    private String albumId;
    private long outlineCreateDateTime;
    private String outlineId;
    private String outlineName;
    private int outlineSort;
    /**
     * Null until set. Its elements are the same VideoInfoListBean type used as the generic
     * sub-item type above.
     */
    private List<VideoInfoListBean> videoInfoList;

    public String getAlbumId() {
        return albumId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public long getOutlineCreateDateTime() {
        return outlineCreateDateTime;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public int getOutlineSort() {
        return outlineSort;
    }

    public List<VideoInfoListBean> getVideoInfoList() {
        return videoInfoList;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setOutlineCreateDateTime(long outlineCreateDateTime) {
        this.outlineCreateDateTime = outlineCreateDateTime;
    }

    public void setOutlineId(String outlineId) {
        this.outlineId = outlineId;
    }

    public void setOutlineName(String outlineName) {
        this.outlineName = outlineName;
    }

    public void setOutlineSort(int outlineSort) {
        this.outlineSort = outlineSort;
    }

    public void setVideoInfoList(List<VideoInfoListBean> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    /**
     * 课程视频
     */
    public static class VideoInfoListBean implements MultiItemEntity, Serializable {

        private String cover;
        private long createDateTime;
        private String id;
        private String name;
        private int sort;

        public String getCover() {
            return cover;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns 1, the child type, which differs from the 0 returned by the enclosing outline
         * item. This class has no getLevel.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public void setCover(String cover) {
            this.cover = cover;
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
}
