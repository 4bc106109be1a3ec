/*
 * Maps the staff turnover response read by BarChartPicActivity. For each period it gives joined,
 * left and remaining counts for the carerStaffOffice and maternityOffice groups, plus a list of
 * period labels for the x axis. Every count arrives as a string, as the samples show, and the
 * chart code parses it into a number.
 */
package com.elvitec.pat.mmanager.net.res.pic;

import java.util.ArrayList;

public class SupportPersonInOrOutRes {

    /**
     * code : 0
     * msg : null
     * obj : {"dataList":[{"carerStaffOffice":{"intoOfficeCount":"9","leaveOfficeCount":"0","surplusCount":"9"},"maternityOffice":{"intoOfficeCount":"0","leaveOfficeCount":"0","surplusCount":"0"},"time":"201910"},{"carerStaffOffice":{"intoOfficeCount":"0","leaveOfficeCount":"0","surplusCount":"9"},"maternityOffice":{"intoOfficeCount":"0","leaveOfficeCount":"0","surplusCount":"0"},"time":"201911"}],"timeList":["201910","201911","201912"]}
     * succ : true
     */

    public int code;
    public String msg;
    public SupportPersonInOrOutObj obj;
    public boolean succ;

    public static class SupportPersonInOrOutObj {
        /**
         * timeList can be longer than dataList, as in the sample above; the chart labels axis
         * positions from timeList and places bars from dataList by index.
         */
        public ArrayList<SupportPersonObj> dataList;
        public ArrayList<String> timeList;
    }

    public static class SupportPersonObj {
        /**
         * carerStaffOffice : {"intoOfficeCount":"9","leaveOfficeCount":"0","surplusCount":"9"}
         * maternityOffice : {"intoOfficeCount":"0","leaveOfficeCount":"0","surplusCount":"0"}
         * time : 201910
         */

        public InOrOutObj carerStaffOffice;
        public InOrOutObj maternityOffice;
        /**
         * The chart does not read this label and instead pairs rows with timeList by position.
         */
        public String time;
    }

    public static class InOrOutObj {
        /**
         * intoOfficeCount : 9
         * leaveOfficeCount : 0
         * surplusCount : 9
         */

        public String intoOfficeCount;
        public String leaveOfficeCount;
        public String surplusCount;
    }

}
