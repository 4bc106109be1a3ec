package modulebase.net.req;

import com.jalvalio.utiles.Json;

import java.io.Serializable;

/**
 * Body of a request: each subclass names its service and the fields posted with it.
 */
public class MBaseReq implements Serializable {
    //服务名, 如 "smarthos.xxx.yyy"
    public String service;

    @Override
    public String toString() {
        return Json.obj2Json(this);
    }
}
