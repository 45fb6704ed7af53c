/*
 * Carries one page of heart records as a list of ListBean rows and a hasNextPage flag, both stored
 * and returned as given. getList returns the stored list itself rather than a copy, so changes to
 * it show in this page. On a fresh instance the list is null and hasNextPage is false.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of hearts sent to the member.
 */
public class MySendHeartInfo implements Serializable {

    private boolean hasNextPage;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One heart and its sender.
     */
    public static class ListBean implements Serializable {

        /**
         * content and descript are separate strings, so a row may carry either one, both or
         * neither.
         */
        private String content;
        private long createDateTime;
        private String descript;
        private String memberId;
        /**
         * Text rather than a number, so it has to be parsed before any sum; for example "1.50"
         * parses to 1.50 with BigDecimal, while null or non-numeric text throws.
         */
        private String price;
        private String sendHeader;
        private String sendNickName;

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getDescript() {
            return descript;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getPrice() {
            return price;
        }

        public String getSendHeader() {
            return sendHeader;
        }

        public String getSendNickName() {
            return sendNickName;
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

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSendHeader(String sendHeader) {
            this.sendHeader = sendHeader;
        }

        public void setSendNickName(String sendNickName) {
            this.sendNickName = sendNickName;
        }
    }
}
