package com.peldevia.zheng.bean;

/**
 * 已上传的图片：地址和ID
 */
public class ImageEntity {

    private String image;
    private int imageId;

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
