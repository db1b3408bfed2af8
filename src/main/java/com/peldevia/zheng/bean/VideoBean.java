package com.peldevia.zheng.bean;

/**
 * 已上传的视频：地址和ID
 */
public class VideoBean {

    private String video;
    private int videoId;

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
}
