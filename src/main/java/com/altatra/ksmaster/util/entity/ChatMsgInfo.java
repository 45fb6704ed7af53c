/*
 * Holds a message as a title, text and int type, with further detail nested two levels down in
 * ExtraDataBean and then ExtBean. Reading an ExtBean field takes getExtraData().getExt(), and
 * either step can return null because nothing here creates the nested objects, so a caller must
 * set or check each level. All accessors read and write fields directly with no validation.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Serializable message holder; the nested ExtraDataBean and ExtBean are serializable as well.
 */
public class ChatMsgInfo implements Serializable {

    private ExtraDataBean extraData;
    private String text;
    private String title;
    /**
     * This outer type is separate from ExtBean.type; setting one never changes the other, so code
     * must state which one it reads.
     */
    private int type;

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class ExtraDataBean implements Serializable {

        /**
         * Null until setExt is called; ExtraDataBean holds nothing else.
         */
        private ExtBean ext;

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public static class ExtBean implements Serializable {

            private int category;
            /**
             * chatCount is stored as given. It is never derived from other messages or bounded, so
             * it may be stale or negative if the producer sends such a value.
             */
            private int chatCount;
            private String content;
            /**
             * createDateTime is a raw long with no unit conversion; an unset value reads as 0.
             */
            private long createDateTime;
            private String id;
            private String msgFrom;
            /**
             * recvMemberId, sendMemberId and msgFrom are independent Strings. Nothing here checks
             * that they agree or that sender and receiver differ.
             */
            private String recvMemberId;
            private String sendMemberId;
            private int type;

            public int getCategory() {
                return category;
            }

            public int getChatCount() {
                return chatCount;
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

            public String getMsgFrom() {
                return msgFrom;
            }

            public String getRecvMemberId() {
                return recvMemberId;
            }

            public String getSendMemberId() {
                return sendMemberId;
            }

            public int getType() {
                return type;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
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

            public void setMsgFrom(String msgFrom) {
                this.msgFrom = msgFrom;
            }

            public void setRecvMemberId(String recvMemberId) {
                this.recvMemberId = recvMemberId;
            }

            public void setSendMemberId(String sendMemberId) {
                this.sendMemberId = sendMemberId;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
