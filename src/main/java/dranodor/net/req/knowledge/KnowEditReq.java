/*
 * Request body holding an item's id, URL, module id, title and description for editing.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

public class KnowEditReq extends MBaseReq {
    public String id;
    public String knowUrl;
    public String moduleId;
    public String knowTitle;
    public String description;
}
