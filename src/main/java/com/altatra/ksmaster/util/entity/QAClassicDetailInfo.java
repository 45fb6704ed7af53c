/*
 * Bundles a Q&A thread: a list of ChatExtContentListBean messages, the receiving member as a
 * LoginUserInfo.MemberBean, and a MemberStatus. The outer class only stores references. Java
 * serialization of it walks into all three, so writing it succeeds only when the stored list
 * implementation and those two types are Serializable as well.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

public class QAClassicDetailInfo implements Serializable{

    /**
     * Null until set, which differs from an empty thread given as an empty list; callers must
     * handle both.
     */
    private List<ChatExtContentListBean> chatExtContentList;
    private LoginUserInfo.MemberBean recvMember;
    private MemberStatus status;

    public List<ChatExtContentListBean> getChatExtContentList() {
        return chatExtContentList;
    }

    public LoginUserInfo.MemberBean getRecvMember() {
        return recvMember;
    }

    public MemberStatus getStatus() {
        return status;
    }

    /**
     * Keeps the caller's list reference, so messages appended to that list afterwards also appear
     * here.
     */
    public void setChatExtContentList(List<ChatExtContentListBean> chatExtContentList) {
        this.chatExtContentList = chatExtContentList;
    }

    public void setRecvMember(LoginUserInfo.MemberBean recvMember) {
        this.recvMember = recvMember;
    }

    public void setStatus(MemberStatus status) {
        this.status = status;
    }


    /**
     * One message in the Q&A thread. This nested class implements Serializable, so it can be
     * serialized together with the QAClassicDetailInfo that holds it in chatExtContentList.
     */
    public static class ChatExtContentListBean implements Serializable {

        private int category;
        /**
         * A long creation time; nothing sorts the list by it, so messages keep the order of the
         * list that was passed in.
         */
        private long createDateTime;
        private String id;
        private String msgContent;
        /**
         * msgFrom is a String, while category and type are ints that read 0 until set.
         */
        private String msgFrom;
        private String recvMemberId;
        private String relatedId;
        /**
         * sendMemberId and recvMemberId are stored as given; the bean never compares them with the
         * outer recvMember.
         */
        private String sendMemberId;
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

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgFrom() {
            return msgFrom;
        }

        public String getRecvMemberId() {
            return recvMemberId;
        }

        public String getRelatedId() {
            return relatedId;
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

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgFrom(String msgFrom) {
            this.msgFrom = msgFrom;
        }

        public void setRecvMemberId(String recvMemberId) {
            this.recvMemberId = recvMemberId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setSendMemberId(String sendMemberId) {
            this.sendMemberId = sendMemberId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
