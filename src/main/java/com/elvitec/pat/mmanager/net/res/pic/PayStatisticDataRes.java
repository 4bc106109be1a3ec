/*
 * Holds a payment and staffing statistics response whose payload, in obj, carries a time axis with
 * parallel lists of per-period and per-category records. PayData groups them: timeList labels the
 * periods, the ListDataObj lists hold the numeric rows for each statistic, and the name lists
 * label the categories. ListDataObj is shared by several statistics, so a row need not carry every
 * field.
 */
package com.elvitec.pat.mmanager.net.res.pic;

import java.util.ArrayList;

public class PayStatisticDataRes {

    public PayData obj;
    public int code;
    public String msg;
    public boolean succ;

    /**
     * One row of a statistic, either a period or a named category; counts are ints, while amounts,
     * scores and service months are doubles, so callers must not mix the two when summing.
     */
    public static class ListDataObj {

        public String time;
        public String name;
        public double score;
        public double serviceMonth;
        public int totalOrderCount ;//订单量
        public double totalPayAmount ;//订单金额
        public int totalRefundCount ;//退款量
        public double totalRefundAmount ;//退款金额
        public int totalCount ;
        public int intoCount ;//入职条数
        public int leaveCount ;//离职条数
        public String serviceName ;
        public String deptName ;

        public double totalScore;
    }

    public static class PayDataObjOri {

        public int totalIntoPersonCount;//  入职人数
        public int totalLeavePersonCount;//  离职人数
        public int totalSurplusPersonCount;
    }

    /**
     * Each series here is a list of strings, not numbers, so every entry has to be parsed before
     * it can be plotted or added up.
     */
    public static class PayDataObj {

        public ArrayList<String> orderCountList ;
        public ArrayList<String> payAmountList ;
        public ArrayList<String> deptCountList ;//科室条数
        public ArrayList<String> deptIncomeList ;
        public ArrayList<String> serviceCountList ;
        public ArrayList<String> serviceTypeCountList ;
        public ArrayList<String> staffEvaluateList ;
        public ArrayList<String> staffWorkHourList ;//当月实际工时

        public String deptName ;
        public String serviceName ;
        public String typeName ;
        public String staffName;
    }

    public static class PayData {

        /**
         * A single company-wide totals record, while originalDataList holds several records of the
         * same type.
         */
        public PayDataObjOri companyPersonData;
        public ArrayList<String> timeList;

        public ArrayList<PayDataObjOri> originalDataList;
        public ArrayList<ListDataObj> dataList;
        public ArrayList<ListDataObj> carerOrderDeptNameAscList;
        public ArrayList<ListDataObj> carerOrderServiceDetailAscList;
        public ArrayList<ListDataObj> carerOrderAddressTypeAscList;
        public ArrayList<ListDataObj> carerOrderStaffEvaluateAscList;
        public ArrayList<ListDataObj> carerOrderStaffWorkHoursAscList;
        public ArrayList<String> serviceNameList;
        public ArrayList<String> serviceTypeNameList;
        public ArrayList<String> deptNameList;
        public ArrayList<String> staffNameList;
    }
}
