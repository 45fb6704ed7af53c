/*
 * Models a two-level list of video chapters and their videos for the BaseRecyclerViewAdapterHelper
 * library. Each chapter is an expandable item of level 0 and item type 0, and each nested
 * VedioInfosBean is item type 1. A chapter keeps its videos in vedioInfos, but nothing in this
 * class passes that list to the inherited sub-item methods, so a caller that wants the videos
 * shown on expand must add them as sub-items itself. Both classes are mutable, Serializable beans
 * whose accessors pass values straight through.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument makes VedioInfosBean the sub-item type of each chapter, and MultiItemEntity
 * lets one adapter show chapters and videos with different layouts chosen by getItemType.
 */
public class VideoChapterInfo extends AbstractExpandableItem<VideoChapterInfo.VedioInfosBean> implements MultiItemEntity ,Serializable {

    private String albumId;
    private String id;
    private String name;
    private List<VedioInfosBean> vedioInfos;
    private String createUser;
    private int sort;
    private long createDatetime;
    private int updateUser;

    public String getAlbumId() {
        return albumId;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    /**
     * Fixed at 0 for every chapter, while VedioInfosBean returns 1; an adapter that maps layouts
     * by item type must register both values, and changing either one breaks that mapping.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Always 0, which puts every chapter at the top level of the expandable tree; videos get no
     * level here because VedioInfosBean is not an expandable item.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this chapter; for a new instance it is null until setVedioInfos is called.
     */
    public List<VedioInfosBean> getVedioInfos() {
        return vedioInfos;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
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

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Stores the reference as given, including null, and does not add the videos as expandable
     * sub-items.
     */
    public void setVedioInfos(List<VedioInfosBean> vedioInfos) {
        this.vedioInfos = vedioInfos;
    }

    /**
     * One video inside a chapter: its links, cover, courseware and exercise data, author, price,
     * sort and counts. As a static nested class it holds no reference to a chapter, so chapterId
     * is the only link back, and nothing here keeps it in step with the owning chapter's id.
     */
    public static class VedioInfosBean implements MultiItemEntity ,Serializable{

        private String assess;
        private String author;
        private String authorName;
        private String chapterId;
        private String coursewareUrl;
        private String coverUrl;
        private long createDatetime;
        private String createUser;
        private String exercisesTxt;
        private String exercisesUrl;
        private String id;
        private String keyword;
        private String name;
        private int pariseNum;
        /**
         * price is a double, so amounts are held as binary fractions rather than exact decimals.
         */
        private double price;
        private int sort;
        private String url;
        private String fileId;
        private String codeUrl;
        private String comment;
        private String updateUser;

        public String getAssess() {
            return assess;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public String getComment() {
            return comment;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getCreateDatetime() {
            return createDatetime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getExercisesTxt() {
            return exercisesTxt;
        }

        public String getExercisesUrl() {
            return exercisesUrl;
        }

        public String getFileId() {
            return fileId;
        }

        public String getId() {
            return id;
        }

        /**
         * Always 1, which sets videos apart from chapters, whose getItemType returns 0.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getName() {
            return name;
        }

        public int getPariseNum() {
            return pariseNum;
        }

        public double getPrice() {
            return price;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public String getUrl() {
            return url;
        }

        public void setAssess(String assess) {
            this.assess = assess;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateDatetime(long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setExercisesTxt(String exercisesTxt) {
            this.exercisesTxt = exercisesTxt;
        }

        public void setExercisesUrl(String exercisesUrl) {
            this.exercisesUrl = exercisesUrl;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPariseNum(int pariseNum) {
            this.pariseNum = pariseNum;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
