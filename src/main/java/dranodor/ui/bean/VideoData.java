/*
 * Serializable record of one video's name, size, length, file path and thumbnail path, all kept as
 * strings.
 */
package dranodor.ui.bean;

import java.io.Serializable;

public class VideoData implements Serializable {
    //视频名
    public String  videoName;
    //视频大小
    public String videSize;
    //视频长度
    public String videoLength;
    //视频路径
    public String videoPath;
    //视频图片
    public String videoImagePath;
}
