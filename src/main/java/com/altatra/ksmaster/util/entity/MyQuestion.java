/*
 * Carries one page of a paged query result. The int and boolean fields describe the page's
 * position and its neighbours, list holds the page's rows as ListBean objects, and
 * navigatepageNums holds page numbers. No method computes or cross-checks any of these: each
 * counter, flag and list is stored exactly as set, so hasNextPage can be true while nextPage is 0
 * if the filler sets them that way. Serializing a MyQuestion also writes its lists, so each list
 * it holds must be a serializable List implementation, such as ArrayList.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

public class MyQuestion implements Serializable{

    /**
     * startRow and endRow are stored separately, and no method relates them to pageNum, pageSize
     * or list.
     */
    private int endRow;
    private int firstPage;
    /**
     * With the getter isHasNextPage and the setter setHasNextPage, the JavaBeans property name is
     * hasNextPage: the "is" or "set" prefix is dropped and the rest is decapitalized.
     */
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The getter isIsFirstPage gives the JavaBeans property isFirstPage: removing the prefix
     * leaves "IsFirstPage", which is decapitalized to "isFirstPage" and matches setIsFirstPage.
     * Renaming either accessor changes the property name that reflection-based tools see.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    /**
     * pageNum and pageSize have no range checks, so 0 or negative values are stored as given.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * size is an independent int. setList does not update it, so it can differ from list.size().
     */
    private int size;
    private int startRow;
    /**
     * An int, so a count above Integer.MAX_VALUE cannot be represented.
     */
    private int total;

    /**
     * null until setList runs, so readers must check for null before iterating.
     */
    private List<ListBean> list;
    /**
     * Holds boxed Integers, so auto-unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored reference, not a copy, so adding or removing rows through it changes this
     * object's list.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    /**
     * Returns the same list object that was set; changes made through the result are visible here.
     */
    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * An unset flag reads as false, the same as an explicit false.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    /**
     * Keeps the given reference as is; null is accepted.
     */
    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One row of the page; like the outer class it implements Serializable, so a MyQuestion
     * whose list is non-empty can be serialized along with its rows.
     */
    public static class ListBean implements Serializable {
        /**
         * Like the outer class, the row has no logic: every field is set and read as a raw value.
         */
        private String assessId;
        private int assessStatus;
        private String cancelReasonContent;
        private String cancelReasonOptions;
        private String cancelRejectReason;
        private int cancelStatus;
        /**
         * Any int is stored. An unset value is 0, which is not one of the codes listed in the
         * comment.
         */
        private int category;//听课类型 1-图文听课 3-面授听课
        private String content;
        /**
         * The date-time fields are longs with no unit conversion. Nothing checks their order, for
         * example that subscribeBeginDateTime precedes subscribeEndDateTime.
         */
        private long createDateTime;
        private String descript;
        private int duration;
        private long endDateTime;
        /**
         * Read through isEndIs, so the JavaBeans property name is endIs.
         */
        private boolean endIs;
        /**
         * finalGold and finalPrice are both ints here.
         */
        private int finalGold;
        private int finalPrice;
        private String id;
        /**
         * images and imgUrl are separate Strings that this class never parses or keeps in step
         * with each other.
         */
        private String images;
        private String imgUrl;
        private String qq;
        private long recvDateTime;
        private String recvHeader;
        private String recvMemberId;
        private String recvNickName;//老师名字
        private String sendHeader;
        private String sendMemberId;//发送人id
        /**
         * A String, so numeric use needs parsing. Integer.parseInt throws NumberFormatException on
         * null or on non-digit text.
         */
        private String stock;
        private long subscribeBeginDateTime;
        private long subscribeEndDateTime;
        private String tel;
        /**
         * Any int is accepted; an unset value of 0 is not among the listed codes.
         */
        private int type;//1-图文点播，2-视频点播，3-面授点播
        private String unit;
        /**
         * The three video identifiers are stored independently; no method checks that they refer
         * to related records.
         */
        private String videoAlbumId;
        private String videoCategoryId;
        private String videoOutlineId;

        /**
         * Getters return each field as stored, so unset Strings come back as null and unset
         * numbers as 0.
         */
        public String getAssessId() {
            return assessId;
        }

        public int getAssessStatus() {
            return assessStatus;
        }

        public String getCancelReasonContent() {
            return cancelReasonContent;
        }

        public String getCancelReasonOptions() {
            return cancelReasonOptions;
        }

        public String getCancelRejectReason() {
            return cancelRejectReason;
        }

        public int getCancelStatus() {
            return cancelStatus;
        }

        public int getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getDescript() {
            return descript;
        }

        public int getDuration() {
            return duration;
        }

        public long getEndDateTime() {
            return endDateTime;
        }

        public int getFinalGold() {
            return finalGold;
        }

        public int getFinalPrice() {
            return finalPrice;
        }

        public String getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getQq() {
            return qq;
        }

        public long getRecvDateTime() {
            return recvDateTime;
        }

        public String getRecvHeader() {
            return recvHeader;
        }

        public String getRecvMemberId() {
            return recvMemberId;
        }

        public String getRecvNickName() {
            return recvNickName;
        }

        public String getSendHeader() {
            return sendHeader;
        }

        public String getSendMemberId() {
            return sendMemberId;
        }

        public String getStock() {
            return stock;
        }

        public long getSubscribeBeginDateTime() {
            return subscribeBeginDateTime;
        }

        public long getSubscribeEndDateTime() {
            return subscribeEndDateTime;
        }

        public String getTel() {
            return tel;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getVideoAlbumId() {
            return videoAlbumId;
        }

        public String getVideoCategoryId() {
            return videoCategoryId;
        }

        public String getVideoOutlineId() {
            return videoOutlineId;
        }

        /**
         * An unset flag reads as false.
         */
        public boolean isEndIs() {
            return endIs;
        }

        /**
         * Setters overwrite without validation; null and out-of-range codes are stored unchanged.
         */
        public void setAssessId(String assessId) {
            this.assessId = assessId;
        }

        public void setAssessStatus(int assessStatus) {
            this.assessStatus = assessStatus;
        }

        public void setCancelReasonContent(String cancelReasonContent) {
            this.cancelReasonContent = cancelReasonContent;
        }

        public void setCancelReasonOptions(String cancelReasonOptions) {
            this.cancelReasonOptions = cancelReasonOptions;
        }

        public void setCancelRejectReason(String cancelRejectReason) {
            this.cancelRejectReason = cancelRejectReason;
        }

        public void setCancelStatus(int cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndDateTime(long endDateTime) {
            this.endDateTime = endDateTime;
        }

        public void setEndIs(boolean endIs) {
            this.endIs = endIs;
        }

        public void setFinalGold(int finalGold) {
            this.finalGold = finalGold;
        }

        public void setFinalPrice(int finalPrice) {
            this.finalPrice = finalPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setRecvDateTime(long recvDateTime) {
            this.recvDateTime = recvDateTime;
        }

        public void setRecvHeader(String recvHeader) {
            this.recvHeader = recvHeader;
        }

        public void setRecvMemberId(String recvMemberId) {
            this.recvMemberId = recvMemberId;
        }

        public void setRecvNickName(String recvNickName) {
            this.recvNickName = recvNickName;
        }

        public void setSendHeader(String sendHeader) {
            this.sendHeader = sendHeader;
        }

        public void setSendMemberId(String sendMemberId) {
            this.sendMemberId = sendMemberId;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setSubscribeBeginDateTime(long subscribeBeginDateTime) {
            this.subscribeBeginDateTime = subscribeBeginDateTime;
        }

        public void setSubscribeEndDateTime(long subscribeEndDateTime) {
            this.subscribeEndDateTime = subscribeEndDateTime;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVideoAlbumId(String videoAlbumId) {
            this.videoAlbumId = videoAlbumId;
        }

        public void setVideoCategoryId(String videoCategoryId) {
            this.videoCategoryId = videoCategoryId;
        }

        public void setVideoOutlineId(String videoOutlineId) {
            this.videoOutlineId = videoOutlineId;
        }
    }
}
