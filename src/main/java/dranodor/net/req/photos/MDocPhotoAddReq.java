/*
 * Request with a fixed service name carrying a list of PhotoBean entries to add.
 */
package dranodor.net.req.photos;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class MDocPhotoAddReq extends MBaseReq {
    public String service = "smarthos.user.doc.album.add";
    public List<PhotoBean> albumList;
}
