/*
 * Request body editing one photo by id, url, description and sort, with a list of PhotoDeleteBean
 * ids.
 */
package dranodor.net.req.photos;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class MDocPhotoUpdateReq extends MBaseReq {
    public String id;
    public String url;
    public String description;
    public int sort;
    public List<PhotoDeleteBean> albumList;
}
