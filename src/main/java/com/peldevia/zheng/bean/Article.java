/*
 * Holds one message from a list response, with a getter for each field. Only msgContent and
 * videoList have setters, so only those two can change after loading. Its picture and video lists
 * are ArrayLists, which also serialize, so the whole object can be serialized.
 */
package com.peldevia.zheng.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 留言（列表中的一条）；列表会放进Intent，所以可序列化
 */
public class Article implements Serializable {

    /**
     * 详情接口用的ID
     */
    private String mhId;
    /**
     * 留言编号
     */
    private String msgId;
    private String msgTitle;
    /**
     * 内容，html
     */
    private String msgContent;
    /**
     * 处理部门
     */
    private String depName;
    private String inDate;
    private String replyDate;
    /**
     * 状态码，详情页据此显示各栏
     */
    private int status;
    private String statusName;
    /**
     * 网友评价，未评价为空
     */
    private String netizenRating;
    /**
     * 1为本人的留言
     */
    private int oneselfMessage;
    /**
     * 是否公开
     */
    private boolean isOpen;
    /**
     * 图片地址
     */
    private ArrayList<String> pictureList;
    /**
     * 视频地址
     */
    private ArrayList<String> videoList;
    /**
     * 视频封面地址
     */
    private String videoThumbnail;

    public String getMhId() {
        return mhId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    /**
     * Changes this object in place, so every holder of the same Article sees the new content.
     */
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getDepName() {
        return depName;
    }

    public String getInDate() {
        return inDate;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getNetizenRating() {
        return netizenRating;
    }

    public int getOneselfMessage() {
        return oneselfMessage;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this article.
     */
    public ArrayList<String> getPictureList() {
        return pictureList;
    }

    public ArrayList<String> getVideoList() {
        return videoList;
    }

    /**
     * Replaces the whole list reference; the old list is not touched.
     */
    public void setVideoList(ArrayList<String> videoList) {
        this.videoList = videoList;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }
}
