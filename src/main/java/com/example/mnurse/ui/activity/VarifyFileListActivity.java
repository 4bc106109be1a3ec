/*
 * Lists the forms for one order detail and survey id, fetched once in onCreate through
 * NurseValuationPdfListManager, and opens VarifyFileDetailsActivity for the tapped item. The
 * success callback fills mDataList, builds the adapter over it and switches between the list and
 * an empty-state view. A tap uses its position to take the item from mDataList and passes it on as
 * a Serializable together with the order id and survey id.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseValuationPdfListManager;
import com.example.mnurse.net.req.nurse.ValuationPdfListReq;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterVarifyFile;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class VarifyFileListActivity extends MBaseNormalBar
{
    private RecyclerView                   mRcData;
    private String                         mOrderId,mVarifyType;
    /**
     * Set only in the success callback; the click listener reads it at tap time, so a position
     * indexes the same list the adapter was built from.
     */
    private ArrayList<ValuationPdfListRes.ValuationPdfList>    mDataList;
    private ListRecyclerAdapterVarifyFile  mAdapterVarifyFile;
    private NurseValuationPdfListManager   mManager;
    /**
     * Empty-state view, shown instead of mRcData when the response list is null or has no items.
     */
    private View                           mRvNone;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varify_file_list);
        setBarColor();
        setBarBack();
        setBarTvText(1, "待签名文件列表");
        mOrderId = getStringExtra("arg0");
        mVarifyType = getStringExtra("arg1");
        mRcData = findViewById(R.id.rc_data);
        mRvNone = findViewById(R.id.rv_nurse_none);

        mRcData.setLayoutManager(new LinearLayoutManager(this));
        // onCreate runs once per instance, so a new manager is always created here.
        if (mManager == null)
            mManager = new NurseValuationPdfListManager(this);
        ValuationPdfListReq req = mManager.getReq();
        req.setOrderDetailId(mOrderId);
        req.setSurveyId(mVarifyType);
        mManager.setOnResultBackListener(new NurseValuationPdfListManager.OnResultBackListener()
        {
            @Override
            public void onSuccessed(Object data)
            {
                dialogDismiss();
                ValuationPdfListRes res = (ValuationPdfListRes) data;
                // A non-zero code only shows the response message and changes the visibility of
                // neither view.
                if (res.getCode() == 0)
                {
                    mDataList = res.getList();
                    if (mDataList != null && mDataList.size() > 0)
                    {
                        mRcData.setVisibility(View.VISIBLE);
                        mRvNone.setVisibility(View.GONE);
                        mAdapterVarifyFile = new ListRecyclerAdapterVarifyFile(mDataList, getResources() , VarifyFileListActivity.this);
                        mRcData.setAdapter(mAdapterVarifyFile);
                        mAdapterVarifyFile.addOnRecyclerItemClickListener(new ListRecyclerAdapterVarifyFile.OnRecyclerItemClickListener()
                        {
                            @Override
                            public void onClicked(int position)
                            {
                                Serializable serializable = mDataList.get(position);
                                ActivityUtile.startActivity(VarifyFileDetailsActivity.class ,  serializable , "" + mOrderId , mVarifyType);
                            }
                        });

                    } else
                    {
                        mRvNone.setVisibility(View.VISIBLE);
                        mRcData.setVisibility(View.GONE);
                    }
                } else
                {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error)
            {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The dialog opened here is dismissed in both the success and the failure callback.
        dialogShow();
        mManager.doRequest();
    }

}
