/*
 * Assigns a pat record to groups: setData fills an AddGroupForPatReq with the pat id and group
 * ids, and request posts it through ApiPat.addGroupName, reporting a fixed success or failure
 * code.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddGroupForPatReq;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：添加群名字列表
 */
public class AddGroupForPatManager extends MBaseAbstractManager{
    public static final int ADD_GROUP_NAME_SUCCESS = 1301;
    public static final int ADD_GROUP_NAME_FAIL = 1302;
    AddGroupForPatReq req;

    public AddGroupForPatManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // If init runs again, the existing request object is kept, so values set earlier survive.
        if (req==null){
            req=new AddGroupForPatReq();
        }
        setBaseReq(req);
    }

    /**
     * groupIds is one String; nothing here splits or checks it.
     */
    public void setData(String patId,String groupIds){
        req.patId=patId;
        req.groupIds =groupIds;
    }

    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        // The call returns MBaseResult, but the listener is typed for
        // MBaseResultObject<DocPatGroup>. Casting through the raw Callback type lets this compile,
        // and because generics are erased, no type check happens here. getObject only delegates to
        // the base listener.
        api.addGroupName(getHeadMap(),req).enqueue((Callback<MBaseResult>) (Callback) new MBaseResultListener<MBaseResultObject<DocPatGroup>>(this,req,tag){
            @Override
            public Object getObject(Response<MBaseResultObject<DocPatGroup>> response) {
                return super.getObject(response);
            }
            @Override
            public int onDealSucceed(int code) {
                return ADD_GROUP_NAME_SUCCESS;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return ADD_GROUP_NAME_FAIL;
            }
        });
    }
}
