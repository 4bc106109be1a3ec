package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 只带登录者 id 的请求(退出登录, 菜单, 筛选选项, 机构)
 */
public class ManagerExitReq extends MBaseReq {
    public String loginUserId;
}
