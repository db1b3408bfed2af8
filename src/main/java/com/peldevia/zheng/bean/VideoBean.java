/*
 * Holds an uploaded video's address and ID plus the local file path. Unlike ImageEntity, every
 * field here has both a getter and a setter.
 */
package com.peldevia.zheng.bean;

/**
 * 已上传的视频：地址和ID，及上传的本地文件（删除其格子时一并去掉）
 */
public class VideoBean {

    private String video;
    private int videoId;
    private String path;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
