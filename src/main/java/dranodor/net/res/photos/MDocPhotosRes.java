/*
 * Photo entry from JSON that also holds list state: a local path before upload, a flag for the add
 * entry and a flag for a failed upload.
 */
package dranodor.net.res.photos;

import android.text.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocPhotosRes implements Serializable {
    public String id;
    public String url;
    public String description;
    public int sort;
    public Date createTime;
    //本机的图片, 未上传时
    public String photoPath;
    //是添加的入口
    public boolean isAdd;
    public boolean isUploadingFailed;

    //本机的图片在前, 否则是上传后的地址
    public String getPhotoPath() {
        // A null or empty photoPath falls back to url, which may itself be null.
        return TextUtils.isEmpty(photoPath) ? url : photoPath;
    }
}
