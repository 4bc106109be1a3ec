/*
 * Shows a two-column department picker. One request fetches first-level departments, and each
 * carries its own second-level list. The chosen second-level entry is posted on the default
 * EventBus, and then the screen closes. The left column is bound to the list from the response as
 * it comes. The right column is bound to one shared list that is refilled in place whenever a left
 * row is clicked, so its adapter only needs a data-set refresh. A progress dialog starts with the
 * request and is dismissed in both result callbacks.
 */
package com.example.mnurse.ui.activity.register;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.GetNurseDepartmentManager;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseDepartmentF;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseDepartmentS;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**科室选择
 */

public class ChooseDepActivity extends MBaseNormalBar {

    private RecyclerView mRcDepF;
    private RecyclerView mRcDepS;
    private GetNurseDepartmentManager mManager;
    private ListRecyclerAdapterNurseDepartmentF mAdapterF;
    private ListRecyclerAdapterNurseDepartmentS mAdapterS;
    private ArrayList<GetDepartmentRes.FirstDep> mFirstList;
    /**
     * Backing list of the right-hand adapter; it is created once and only cleared and refilled,
     * never replaced, so the adapter keeps holding the same object.
     */
    ArrayList<GetDepartmentRes.SecondDep> mSecondList=new   ArrayList<GetDepartmentRes.SecondDep> ();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dep);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择科室");
        mRcDepF=(RecyclerView)findViewById(R.id.rc_dep_f);
        mRcDepS=(RecyclerView)findViewById(R.id.rc_dep_s);
        mRcDepF.setLayoutManager(new LinearLayoutManager(this));
        mRcDepS.setLayoutManager(new LinearLayoutManager(this));
        if (mManager==null){
            mManager=new GetNurseDepartmentManager(this);
        }
        mManager.setOnResultBackListener(new GetNurseDepartmentManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                GetDepartmentRes res = (GetDepartmentRes) obj;
                // A code of 0 means success; any other code shows the server message as a toast
                // and leaves both columns empty.
                if (res.getCode() == 0) {
                    mFirstList=res.getList();
                    // A missing or empty first-level list builds no adapters, so the screen stays
                    // blank and no toast is shown.
                    if (mFirstList!=null&&mFirstList.size()>0){
                        mAdapterF=new ListRecyclerAdapterNurseDepartmentF(mFirstList,getResources(),ChooseDepActivity.this );
                        mRcDepF.setAdapter(mAdapterF);
                        mAdapterF.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseDepartmentF.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position) {
                                // When the clicked row's second-level list is null, the right
                                // column keeps showing the previously selected row's departments.
                                ArrayList<GetDepartmentRes.SecondDep>secondDeparts=mFirstList.get(position).getSecondDeparts();
                                if (secondDeparts!=null){
                                    mSecondList.clear();
                                    mSecondList.addAll(secondDeparts);
                                    // mAdapterS is assigned further down in this same callback,
                                    // and clicks can only arrive after the callback returns, so it
                                    // is set by then.
                                    mAdapterS.notifyDataSetChanged();
                                }
                            }
                        });

                        // Pre-fills the right column with the first department's children so it is
                        // not empty before any click; with three first-level rows, row 0's list
                        // shows first.
                        ArrayList<GetDepartmentRes.SecondDep>secondDeparts=mFirstList.get(0).getSecondDeparts();
                        if (secondDeparts!=null){
                            mSecondList.addAll(secondDeparts);
                        }
                        mAdapterS=new ListRecyclerAdapterNurseDepartmentS(mSecondList,getResources(),ChooseDepActivity.this);
                        mRcDepS.setAdapter(mAdapterS);
                        mAdapterS.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseDepartmentS.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position) {
                                GetDepartmentRes.SecondDep dep=mSecondList.get(position);
                                // The SecondDep object itself is the event, so the choice reaches
                                // whichever subscriber is registered for that type.
                                EventBus.getDefault().post(dep);
                                finish();
                            }
                        });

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
