/*
 * Holds a list of staff leave or change records. SupportVoObj implements Serializable, so a whole
 * record can be stored in an Intent or Bundle as a Serializable value. All of its fields are
 * strings, including times, hours and status codes.
 */
package com.elvitec.pat.mmanager.net.res.support;

import java.io.Serializable;
import java.util.ArrayList;

public class SupportVoListRes {

    public int code;
    public String msg;
    public boolean succ;
    public ArrayList<SupportVoObj> list;

    public static class SupportVoObj implements Serializable {

        public String carerCompanyHosId;
        public String carerCompanyHosName;
        public String changeEndTime;
        public String changeStartTime;
        public String changeStatus;
        public String companyId;
        public String companyName;
        public String createTime;
        public String id;
        public String isUpdateLeave;
        public String leaveEndTime;
        public String leaveHour;
        public String leaveReason;
        public String leaveType;
        public String leaveTypeName;
        public String staffId;
        public String status;
    }
}
