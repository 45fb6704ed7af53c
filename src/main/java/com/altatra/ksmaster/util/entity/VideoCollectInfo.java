/*
 * Holds one entry that combines an item's cover, name, type and counts with details of a member,
 * as a plain mutable, Serializable bean. type and relatedId are kept side by side and videoInfoId
 * is kept separately; nothing here checks that they agree or derives one from another. Every
 * accessor passes its value straight through, so counts can be set negative and strings can be
 * null.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class VideoCollectInfo  implements Serializable {
    private String cover;
    /**
     * assessCount, collecCount and likeCount are plain ints set from outside; no method here
     * increments them, so any change must be written back through the setter.
     */
    private int assessCount;
    private int type;
    private String relatedId;
    private String name;
    private int collecCount;
    private String memberId;
    /**
     * The accessors are getCreaeDateTime and setCreaeDateTime, matching the field name as written.
     */
    private long creaeDateTime;
    /**
     * memberScore is an int with no range limit in this class.
     */
    private int memberScore;
    private String memberSex;
    /**
     * memberGradeValue is a String here, and the getter returns it unchanged with no numeric
     * parsing.
     */
    private String memberGradeValue;
    private String memberNickName;
    private String memberType;
    private int likeCount;
    private String videoInfoId;

    public int getAssessCount() {
        return assessCount;
    }

    public int getCollecCount() {
        return collecCount;
    }

    public String getCover() {
        return cover;
    }

    public long getCreaeDateTime() {
        return creaeDateTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMemberGradeValue() {
        return memberGradeValue;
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

    public String getName() {
        return name;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public int getType() {
        return type;
    }

    public String getVideoInfoId() {
        return videoInfoId;
    }

    public void setAssessCount(int assessCount) {
        this.assessCount = assessCount;
    }

    public void setCollecCount(int collecCount) {
        this.collecCount = collecCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreaeDateTime(long creaeDateTime) {
        this.creaeDateTime = creaeDateTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMemberGradeValue(String memberGradeValue) {
        this.memberGradeValue = memberGradeValue;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoInfoId(String videoInfoId) {
        this.videoInfoId = videoInfoId;
    }
}
