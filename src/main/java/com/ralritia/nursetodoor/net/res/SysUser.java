package com.ralritia.nursetodoor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The user the app's own login answers with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysUser implements Serializable {
}
