/*
 * A plain data row with public fields and matching getters and setters. Because the fields are
 * public, callers can bypass the setters entirely. The full constructor copies all ten arguments
 * into their fields in declaration order with no checks. The empty constructor leaves the
 * references null and the two ints 0. The class is Serializable, so each field type must be
 * Serializable too.
 */
package modulebase.db.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A recorded voice (mediaType 1) or uploaded video (mediaType 2) kept in table "media_data".
 */
public class MediaData implements Serializable {

    /**
     * Long rather than long, so an id that has not been set is null rather than 0.
     */
    public Long id;
    public String loginNumber;
    public int mediaType;
    public String mediaTitle;
    public String mediaPath;
    public String mediaUrl;
    public int mediaLength;
    public String mediaSize;
    /**
     * Both dates are held by reference: changing a Date after passing it in, or the one a getter
     * returned, changes this row as well.
     */
    public Date createTime;
    public Date updateTime;

    /**
     * Arguments must follow field order exactly. Several neighbours share a type, so swapping
     * mediaPath with mediaUrl, or mediaLength with mediaType, compiles and goes unnoticed.
     */
    public MediaData(Long id, String loginNumber, int mediaType, String mediaTitle,
                     String mediaPath, String mediaUrl, int mediaLength, String mediaSize,
                     Date createTime, Date updateTime) {
        this.id = id;
        this.loginNumber = loginNumber;
        this.mediaType = mediaType;
        this.mediaTitle = mediaTitle;
        this.mediaPath = mediaPath;
        this.mediaUrl = mediaUrl;
        this.mediaLength = mediaLength;
        this.mediaSize = mediaSize;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public MediaData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
