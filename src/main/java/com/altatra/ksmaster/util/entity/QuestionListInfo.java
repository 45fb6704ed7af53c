/*
 * Holds one entry of a question list as a mutable bean whose getters and setters store and return
 * fields directly. It overlaps QuestionDetails but types some shared fields differently: category
 * is an int here against a String there, and subscribeBeginDateTime is an int against a long, so
 * moving data between the two needs explicit conversion.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class QuestionListInfo implements Serializable {

    private int category;
    private String content;
    private long createDateTime;
    private String id;
    private String images;
    private String nickName;
    private String qq;
    /**
     * recvMemberId and sendMemberId are plain strings with no check that they differ or are
     * non-null.
     */
    private String recvMemberId;
    private String sendMemberId;
    /**
     * An int holds at most 2,147,483,647, so assigning a long time value from another bean needs a
     * cast, which keeps only the low 32 bits and can change the number entirely.
     */
    private int subscribeBeginDateTime;
    private int type;
    /**
     * The three ids use the spelling vedio, unlike the video ids in QuestionDetails, so any
     * name-based mapping onto these fields must match this spelling.
     */
    private String vedioAlbumId;
    private String vedioCategoryId;
    private String vedioChapterId;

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

    public String getImages() {
        return images;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQq() {
        return qq;
    }

    public String getRecvMemberId() {
        return recvMemberId;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public int getSubscribeBeginDateTime() {
        return subscribeBeginDateTime;
    }

    public int getType() {
        return type;
    }

    public String getVedioAlbumId() {
        return vedioAlbumId;
    }

    public String getVedioCategoryId() {
        return vedioCategoryId;
    }

    public String getVedioChapterId() {
        return vedioChapterId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public void setSubscribeBeginDateTime(int subscribeBeginDateTime) {
        this.subscribeBeginDateTime = subscribeBeginDateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVedioAlbumId(String vedioAlbumId) {
        this.vedioAlbumId = vedioAlbumId;
    }

    public void setVedioCategoryId(String vedioCategoryId) {
        this.vedioCategoryId = vedioCategoryId;
    }

    public void setVedioChapterId(String vedioChapterId) {
        this.vedioChapterId = vedioChapterId;
    }
}
