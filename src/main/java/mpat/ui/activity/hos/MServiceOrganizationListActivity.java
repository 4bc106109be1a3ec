/*
 * Shows a selectable list of HosDetails fetched for the signed-in doctor, filtered by a type
 * passed in the "arg0" extra. onCreate fills GetHosListReq with the doctor id and that type,
 * attaches a result listener and fires the request once. On success with code 0 the list is bound
 * to a RecyclerView; tapping an entry posts that HosDetails on EventBus for any subscribed screen
 * and closes this one.
 */
package mpat.ui.activity.hos;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.hos.GetHosListManager;
import mpat.net.req.hos.GetHosListReq;
import mpat.net.res.hos.GetHosListRes;
import mpat.ui.adapter.hos.RecyclerAdapterHosList;

import org.greenrobot.eventbus.EventBus;

public class MServiceOrganizationListActivity extends MBaseNormalBar {

    private RecyclerView mList;
    private GetHosListManager manager;
    private RecyclerAdapterHosList adapter;
    private ArrayList<GetHosListRes.HosDetails> mHosList;
    /**
     * Taken from the "arg0" extra and forwarded unchanged as the request type.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mservice_activity_organization_list, true);
        setBarColor();
        setBarBack();
        mType = getStringExtra("arg0");
        setBarTvText(1, "机构列表");

        manager = new GetHosListManager(this);
        GetHosListReq req = manager.getReq();
        req.userDocId = application.getUser_2().id;
        req.type = mType;

        manager.setOnResultBackListener(new GetHosListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object response) {
                dialogDismiss();
                loadingSucceed();
                Log.e("ss","sfff");
                GetHosListRes res = (GetHosListRes) response;
                // Code 0 is the only success; any other code shows the server message and leaves
                // the list empty.
                if(res.getCode()==0){
                    mHosList = res.getList();
                    // A null list keeps the screen empty with no adapter, so no clicks can be
                    // delivered.
                    if (mHosList!=null){
                        adapter = new RecyclerAdapterHosList(mHosList, getResources(), activity);
                        mList.setLayoutManager(new LinearLayoutManager(MServiceOrganizationListActivity.this));
                        mList.setAdapter(adapter);
                        adapter.addOnRecyclerItemClickListener(new RecyclerAdapterHosList.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int pos) {
                                // pos indexes mHosList, the same list the adapter was built from,
                                // so the tapped row and the posted item match.
                                GetHosListRes.HosDetails hos = mHosList.get(pos);
                                // The object itself is posted, so only subscribers taking
                                // GetHosListRes.HosDetails receive it.
                                EventBus.getDefault().post(hos);
                                finish();
                            }
                        });
                    }
                }else{
                    ToastUtile.showToast(res.getMsg());
                }

            }

            @Override
            public void onFailed(String message) {
                // Failure also ends the loading state so the screen does not stay in its loading
                // view.
                loadingSucceed();
                dialogDismiss();
                ToastUtile.showToast(message);
            }
        });

        manager.doRequest();
    }

    @Override
    protected void doRequest() {
        // Adds nothing to the base behavior; the list request is only issued from onCreate.
        super.doRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the loading state on every resume, including before the first response arrives.
        loadingSucceed();
    }

    @Override
    protected void initView() {
        super.initView();
        mList = (RecyclerView) findViewById(R.id.rc_data);

    }

}
