/*
 * Request body naming one article by id, with the isRead and isGrade flags.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBaseReq;

public class MDocArtDetailReq extends MBaseReq {
    public String id;
    public boolean isRead;
    public boolean isGrade;
}
