/*
 * Holds one post record as mutable fields: text content and title, author details as Strings,
 * counters and status codes as ints, a raw long timestamp and three boolean flags. Each accessor
 * reads or writes its field directly with no validation, so a new instance has null Strings, zero
 * numbers and false flags.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class BBSDetailInfo implements Serializable {

    /**
     * The three boolean fields use is-prefixed getters (isAllowReply, isGoodIs, isTopIs), so
     * bean-style tools see properties named allowReply, goodIs and topIs. Renaming a field without
     * renaming its getter and setter breaks that pairing.
     */
    private boolean allowReply;
    private String content;
    private long createDateTime;
    private boolean goodIs;
    private String id;
    private String memberGradeValue;
    private String memberHeader;
    private String memberId;
    /**
     * memberSex and memberType are free Strings rather than enums, and this class accepts any text
     * for them, including null.
     */
    private String memberSex;
    private String memberType;
    /**
     * replyCount is a stored number, not computed from any reply list. Nothing keeps it in step
     * with actual replies or stops it from going negative.
     */
    private int replyCount;
    /**
     * status and statusType are two independent ints; setting one never changes the other.
     */
    private int status;
    private int statusType;
    private String title;
    private boolean topIs;
    private int type;

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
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

    public String getMemberSex() {
        return memberSex;
    }

    public String getMemberType() {
        return memberType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAllowReply() {
        return allowReply;
    }

    public boolean isGoodIs() {
        return goodIs;
    }

    public boolean isTopIs() {
        return topIs;
    }

    public void setAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setGoodIs(boolean goodIs) {
        this.goodIs = goodIs;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopIs(boolean topIs) {
        this.topIs = topIs;
    }

    public void setType(int type) {
        this.type = type;
    }
}
