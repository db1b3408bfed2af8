/*
 * Holds one notice with its title, content, date and a read flag. Getters only, so nothing here
 * can mark a notice as read.
 */
package com.peldevia.zheng.bean;

/**
 * 消息
 */
public class Notice {

    private String noticeTitle;
    private String noticeContent;
    private String inDate;
    /**
     * 0为未读
     */
    private int readStatus;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getInDate() {
        return inDate;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
