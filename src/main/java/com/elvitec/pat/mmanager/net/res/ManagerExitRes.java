/*
 * Status-only response made of msg, succ and code, with no payload object.
 */
package com.elvitec.pat.mmanager.net.res;

/**
 * 功    能：退出登录出参
 */

public class ManagerExitRes {

    public String msg;

    public boolean succ;

    public int code;

    }
