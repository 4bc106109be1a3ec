/*
 * Body carrying one hospital id as a string, alongside the base request fields.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 某个医院(机构)的科室
 */
public class GetDepReq extends MBaseReq {
    public String carerHospitalId;
}
