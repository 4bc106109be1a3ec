/*
 * Holds a pass-card response: a status code and message, plus a second message and a staff code
 * URL.
 */
package com.elvitec.pat.mmanager.net.res.support;

public class GetPassCardRes {

    public int code;
    public String msg;
    public GetPassCardObj obj;

    public static class GetPassCardObj {

        public String message;
        public String staffIntoCodeUrl;
    }
}
