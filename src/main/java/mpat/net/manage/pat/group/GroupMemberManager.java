/*
 * Adds pats to a group or removes them: both setters fill the same AddMemberToGroupReq with a
 * group id, the pat ids and a service string for add or delete, and request posts it through
 * ApiPat.addMember. Either way, the outcome is reported as GROUP_PAT_SUCCESS or GROUP_PAT_FAILE.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddMemberToGroupReq;
import mpat.net.res.pat.group.FollowDocpatVoResult;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：组成员添加、删除
 */
public class GroupMemberManager extends MBaseAbstractManager{
    public static final int GROUP_PAT_SUCCESS = 3901;
    public static final int GROUP_PAT_FAILE = 3902;
    AddMemberToGroupReq req;

    public GroupMemberManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        if (req==null){
            req=new AddMemberToGroupReq();
        }
        setBaseReq(req);
    }

    /**
     * Both setters overwrite service on the one shared request, so whichever ran last decides
     * whether members are added or deleted.
     */
    public void setGroupPatAdd(String groupId,String patIds){
        req.service= "smarthos.doc.pat.group.relation.add";
        req.groupId=groupId;
        req.patIds=patIds;
    }
    public void setGroupPatDelete(String groupId,String patIds){
        req.service= "smarthos.doc.pat.group.relation.delete";
        req.groupId=groupId;
        req.patIds=patIds;
    }

    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat api=m.create(ApiPat.class);
        // As in AddGroupForPatManager, the raw Callback cast attaches a listener typed for
        // MBaseResultObject<FollowDocpatVoResult> to a Call<MBaseResult>; getObject only delegates
        // to the base listener.
        api.addMember(getHeadMap(),req).enqueue((Callback<MBaseResult>) (Callback) new MBaseResultListener<MBaseResultObject<FollowDocpatVoResult>>(this,req,tag){
            @Override
            public Object getObject(Response<MBaseResultObject<FollowDocpatVoResult>> response) {
                return super.getObject(response);
            }
            @Override
            public int onDealSucceed(int code) {
                return GROUP_PAT_SUCCESS;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return GROUP_PAT_FAILE;
            }
        });
    }
}
