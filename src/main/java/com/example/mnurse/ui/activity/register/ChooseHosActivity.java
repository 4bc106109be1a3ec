/*
 * Lets the user pick a practice institution from a hospital list. The list is fetched by name,
 * searched again whenever the search box changes, and can be jumped through with an alphabet side
 * bar. Every search reuses one manager and one shared list, mHosList, which is cleared and
 * refilled in place. Because of that, the adapter is created on the first non-empty result and is
 * only refreshed afterwards. Tapping a row posts that HosRes on the default EventBus and closes
 * the screen.
 */
package com.example.mnurse.ui.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.GetNurseHosManager;
import com.example.mnurse.net.res.nurse.GetHosRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseHosF;
import com.example.mnurse.ui.view.WaveSideBarView;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**执业机构选择
 */

public class ChooseHosActivity extends MBaseNormalBar {
    private RecyclerView mRcData;
    private EditText mEtSearch;
    private ListRecyclerAdapterNurseHosF mAdapter;
    private GetNurseHosManager mManager;
    /**
     * Shared by the adapter, the side bar and the row click handler, so a position means the same
     * row in all three.
     */
    private ArrayList<GetHosRes.HosRes> mHosList=new ArrayList<GetHosRes.HosRes>();
    private WaveSideBarView mWsView;
    private LinearLayoutManager mLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hos);
        setBarColor();
        setBarBack();
        setBarTvText(1, "执业机构");
        mEtSearch=(EditText)findViewById(R.id.et_search);
        mRcData=(RecyclerView)findViewById(R.id.rc_data);
        mWsView=(WaveSideBarView) findViewById(R.id.ws_view);
        mLayout=new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        // The first load sends an empty name, which is the same request an emptied search box
        // sends later.
        searhHos("");

        mWsView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                ToastUtile.showToast(letter);
                if (mHosList==null){
                    return;
                }
                // Linear scan to the first hospital whose first-character field equals the touched
                // letter; with rows A, A, B, C, touching B scrolls row 2 to the top. When nothing
                // matches, the scroll position stays where it was.
                for (int i=0;i<mHosList.size();i++){
                  GetHosRes.HosRes data= mHosList.get(i);
                  String hosFirstLetter= data.getHospitalFirstCharacter();
                  if (TextUtils.equals(letter, hosFirstLetter)){
                      mLayout.scrollToPositionWithOffset(i,0);
                      break;
                  }
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {          //实时监听搜索框内容
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String hos=mEtSearch.getText().toString();
                // Each edit fires a new request and shows the progress dialog again; an empty box
                // sends an empty name.
                if (TextUtils.isEmpty(hos)){
                    searhHos("");
                }else {
                    searhHos(hos);
                }

            }
        });
    }

    /**
     * 查找医院
     */
    private void searhHos(String hos){
        if (mManager==null){
            mManager=new GetNurseHosManager(this);
        }
        // The request object belongs to the manager and is reused across searches, so only the
        // name changes between calls.
        mManager.getReq().setHosName(hos);
        // A new listener replaces the previous one on each search, so results are handled by the
        // callback set most recently.
        mManager.setOnResultBackListener(new GetNurseHosManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                GetHosRes res = (GetHosRes) obj;
                if (res.getCode() == 0) {
                    ArrayList<GetHosRes.HosRes> hosResList=res.getList();
                    // A null list keeps the previous results. A non-null empty list clears them
                    // and leads to the no-hospital branch below.
                    if (hosResList!=null){
                        mHosList.clear();
                        mHosList.addAll(hosResList);
                    }
                   if (mHosList!=null&&mHosList.size()>0){
                       // The adapter and its click listener are set up once, on the first
                       // non-empty result; later results only notify, since the list object stays
                       // the same.
                       if (mAdapter==null){
                           mAdapter=new ListRecyclerAdapterNurseHosF(mHosList,getResources(),ChooseHosActivity.this);
                           mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseHosF.OnRecyclerItemClickListener() {
                               @Override
                               public void onClicked(int position) {
                                  GetHosRes.HosRes hosRes= mHosList.get(position);
                                  EventBus.getDefault().post(hosRes);
                                  finish();
                               }
                           });
                           mRcData.setAdapter(mAdapter);

                       }else {
                           mAdapter.notifyDataSetChanged();
                       }

                   }else {
                       // Refreshes an existing adapter so the cleared list shows as empty; before
                       // any adapter exists there is nothing on screen to clear.
                       if (mAdapter!=null){
                           mAdapter.notifyDataSetChanged();
                       }
                       ToastUtile.showToast("暂无此医院信息");
                   }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String strMsg) {
                dialogDismiss();
                ToastUtile.showToast(strMsg);
            }
        });
        mManager.doRequest();
        dialogShow();
    }
}
