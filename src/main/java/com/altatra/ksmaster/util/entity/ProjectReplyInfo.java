/*
 * A plain Serializable bean for one reply: its text, a creation time, a related id, two int codes,
 * and a snapshot of the replying member's id, nickname, header, sex, type, score and grade.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class ProjectReplyInfo implements Serializable{

    private String content;
    /**
     * A long that defaults to 0 when unset.
     */
    private long createDateTime;
    /**
     * memberGradeValue and memberScore are ints, so an unset value reads 0 and looks the same as a
     * real zero.
     */
    private int memberGradeValue;
    private String memberHeader;
    private String memberId;
    private String memberNickName;
    private int memberScore;
    /**
     * memberSex and memberType are Strings while statusType and type are ints; compare the Strings
     * with equals and the ints with ==.
     */
    private String memberSex;
    private String memberType;
    /**
     * A plain String id; the bean holds no object it refers to and never checks it.
     */
    private String relatedId;
    /**
     * statusType and type are separate codes; setting one never changes the other.
     */
    private int statusType;
    private int type;

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public int getMemberGradeValue() {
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

    public int getMemberScore() {
        return memberScore;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public int getStatusType() {
        return statusType;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setMemberGradeValue(int memberGradeValue) {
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

    public void setMemberScore(int memberScore) {
        this.memberScore = memberScore;
    }

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
