/*
 * Request under a fixed service name for a file's upload token, naming the module, file name and
 * file type.
 */
package dranodor.net.req.loading;

import modulebase.net.req.MBaseReq;

public class Upload7NReq extends MBaseReq {
    public String service = "smarthos.system.qiniu.token";
    public String module;
    public String fileName;
    public String fileType;
}
