/*
 * Request body for the launch-picture call. Its two defaults fix the user type and the service
 * name, and null fields are left out of the JSON.
 */
package com.ralritia.nursetodoor.net.req;

import com.fasterxml.jackson.annotation.JsonInclude;

import modulebase.net.req.MBaseReq;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LaunchReq extends MBaseReq {
    public String userType = "DOC";
    public String service = "smarthos.system.startpagepicture.get";
}
