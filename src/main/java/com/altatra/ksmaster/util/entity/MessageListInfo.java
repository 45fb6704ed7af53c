/*
 * Models message sessions through the nested ListBean, whose fields pair a sending side
 * (sendMemberId, sendNickName, sendHeader) with a receiving side (recvMemberId, recvNickName,
 * recvHeader) and add content, counters and flags. The outer class has no fields of its own and
 * serves only as a namespace for ListBean. Every setter stores its argument unchanged, so nothing
 * here decides which side is the current member.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Chat and reply-order sessions; only the session row is used.
 */
public class MessageListInfo implements Serializable {

    /**
     * One session between a sender and a receiver; type 1000 is customer service.
     */
    public static class ListBean implements Serializable {

        /**
         * category and type are separate ints that both default to 0 when unset, so a zero can
         * mean either an absent value or a real code.
         */
        private int category;
        private String content;
        /**
         * A long timestamp for the session; it reads 0 when the setter never ran.
         */
        private long createDateTime;
        /**
         * Its accessor is isEndIs, so under JavaBeans naming the property is called endIs, not
         * end.
         */
        private boolean endIs;
        private String id;
        private String mainCategoryId;
        /**
         * A plain int counter with no bound enforced; a negative value passed to setReadCount is
         * kept as it is.
         */
        private int readCount;
        /**
         * The recv fields and the send fields mirror each other one for one, so code that swaps
         * sides has to swap all three pairs together.
         */
        private String recvHeader;
        private String recvMemberId;
        private String recvNickName;
        private String sendHeader;
        private String sendMemberId;
        private String sendNickName;
        private int type;

        public int getCategory() {
            return category;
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

        public String getMainCategoryId() {
            return mainCategoryId;
        }

        public int getReadCount() {
            return readCount;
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

        public String getSendNickName() {
            return sendNickName;
        }

        public int getType() {
            return type;
        }

        public boolean isEndIs() {
            return endIs;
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

        public void setEndIs(boolean endIs) {
            this.endIs = endIs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainCategoryId(String mainCategoryId) {
            this.mainCategoryId = mainCategoryId;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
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

        public void setSendNickName(String sendNickName) {
            this.sendNickName = sendNickName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
