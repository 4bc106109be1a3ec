/*
 * Serializable wrapper holding one id, used in the list of MDocPhotoUpdateReq.
 */
package dranodor.net.req.photos;

import java.io.Serializable;

public class PhotoDeleteBean implements Serializable {
    public String id;
}
