/*
 * Holds a single comment on a video, not a list: its text, a double score, a status type, the
 * video id, the creation time and the commenting member's details. It is a plain mutable,
 * Serializable bean whose accessors pass values straight through without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class VideoCommentList implements Serializable {
    /**
     * memberGradeValue is an int in this class, so a text grade value cannot be stored here unless
     * the caller converts it first.
     */
    private int memberGradeValue;
    /**
     * statusType is a bare int, and this class defines no values for it.
     */
    private int statusType;
    /**
     * score is a double, so a rating such as 4.5 keeps its fraction, while memberScore below is an
     * int.
     */
    private double score;
    private String content;
    private String memberId;
    private int memberScore;
    private String videoInfoId;
    private String memberType;
    private String memberNickName;
    private String memberSex;
    /**
     * memberHeader accepts any String, including null, and this class does not check its form.
     */
    private String memberHeader;//用户头像
    private long createDateTime;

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

    public double getScore() {
        return score;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getVideoInfoId() {
        return videoInfoId;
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

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setVideoInfoId(String videoInfoId) {
        this.videoInfoId = videoInfoId;
    }
}
