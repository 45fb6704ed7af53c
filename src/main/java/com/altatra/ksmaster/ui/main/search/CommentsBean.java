/*
 * Serializable record for one comment on the search page, holding its id, its author, its text and
 * the user it replies to, each exposed through a plain getter and setter. Its two UserBean fields
 * are Serializable too, so the whole comment can travel in an Intent extra or a Bundle.
 */
package com.altatra.ksmaster.ui.main.search;

import java.io.Serializable;

/**
 * 查询页面评论实体类
 */
public class CommentsBean implements Serializable {
    /**
     * 评论UID
     */
    private String commentsId;
    /**
     * 评论用户
     */
    private UserBean commentsUser;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 回复用户
     */
    private UserBean replyUser;
    public String getCommentsId() {
        return commentsId;
    }
    public UserBean getCommentsUser() {
        return commentsUser;
    }
    public String getContent() {
        return content;
    }
    /**
     * Like every field here, replyUser stays null until its setter is called, and nothing checks
     * for that.
     */
    public UserBean getReplyUser() {
        return replyUser;
    }
    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }
    public void setCommentsUser(UserBean commentsUser) {
        this.commentsUser = commentsUser;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setReplyUser(UserBean replyUser) {
        this.replyUser = replyUser;
    }
}
