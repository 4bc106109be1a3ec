package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * The entries of a system dictionary.
 */
public class DictionaryReq extends MBaseReq {
    public String dicType;
}
