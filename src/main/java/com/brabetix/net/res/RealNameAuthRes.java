package com.brabetix.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 实名认证的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RealNameAuthRes extends MBaseResult {
}
