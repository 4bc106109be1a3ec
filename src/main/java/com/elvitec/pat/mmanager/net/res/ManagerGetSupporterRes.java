/*
 * Response whose obj.rows holds staff profiles, reusing the CarerStaffVo type from the order
 * detail response.
 */
package com.elvitec.pat.mmanager.net.res;

import java.util.ArrayList;

/**
 *
 * 功    能：获取月嫂列表
 */

public class ManagerGetSupporterRes {

    public String msg;

    public boolean succ;

    public int code;

    public SupporterObj obj;

    public static class SupporterObj {
        public ArrayList<GetOrderDetailsRes.CarerStaffVo> rows;
    }
}
