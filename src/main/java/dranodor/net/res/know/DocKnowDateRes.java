/*
 * Audio knowledge item read from JSON, plus two playback fields that the client keeps and Jackson
 * skips. The duration is a millisecond string, parsed again on each call.
 */
package dranodor.net.res.know;

import android.graphics.Bitmap;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowDateRes implements Serializable {
    public String id;
    public String knowTitle;
    public String knowUrl;
    public String description;
    public String moduleId;
    public String moduleName;
    public int likes;
    public int readNum;
    //音频时长, 毫秒
    public String duration;
    public Date createTime;
    //播放进度, 百分比; 不随数据来去
    @JsonIgnore
    public int playProgress;
    @JsonIgnore
    public transient Bitmap proBit;

    //播放到的位置, 毫秒
    public double getProgress() {
        // The product is int arithmetic done before the division: 200000 ms at 25 gives 5000000 /
        // 100.0 = 50000.0.
        return NumberUtile.getStringToInt(duration, 0) * playProgress / 100.0;
    }

    //如 125000 毫秒为 "2′5″"
    public String getDurationString() {
        int time = NumberUtile.getStringToInt(duration, 0) / 1000;
        // Minutes are not capped at 60: 3725000 ms gives 3725 s, which shows as "62′5″"; under a
        // minute only the seconds show, as in "45″".
        return (time >= 60 ? time / 60 + "′" : "") + time % 60 + "″";
    }
}
