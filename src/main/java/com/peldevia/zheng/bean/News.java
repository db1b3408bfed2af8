/*
 * Holds one home-page news item: an id, a title, an image address and a page address, read through
 * getters only.
 */
package com.peldevia.zheng.bean;

/**
 * 首页新闻
 */
public class News {

    private String docid;
    private String title;
    /**
     * 图片地址
     */
    private String img;
    /**
     * 网页地址
     */
    private String url;

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
