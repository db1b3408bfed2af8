/*
 * Holds one of the user's own comments: the author's name and head image, the comment text, its
 * date and the title of the message it belongs to. Getters only.
 */
package com.peldevia.zheng.bean;

/**
 * 我的评论
 */
public class MyComment {

    private String userName;
    private String headImg;
    private String comment;
    /**
     * 所评论留言的标题
     */
    private String msgTitle;
    private String inDate;

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getComment() {
        return comment;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getInDate() {
        return inDate;
    }
}
