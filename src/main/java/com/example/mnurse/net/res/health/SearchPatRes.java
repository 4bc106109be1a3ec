package com.example.mnurse.net.res.health;

public class SearchPatRes {


    /**
     * code : 200
     * msg : SUCCESS
     * succ : true
     * obj : {"resultFlag":false,"cid":"","patName":"","patIdcard":"","patMobile":"","id":""}
     */

    public int code;
    public String msg;
    public boolean succ;
    public SearchPat obj;


    /**
     * In the sample, a false resultFlag comes with every string field empty. Check it before using
     * the patient fields.
     */
    public static class SearchPat {
        /**
         * resultFlag : false
         * cid :
         * patName :
         * patIdcard :
         * patMobile :
         * id :
         */

        public boolean resultFlag;
        public String cid;
        public String patName;
        public String patIdcard;
        public String patMobile;
        public String id;


    }
}
