/*
 * Request for the dictionary list named by dicName; service names the server method.
 */
package dranodor.net.req;

import modulebase.net.req.MBaseReq;

public class DictionaryReq extends MBaseReq {
    public String service = "smarthos.system.dictionary.list";
    public String dicName;
}
