/*
 * Shapes open-class data for an expandable multi-type list from BaseRecyclerViewAdapterHelper. The
 * outer class is a top-level category row, and AlbumListBean is the row type for each album under
 * it. The adapter tells the two apart by getItemType, which is 0 for a category and 1 for an
 * album. getLevel 0 marks the category as a top-level expandable item. The albums arrive in
 * albumList, a field of its own that is separate from the sub-item list kept by
 * AbstractExpandableItem.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An open-class category with its albums as the expandable children (item type 0, albums 1).
 */
public class CourseCategoryAInfo extends AbstractExpandableItem<CourseCategoryAInfo.AlbumListBean> implements MultiItemEntity, Serializable {

    /**
     * setAlbumList only stores the list. It does not register the albums as sub items with
     * AbstractExpandableItem, so expanding shows them only once they are added there as well.
     */
    private List<AlbumListBean> albumList;
    private String name;

    public List<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public String getName() {
        return name;
    }

    public void setAlbumList(List<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        // Must differ from AlbumListBean's 1, because the adapter picks each row's layout by this
        // value and two types sharing one value would be drawn alike.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the category at the top of the hierarchy that the expandable adapter walks
        // when it expands and collapses items.
        return 0;
    }

    /**
     * One open-class album.
     */
    public static class AlbumListBean implements MultiItemEntity, Serializable {

        /**
         * beginTime, endTime and createDateTime are raw longs. Nothing here checks that beginTime
         * comes before endTime.
         */
        private long beginTime;
        private String cover;
        private long createDateTime;
        private long endTime;
        /**
         * enrollCount is an int, while memberScore and memberGradeValue are Strings.
         */
        private int enrollCount;
        private String grade;
        private String id;
        private String intro;
        /**
         * memberGradeValue is a String here but an int in BBSListInfo.ListBean.
         */
        private String memberGradeValue;
        private String memberHeader;
        private String memberId;
        private String memberNickName;
        private String memberScore;
        private String memberType;
        private String name;
        /**
         * Stored as given, with no base address added.
         */
        private String playUrl;
        /**
         * A raw int; no constants for it are defined here.
         */
        private int statusType;
        /**
         * tags is a single String rather than a list.
         */
        private String tags;

        public long getBeginTime() {
            return beginTime;
        }

        public String getCover() {
            return cover;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getEnrollCount() {
            return enrollCount;
        }

        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getMemberGradeValue() {
            return memberGradeValue;
        }

        public String getMemberHeader() {
            return memberHeader;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getMemberScore() {
            return memberScore;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getName() {
            return name;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getStatusType() {
            return statusType;
        }

        public String getTags() {
            return tags;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEnrollCount(int enrollCount) {
            this.enrollCount = enrollCount;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMemberGradeValue(String memberGradeValue) {
            this.memberGradeValue = memberGradeValue;
        }

        public void setMemberHeader(String memberHeader) {
            this.memberHeader = memberHeader;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setMemberScore(String memberScore) {
            this.memberScore = memberScore;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        @Override
        public int getItemType() {
            // AlbumListBean implements only MultiItemEntity and no expandable interface, so albums
            // are leaf rows with no children of their own.
            return 1;
        }
    }
}
