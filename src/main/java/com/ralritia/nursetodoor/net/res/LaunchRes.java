/*
 * Launch-picture response; LaunchManager compares, saves and downloads paramValue. Unknown JSON
 * fields are ignored.
 */
package com.ralritia.nursetodoor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchRes {
    public String hosId;
    public String paramKey;
    public String paramValue;
    public String remark;
}
