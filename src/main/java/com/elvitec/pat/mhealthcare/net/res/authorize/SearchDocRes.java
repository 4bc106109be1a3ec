/*
 * Maps a doctor or nurse search reply. Each entry reuses SearchPersonRes.RequestDataRes, so it
 * reads like a person search result.
 */
package com.elvitec.pat.mhealthcare.net.res.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchPersonRes;

/**
 * 按姓名查到的医生或护士, 各带可授权的设备类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchDocRes {
    private int code;
    private String msg;
    /**
     * This is public, unlike code and msg, so callers read obj.list directly; empty is a separate
     * flag from the list.
     */
    public RequestDocRes obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RequestDocRes {
        public boolean empty;
        public ArrayList<SearchPersonRes.RequestDataRes> list;
    }
}
