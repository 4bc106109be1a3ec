/*
 * Request body for a hospital's department list, with a default service name that the manager may
 * replace.
 */
package mhos.net.req.dept;

import modulebase.net.req.MBaseReq;

/**
 * 依据医院 找科室列表
 */
public class HospitalOrderDeptsReq extends MBaseReq {
    /**医院id*/
    public String hosId;
    public String sfSsPb ;

    public String service ="smarthos.yygh.ApiDepartmentService.oneClassDepartmentList";
}
