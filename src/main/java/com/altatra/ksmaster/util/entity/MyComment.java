/*
 * Holds a paged result whose rows are ListBean records, with page counters, flags and a list of
 * page numbers kept beside the rows. The fields are filled only through the setters, and nothing
 * computes one field from another, so the counters, flags and row list agree only if whoever fills
 * the object keeps them in step. Each ListBean pairs a sending side and a receiving side, each
 * with its own id, content, options, star value, header, nickname and time, plus shared id, type
 * and category values. Both classes are Serializable, so an instance and its rows can be passed as
 * one object.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding,
 * removing or retyping a field changes it.
 */
public class MyComment implements Serializable {

    /**
     * Every int here starts at 0 and every boolean at false until its setter runs. For example,
     * hasNextPage stays false and nextPage stays 0 even when total is large, unless both are set.
     */
    private int endRow;
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The getter for this field is isIsFirstPage and the setter is setIsFirstPage, so under
     * JavaBeans naming the bean property is isFirstPage, the same as the field. Renaming only one
     * of the two splits the property.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * This is stored on its own and is not kept equal to list.size(). A caller that needs the real
     * row count should read the list.
     */
    private int size;
    private int startRow;
    private int total;
    /**
     * This is null until setList is called, so getList can return null and callers must check for
     * it.
     */
    private List<ListBean> list;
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
     * Returns the stored reference, so changes made through it show up in this object.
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

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * The doubled "Is" comes from the field name isFirstPage plus the boolean getter prefix. This
     * getter and setIsFirstPage form the bean property isFirstPage.
     */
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
     * Stores the given reference with no copy and no null check. Changes the caller later makes to
     * that list show here.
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
     * Like setList, keeps the caller's list instance as is, and it may be null.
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
     * Static, so it holds no reference to an enclosing MyComment and can be built alone. It
     * implements Serializable so that serializing the outer list of rows does not fail on its
     * elements.
     */
    public static class ListBean implements Serializable {

        private int category;
        /**
         * This and the two other long times default to 0. They are three separate values, and none
         * is derived from the others.
         */
        private long createDateTime;
        private String id;
        private String productDesc;
        private long recvCreateDateTime;
        private String recvHeader;
        private String recvMemberContent;
        private String recvMemberId;
        private String recvMemberOptions;
        /**
         * Accepts any int. Neither this field nor sendMemberStar is range-checked by its setter.
         */
        private int recvMemberStar;
        private String recvNickName;
        private String relatedId;
        private long sendCreateDateTime;
        private String sendHeader;
        private String sendMemberContent;
        private String sendMemberId;
        /**
         * The sending side has both sendMemberNickName and sendNickName, while the receiving side
         * has only recvNickName. These are independent fields, so setting one sender name leaves
         * the other null.
         */
        private String sendMemberNickName;
        private String sendMemberOptions;
        private int sendMemberStar;
        private String sendNickName;
        /**
         * type and category are plain ints with no fixed set of values here. Code that switches on
         * them must handle any number.
         */
        private int type;

        public int getCategory() {
            return category;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public long getRecvCreateDateTime() {
            return recvCreateDateTime;
        }

        public String getRecvHeader() {
            return recvHeader;
        }

        public String getRecvMemberContent() {
            return recvMemberContent;
        }

        public String getRecvMemberId() {
            return recvMemberId;
        }

        public String getRecvMemberOptions() {
            return recvMemberOptions;
        }

        public int getRecvMemberStar() {
            return recvMemberStar;
        }

        public String getRecvNickName() {
            return recvNickName;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public long getSendCreateDateTime() {
            return sendCreateDateTime;
        }

        public String getSendHeader() {
            return sendHeader;
        }

        public String getSendMemberContent() {
            return sendMemberContent;
        }

        public String getSendMemberId() {
            return sendMemberId;
        }

        public String getSendMemberNickName() {
            return sendMemberNickName;
        }

        public String getSendMemberOptions() {
            return sendMemberOptions;
        }

        public int getSendMemberStar() {
            return sendMemberStar;
        }

        public String getSendNickName() {
            return sendNickName;
        }

        public int getType() {
            return type;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setRecvCreateDateTime(long recvCreateDateTime) {
            this.recvCreateDateTime = recvCreateDateTime;
        }

        public void setRecvHeader(String recvHeader) {
            this.recvHeader = recvHeader;
        }

        public void setRecvMemberContent(String recvMemberContent) {
            this.recvMemberContent = recvMemberContent;
        }

        public void setRecvMemberId(String recvMemberId) {
            this.recvMemberId = recvMemberId;
        }

        public void setRecvMemberOptions(String recvMemberOptions) {
            this.recvMemberOptions = recvMemberOptions;
        }

        public void setRecvMemberStar(int recvMemberStar) {
            this.recvMemberStar = recvMemberStar;
        }

        public void setRecvNickName(String recvNickName) {
            this.recvNickName = recvNickName;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setSendCreateDateTime(long sendCreateDateTime) {
            this.sendCreateDateTime = sendCreateDateTime;
        }

        public void setSendHeader(String sendHeader) {
            this.sendHeader = sendHeader;
        }

        public void setSendMemberContent(String sendMemberContent) {
            this.sendMemberContent = sendMemberContent;
        }

        public void setSendMemberId(String sendMemberId) {
            this.sendMemberId = sendMemberId;
        }

        public void setSendMemberNickName(String sendMemberNickName) {
            this.sendMemberNickName = sendMemberNickName;
        }

        public void setSendMemberOptions(String sendMemberOptions) {
            this.sendMemberOptions = sendMemberOptions;
        }

        public void setSendMemberStar(int sendMemberStar) {
            this.sendMemberStar = sendMemberStar;
        }

        public void setSendNickName(String sendNickName) {
            this.sendNickName = sendNickName;
        }

        /**
         * Stores the value unchecked, like every setter in this class.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
