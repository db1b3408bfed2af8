/*
 * Holds an uploaded image's address and ID plus the local file path. The address can be set but
 * has no getter here; the ID and path can be both read and written.
 */
package com.peldevia.zheng.bean;

/**
 * 已上传的图片：地址和ID，及上传的本地文件（删除其格子时一并去掉）
 */
public class ImageEntity {

    private String image;
    private int imageId;
    private String path;

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
