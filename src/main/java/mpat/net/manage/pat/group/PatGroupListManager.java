/*
 * Fetches the group list, with isGroupMember true unless changed, writes the reply through
 * PatDBManager and PatGroupDBManager, and can skip the network once data is loaded. The instance
 * from getInstance holds the state: setStart or setUpdate picks the mode, and doRequest either
 * signals existing data or sends one request at a time.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.other.DLog;

import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：患者组,只支持单例模式
 */
public class PatGroupListManager extends MBaseAbstractManager{

    public static final int PAT_GROUP_SUCCESS = 501;
    public static final int PAT_GROUP_FAIL = 502;

    //请求的数据
    PatGroupListReq req;
    /**
     * Set only by getInstance, which builds it on first use with a null RequestBack; setStart and
     * setUpdate return this field rather than this.
     */
    private static PatGroupListManager manager;
    /**
     * Is true while a request is in flight and makes doRequest return at once; the success and
     * failure handlers clear it.
     */
    private boolean isDo;
    private boolean isStart; //是否请求过
    /**
     * The default 0 behaves like 2, because doRequest only takes the shortcut when type is 1.
     */
    private int type; //1,开始  2，刷新

    public static PatGroupListManager getInstance(){
        if (manager==null){
            manager=new PatGroupListManager(null);
        }
        return manager;
    }


    public PatGroupListManager(RequestBack requestBack) {
        super(requestBack);
    }


    @Override
    protected void init() {
        if (req==null){
            req=new PatGroupListReq();
            req.isGroupMember=true;
        }
        setBaseReq(req);
    }
    public void isGroupMember(boolean isMember){
        req.isGroupMember=isMember;
    }
    public void setRest(){
        isStart=false;
    }
    public PatGroupListManager setStart(){
        type=1;
        return manager;
    }
    public PatGroupListManager setUpdate(){
        type=2;
        return manager;
    }

    /**
     * 需要判断是否已经请求过网络。
     * 1）如果没有，则发起网络请求
     * 2）如果有，则不发送请求，并通知使用已有的数据，
     */
    @Override
    public void doRequest(String tag) {
        //是否重新获取最新的数据
        if (type==1&&isStart){
            // Example: after one successful load, setStart() then doRequest finds type 1 and
            // isStart true, so it signals onEvent(true) and sends nothing; after setUpdate() the
            // request goes out.
            PatGroupDBManager.onEvent(true);
            return;
        }
        //上次是否有请求完成
        if (isDo)return;

        // Is set before super.doRequest, so a second call that arrives before the reply is dropped
        // by the check above.
        isDo=true;
        DLog.e("PatGroupListManager","------获取组，患者数据-------");
        super.doRequest(tag);
    }

    @Override
    protected void request(Retrofit m, String tag) {
        ApiPat apiPat=m.create(ApiPat.class);
       Call<MBaseResultObject<DocPatGroupVo>>call=apiPat.groupList(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<DocPatGroupVo>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<DocPatGroupVo>> response) {
                List<DocPatGroupVo> list= response.body().list;

                //数据库
                PatDBManager.insertPats(list);
                PatGroupDBManager.insertGroups(list);
                return list;
            }

            @Override
            public int onDealSucceed(int code) {
                isStart=true;
                isDo=false;
                return PAT_GROUP_SUCCESS;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                // On failure, isDo is cleared but isStart keeps its value, so an earlier
                // successful load still counts for start mode.
                PatGroupDBManager.onEvent(false);
                PatDBManager.onEvent(false);
                isDo=false;
                return PAT_GROUP_FAIL;
            }
        });
    }
}
