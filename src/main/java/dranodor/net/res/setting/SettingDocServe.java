/*
 * Holds a doctor's service settings read from JSON: the on/off state and price of each
 * consultation type, the silent period, and a limit on how many patient consultations can be
 * replied to. The getters turn these into UI values. They fill in silent-time defaults and trim
 * them to five characters, parse prices with -1 passed as the fallback, and work out whether the
 * consult-number switch shows as open. setConsultPatCanReplyNumber and isOpenConsultNum share
 * consultReplyNumberStatus and consultPatCanReplyNumber, and both can change the count, so the
 * order of calls affects the outcome.
 */
package dranodor.net.res.setting;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SettingDocServe implements Serializable {
    /**
     * 图文
     */
    public SettingServeState picConsultServe;
    /**
     * 电话
     */
    public SettingServeState phoneConsultServe;
    /**
     * 视频
     */
    public SettingServeState videoConsultServe;
    /**
     * 静默时间段
     */
    public SettingServeState docPri;
    /**
     * 门诊预约
     */
    public SettingServeState appointmentOutpatientConsultServe;

    public String silentStarttime, silentEndtime;
    /**
     * 医生 可回复患者的咨询数量是否开启
     */
    public boolean consultReplyNumberStatus;

    private int consultPatCanReplyNumber;

    /**
     * 开启状态
     */
    public boolean[] getOpenState() {
        // The array order is fixed: picture, phone, video, the silent flag from docPri, then
        // outpatient appointment. All five objects must be non-null here.
        return new boolean[]{picConsultServe.isUsed, phoneConsultServe.isUsed, videoConsultServe.isUsed, docPri.isSilentUsed
                ,appointmentOutpatientConsultServe.isUsed};
    }

    /**
     * 费用
     */
    public double getPicPrice() {
        // The second argument, -1, is the fallback passed to NumberUtile. The phone and video
        // getters follow the same pattern.
        return NumberUtile.getStringToDouble(picConsultServe.servePrice, -1);
    }

    public double getPhonePrice() {
        return NumberUtile.getStringToDouble(phoneConsultServe.servePrice, -1);
    }

    public double getVideoPicPrice() {
        return NumberUtile.getStringToDouble(videoConsultServe.servePrice, -1);
    }

    public String getStartTime() {
        if (TextUtils.isEmpty(silentStarttime)) {
            silentStarttime = "22:00";
        }
        // A value longer than five characters keeps only its first five, so 22:30:00 becomes
        // 22:30. The defaulted or trimmed value is stored back into the field.
        if (silentStarttime.length() > 5) {
            silentStarttime = silentStarttime.substring(0, 5);
        }
        return silentStarttime;
    }

    public String getEndTime() {
        if (TextUtils.isEmpty(silentEndtime)) {
            silentEndtime = "08:00";
        }
        if (silentEndtime.length() > 5) {
            silentEndtime = silentEndtime.substring(0, 5);
        }
        return silentEndtime;
    }

    public int getConsultPatCanReplyNumber() {
        return consultPatCanReplyNumber;
    }

    public void setConsultPatCanReplyNumber(int consultPatCanReplyNumber) {
        // Any positive count turns the status on, and zero or a negative count turns it off.
        if(consultPatCanReplyNumber>0){
            consultReplyNumberStatus=true;
        }else{
            consultReplyNumberStatus=false;
        }
        this.consultPatCanReplyNumber = consultPatCanReplyNumber;
    }

    /**
     * 是否开启患者咨询数量开关
     * @return
     */
     public boolean isOpenConsultNum(){
        boolean open;
         open=picConsultServe.isUsed;
         // With the status off, the count is overwritten with -1. The switch therefore reads open
         // only when picture consultation is in use, the status is on, and the count is at least
         // 0.
         if(!consultReplyNumberStatus){
             consultPatCanReplyNumber=-1;
         }
         if(open){
             if(consultPatCanReplyNumber>-1){
                 open=true;
             }else{
                 open=false;
             }
         }
        return open;
     }

}
