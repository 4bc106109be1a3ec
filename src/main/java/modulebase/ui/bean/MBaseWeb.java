package modulebase.ui.bean;

import java.io.Serializable;

/**
 * What the web screen shows: type 1 the page at url, 2 and 3 htmlCode under webTitle and webMsg.
 */
public class MBaseWeb implements Serializable {
    public String url;
    public String title;
    public int type;
    public String htmlCode;
    public String webTitle;
    public String webMsg;
}
