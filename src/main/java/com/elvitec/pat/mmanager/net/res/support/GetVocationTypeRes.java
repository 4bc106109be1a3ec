/*
 * Holds the leave-type dictionary response: a status code, message and success flag, plus a list
 * of leave types. Each entry pairs its display text, dicValue, with an opaque string id. Like
 * DeptRes, the entries sit at the top level in list and are not wrapped in an obj payload.
 */
package com.elvitec.pat.mmanager.net.res.support;

import java.util.ArrayList;

public class GetVocationTypeRes {


    /**
     * code : 0
     * list : [{"dicValue":"病假","id":"102442850d9c4cec86887b0b753f44a1"},{"dicValue":"事假","id":"171bc4763edc47db9fc622740cca64dc"},{"dicValue":"陪产假","id":"7725b6be5ab14eecb580dedf3e52eff2"},{"dicValue":"丧假","id":"318b8671bcd447b785a13d9e9869ab6f"},{"dicValue":"婚假","id":"8473eeb686474e94ac98631cf6eb944f"},{"dicValue":"哺乳假","id":"bc859d224c844c799df1f684acfd9a05"},{"dicValue":"产检假","id":"cc5e7dc000974e53bd6a4ccebfa3f8bd"},{"dicValue":"年假","id":"d7750d10dbab4c01ac56a99b7c0c85ac"},{"dicValue":"婚姻假","id":"f7ebb4e3515545bc94400290a69fa086"},{"dicValue":"陪妻假","id":"fb9819ffd7284d87a88d2e8420a93099"}]
     * msg : null
     * succ : true
     */

    public int code;
    public String msg;
    public boolean succ;
    public ArrayList<VocationTypeObj> list;

    public static class VocationTypeObj {

        /**
         * dicValue : 病假
         * id : 102442850d9c4cec86887b0b753f44a1
         */

        public String dicValue;
        public String id;
    }
}
