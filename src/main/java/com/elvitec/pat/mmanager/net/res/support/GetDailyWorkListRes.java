/*
 * Holds a daily work response: one group per time value, each with a dataFlag and a list of work
 * records that reuse the order-details response type.
 */
package com.elvitec.pat.mmanager.net.res.support;

import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;

import java.util.ArrayList;

public class GetDailyWorkListRes {

    public int code;
    public String msg;
    public boolean succ;
    public ArrayList<GetDailyWorkListObj> obj;

    public static class GetDailyWorkListObj {
        public String time;
        public boolean dataFlag;
        public ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> list;
    }
}
