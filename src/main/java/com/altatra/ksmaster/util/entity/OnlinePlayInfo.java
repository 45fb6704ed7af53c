/*
 * Models an expandable two-level list: an OnlinePlayInfo row (item type 0, level 0) groups
 * RecInfoListBean rows that each report item type PLAY (1), so a multi-type adapter picks a layout
 * per row from getItemType. The group also keeps its records in recInfoList, a field separate from
 * the sub-item list it inherits from AbstractExpandableItem.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class OnlinePlayInfo extends AbstractExpandableItem<OnlinePlayInfo.RecInfoListBean> implements MultiItemEntity, Serializable {

    private String classId;
    private long createDateTime;
    private String id;
    private String name;
    private int sort;
    private List<RecInfoListBean> recInfoList;

    public String getClassId() {
        return classId;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Fixed at 0; it must stay different from RecInfoListBean.PLAY for the adapter to tell group
     * rows from record rows.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks this as a top-level row for expand and collapse.
     */
    @Override
    public int getLevel() {
        return 0;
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

    public void setClassId(String classId) {
        this.classId = classId;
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


    /**
     * Stores only the list reference; it does not add the records to the inherited sub-item list,
     * which this class never fills, so an expanded row shows children only when something else
     * adds them there.
     */
    public void setRecInfoList(List<RecInfoListBean> recInfoList) {
        this.recInfoList = recInfoList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public static class RecInfoListBean implements MultiItemEntity, Serializable {

        private String cover;
        /**
         * A String, not a number; any arithmetic on it needs the caller to parse it first.
         */
        private String duration;
        private String id;
        private String name;
        private String outlineId;
        private long playDateTime;
        private String url;
        /**
         * Public constant so adapter code can compare against getItemType() instead of a bare 1.
         */
        public static final int PLAY = 1;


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
            return  PLAY;
        }

        public String getName() {
            return name;
        }

        public String getOutlineId() {
            return outlineId;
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

        public void setOutlineId(String outlineId) {
            this.outlineId = outlineId;
        }

        public void setPlayDateTime(long playDateTime) {
            this.playDateTime = playDateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
