/*
 * A doctor's schedule in one department, parsed by Jackson; schemeList holds the WsScheme slots
 * and is null if the JSON omits it.
 */
package mhos.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 医生在一个科室的排班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GhHisSchemeVo implements Serializable {
    public String ksmc;
    public String ysmc;
    public List<WsScheme> schemeList;
}
