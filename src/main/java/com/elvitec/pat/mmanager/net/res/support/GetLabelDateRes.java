/*
 * Holds a label-date response with two independent string lists: dates in dateList and labels in
 * labelList. The sample shows label entries as pipe-delimited text with a varying number of parts,
 * so a reader cannot assume a fixed part count.
 */
package com.elvitec.pat.mmanager.net.res.support;

import java.util.ArrayList;

public class GetLabelDateRes {

    /**
     * code : 0
     * msg : null
     * obj : {"dateList":["20191001","20191002","20191003","20191004","20191005","20191006","20191007","20191008","20191009","20191010","20191011","20191012","20191013","20191014","20191015","20191016","20191017","20191018","20191019","20191020","20191021","20191022","20191023","20191024","20191025","20191026","20191027","20191028","20191029","20191030"],"labelList":["2|","3|二十三|1","4|三|2"]}
     * succ : true
     */

    public int code;
    public String msg;
    public GetLabelDateObj obj;
    public boolean succ;

    public static class GetLabelDateObj {

        public ArrayList<String> dateList;
        public ArrayList<String> labelList;
    }
}
