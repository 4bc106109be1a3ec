/*
 * Cash-out record from JSON, with its status, two times and an int makeFee.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeExtractRes implements Serializable {
    public String id;
    //APPLY 申请中, 其余为已出账
    public String status;
    public Date createTime;
    public Date outTime;
    public int makeFee;

    public boolean isApplyRecord() {
        // This is a case-sensitive match, so a null status or any other status counts as not
        // applying.
        return "APPLY".equals(status);
    }
}
