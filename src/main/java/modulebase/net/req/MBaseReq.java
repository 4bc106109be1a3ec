package modulebase.net.req;

import com.jalvalio.utiles.Json;

import java.io.Serializable;

/**
 * Body of a request: each subclass names its service and the fields posted with it.
 */
public class MBaseReq implements Serializable {

    @Override
    public String toString() {
        return Json.obj2Json(this);
    }
}
