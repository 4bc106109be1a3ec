/*
 * Holds one doctor notice read from JSON, with unknown properties ignored, and turns its type code
 * and dates into display text. getNoticeType maps the two known codes to labels and returns an
 * empty string for any other code. getTimeValid shows the creation date for an ordinary notice,
 * and for every other type it shows a start-to-end date range.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DocNoticeDetails implements Serializable {
    public String id, docId;
    /**
     * 公告类型 REST_NOT：停诊公告 DOC_NOT：普通公告
     */
    public String noticeType;
    public Date noticeStartDate,noticeEndDate,createTime;
    public String content,creatorId,creatorType,restTime;

    /**
     * 通知类型
     * @return
     */
    public String getNoticeType(){
        String nt="";
        if("REST_NOT".equals(noticeType)){
            nt="停诊公告";
        }
        if("DOC_NOT".equals(noticeType)){
            nt="普通公告";
        }
        return nt;
    }

    /**
     * 时间段
     * @return
     */
    public String getTimeValid(){
        String time="";
        if("DOC_NOT".equals(noticeType)){
            time= DateUtile.getDateFormat(createTime,DateUtile.DATA_FORMAT_YMD);
        }else{
            // With neither date set, the result is the empty string.
            if(noticeEndDate==null&&noticeStartDate==null){
                return time;
            }
            String date1="";
            String date2="";
            if(noticeStartDate!=null){
                date1=DateUtile.getDateFormat(noticeStartDate,DateUtile.DATA_FORMAT_YMD);
            }

            if(noticeEndDate!=null){
                date2=DateUtile.getDateFormat(noticeEndDate,DateUtile.DATA_FORMAT_YMD);
            }

            // When both dates format to the same day, the end is dropped so only that one day is
            // shown, not a range from the day to itself.
            if(date1.equals(date2)){
                date2="";
            }
            // The separator is added only when both parts are non-empty, so a missing start or end
            // gives a single date with no dangling " ~ ".
            time=date1+(TextUtils.isEmpty(date1)||TextUtils.isEmpty(date2)?"":  " ~ ")+date2;
        }
        return time;
    }
}
