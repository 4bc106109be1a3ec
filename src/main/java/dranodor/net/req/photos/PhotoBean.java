/*
 * Serializable photo entry holding its url, description and creation time.
 */
package dranodor.net.req.photos;

import java.io.Serializable;
import java.util.Date;

public class PhotoBean implements Serializable {
    public String url;
    public String description;
    public Date createTime;
}
