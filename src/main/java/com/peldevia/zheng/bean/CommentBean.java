/*
 * Holds one comment: the commenter, a head image, the text and its date. There are getters only,
 * and nothing here sets the fields.
 */
package com.peldevia.zheng.bean;

/**
 * 评论
 */
public class CommentBean {

    /**
     * 评论人
     */
    private String commentor;
    private String headImg;
    private String comment;
    private String inDate;

    public String getCommentor() {
        return commentor;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getComment() {
        return comment;
    }

    public String getInDate() {
        return inDate;
    }
}
