/*
 * Response wrapper holding succ, msg, code and an obj with businessId and base64Url.
 */
package com.example.mnurse.net.res.nurse;

public class GetPicCodeRes {
    public GetPicCodeObj obj;
    public boolean succ;
    public String msg;
    public int code;
    public static class GetPicCodeObj {
        public String businessId;
        public String base64Url;
    }
}
