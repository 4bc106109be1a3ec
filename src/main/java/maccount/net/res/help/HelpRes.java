/*
 * Jackson skips unknown properties, so only title is bound from each item.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 帮助列表的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes implements Serializable {
    public String title;
}
