/*
 * Holds one software offer in two parts. SoftBean carries the offer's text, images, seller fields,
 * counts and its list of priced SoftItemListBean entries. StatusInfoBean carries two flags for the
 * viewer. A caller reads getSoft for what to display and getStatusInfo for the viewer's state;
 * each is null until its setter runs. Every nested class is Serializable, since serializing the
 * outer object writes them too and would fail on any part that was not.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A software offer with the viewer's collect and comment state.
 */
public class SoftwarSalesDateilasInfo implements Serializable {

    /**
     * Null until setSoft runs, so a caller that reads getSoft().getTitle() on a fresh object gets
     * a NullPointerException.
     */
    private SoftBean soft;
    private StatusInfoBean statusInfo;

    public SoftBean getSoft() {
        return soft;
    }

    public StatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    public void setSoft(SoftBean soft) {
        this.soft = soft;
    }

    public void setStatusInfo(StatusInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * The offer, its seller and its priced items.
     */
    public static class SoftBean implements Serializable {

        /**
         * An int count stored as given; setting the viewer's collect flag does not change it here.
         */
        private int collectCount;
        private String content;
        /**
         * A long time value stored as given; this class does not fix its unit.
         */
        private long createDateTime;
        private String id;
        /**
         * All images are held in one string, and nothing here splits it.
         */
        private String images;
        private String memberHeader;
        private String memberId;
        private String memberNickName;
        private String memberType;
        /**
         * The offer's priced entries, in the order the list holds them. The list is null until
         * set, and the getter hands back this same list.
         */
        private List<SoftItemListBean> softItemList;
        /**
         * An int status code, not checked, that is 0 when never set.
         */
        private int statusType;
        private String title;

        public int getCollectCount() {
            return collectCount;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        public String getImages() {
            return images;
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

        public String getMemberType() {
            return memberType;
        }

        public List<SoftItemListBean> getSoftItemList() {
            return softItemList;
        }

        public int getStatusType() {
            return statusType;
        }

        public String getTitle() {
            return title;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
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

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setSoftItemList(List<SoftItemListBean> softItemList) {
            this.softItemList = softItemList;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One priced item of the offer.
         */
        public static class SoftItemListBean implements Serializable {

            /**
             * The id of one priced entry, separate from the offer's own id.
             */
            private String id;
            private String name;
            /**
             * BigDecimal keeps a decimal price exact; for example, 9.90 stays 9.90 where a double
             * could not hold it exactly. Compare prices with compareTo, since equals also checks
             * scale, so 9.9 and 9.90 are not equal under equals.
             */
            private BigDecimal price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }
        }
    }

    /**
     * Whether the viewer has collected and commented on the offer.
     */
    public static class StatusInfoBean implements Serializable {

        /**
         * False when never set, as is commentIs.
         */
        private boolean collectIs;
        private boolean commentIs;

        public boolean isCollectIs() {
            return collectIs;
        }

        public boolean isCommentIs() {
            return commentIs;
        }

        public void setCollectIs(boolean collectIs) {
            this.collectIs = collectIs;
        }

        public void setCommentIs(boolean commentIs) {
            this.commentIs = commentIs;
        }
    }
}
