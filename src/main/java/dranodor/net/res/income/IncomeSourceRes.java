/*
 * Holds one income record read from JSON and maps its business type code to a display label for
 * the income item.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import modulebase.net.res.MBaseResult;

/**
 * 收入明细
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class IncomeSourceRes extends MBaseResult {
    public String patName,patAvatar,amount,bizType;
    public Date incomeTime;

    /**
     * 收入项目
     */
    @JsonIgnore
    public String getIncomeProject(){
       // Each check compares against one fixed code, so an unknown or null bizType leaves the
       // empty string. @JsonIgnore keeps this derived label out of the JSON properties.
       String typeName="";
       if("PLATFORMPIC".equals(bizType)){
           typeName="科室咨询";
       }
        if("ONE2ONEPIC".equals(bizType)){
            typeName="图文咨询";
        }
        if("EXAMINATION_REPORT_INTERPRETATION".equals(bizType)){
            typeName="体检报告解读";
        }
        if("PAT_REWARD".equals(bizType)){
            typeName="打赏";
        }
        if("CONSULTINFOREWARD".equals(bizType)){
            typeName="奖励";
        }
       return typeName;
    }

}
