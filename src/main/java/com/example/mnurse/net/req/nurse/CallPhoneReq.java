/*
 * Request body for the privacy-number service. It holds an area code, the two numbers telA and
 * telB, a request id and several option values, all as strings. Every field except extra has a
 * getter and a setter. CallExtra is a separate serializable holder with one callrecording string,
 * and no field of CallPhoneReq has that type.
 */
package com.example.mnurse.net.req.nurse;

import java.io.Serializable;
import modulebase.net.req.MBaseReq;

/**
 * 向隐私号服务要号码
 */
public class CallPhoneReq extends MBaseReq {
    public String areacode;
    public String telA;
    public String requestId;
    public String telB;
    public String anucode;
    public String subts;
    public String expiration;
    public String extra;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getTelA() {
        return telA;
    }

    public void setTelA(String telA) {
        this.telA = telA;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTelB() {
        return telB;
    }

    public void setTelB(String telB) {
        this.telB = telB;
    }

    public String getAnucode() {
        return anucode;
    }

    public void setAnucode(String anucode) {
        this.anucode = anucode;
    }

    public String getSubts() {
        return subts;
    }

    public void setSubts(String subts) {
        this.subts = subts;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * extra has no getter, but the field is public, so it can still be read directly and by any
     * serializer that reads fields.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Stands apart from the outer class. extra is a plain String, so a CallExtra is never sent by
     * itself as part of this body.
     */
    public static class CallExtra implements Serializable {
        public String callrecording;

        public String getCallrecording() {
            return callrecording;
        }

        public void setCallrecording(String callrecording) {
            this.callrecording = callrecording;
        }
    }
}
