package com.app.config.entity;

import java.io.Serializable;

/**
 * One picture of the album, the camera or the server: where it is and how it is selected.
 */
public class ImageEntity implements Serializable {
    //原图路径
    public String imagePathSource;
    //使用的路径（裁剪或压缩后的图片，否则同原图）
    public String imagePath;
    public String imageName;
    public String imageId;
    //所在文件夹名称与id
    public String imageFileName;
    public String imageFileId;
    public String iamgeType;
    public String imageSize;
    public long iamgeTime;
    public int iamgeAngle;
    //可以删除（取消选中）
    public boolean isDelete = true;
    //已选中
    public boolean isOption;

    public ImageEntity() {
    }

    public ImageEntity(String path) {
        this.imagePathSource = path;
        this.imagePath = path;
    }
}
