/*
 * Wraps the single flag that says whether any unread notices exist.
 */
package com.peldevia.zheng.bean;

/**
 * 消息状态
 */
public class NoticeStatus {

    /**
     * 1为有未读消息，0为没有
     */
    private int myNoticeStatus;

    public int getMyNoticeStatus() {
        return myNoticeStatus;
    }
}
