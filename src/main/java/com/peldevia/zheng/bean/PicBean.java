/*
 * A settable holder for one picture or video cell. type chooses which address matters, and flag
 * separates the publish page's add button from real entries. Both are plain ints, so values other
 * than the documented ones are not checked.
 */
package com.peldevia.zheng.bean;

import java.io.Serializable;

/**
 * 图片或视频；列表会放进Intent，所以可序列化
 */
public class PicBean implements Serializable {

    /**
     * 图片地址，视频为封面
     */
    private String pic_url;
    /**
     * 视频地址
     */
    private String vedio_url;
    /**
     * 1为图片，2为视频
     */
    private int type;
    /**
     * 发布页：0为添加按钮，1为已选文件
     */
    private int flag;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
