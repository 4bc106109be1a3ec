package com.app.ui.model;

import com.app.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * An album folder: its name, cover and pictures.
 */
public class ImageFolder {
    public String id;
    public String name;
    public String coverPath;
    public int imageCount;
    public List<ImageEntity> images = new ArrayList<>();

    public void addImage(ImageEntity entity) {
        if (images.size() == 0) {
            coverPath = entity.imagePathSource;
        }
        images.add(entity);
        imageCount = images.size();
    }
}
