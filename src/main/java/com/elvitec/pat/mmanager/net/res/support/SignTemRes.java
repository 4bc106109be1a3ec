package com.elvitec.pat.mmanager.net.res.support;

/**
 * Status-only response with no payload; check code or succ.
 */
public class SignTemRes {

    /**
     * code : 0
     * succ : true
     * msg : null
     */

    public int code;
    public boolean succ;
    public String msg;
}
