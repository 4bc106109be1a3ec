/*
 * Adds, renames, deletes or reorders groups through one request type. Each setter writes a service
 * string and its own fields into the AddPatGroupReq kept since init, and request posts it through
 * ApiPat.addGroup, taking the reply's obj as a DocPatGroup. Every outcome maps to
 * GROUP_UPDATE_SUCCESS or GROUP_UPDATE_FAILE.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：添加编辑组
 */
public class GroupUpdateManager extends MBaseAbstractManager{
    public static final int GROUP_UPDATE_SUCCESS = 301;
    public static final int GROUP_UPDATE_FAILE = 302;
    AddPatGroupReq req;

    public GroupUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        if (req==null){
            req=new AddPatGroupReq();
        }
        setBaseReq(req);
    }

    /**
     * Each setter overwrites only its own fields, so values from an earlier call stay in the
     * request; for example, setGroupDelete after setGroupUpdate still sends the old groupName.
     */
    public void setGroupAdd(String groupName){
        req.groupName=groupName;
        req.service="smarthos.doc.pat.group.add";
    }
    public void setGroupUpdate(String groupName,String groupId){
        req.service="smarthos.doc.pat.group.modify";
        req.groupId=groupId;
        req.groupName=groupName;
    }
    public void setGroupDelete(String groupId){
        req.service="smarthos.doc.pat.group.delete";
        req.groupId=groupId;
    }
    /**
     * The list reference is stored as given, so later changes the caller makes to it show up in
     * the request.
     */
    public void setGroupSort( List<String> groupIdList){
        req.service="smarthos.doc.pat.group.sort";
        req.groupIdList=groupIdList;
    }


    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        api.addGroup(getHeadMap(),req).enqueue(new MBaseResultListener<MBaseResultObject<DocPatGroup>>(this,req,tag){
            @Override
            public Object getObject(Response<MBaseResultObject<DocPatGroup>> response) {
                return response.body().obj;
            }
            @Override
            public int onDealSucceed(int code) {
                return GROUP_UPDATE_SUCCESS;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return GROUP_UPDATE_FAILE;
            }
        });
    }
}
