/*
 * Shows the item details of one tool classification entry in a list. "arg0" becomes the bar title
 * and "arg1" is sent as the classification detail id of the request. On a response with code 0,
 * items are appended to mToolsList, which the adapter was built on in initViews, and
 * notifyDataSetChanged redraws the list; confirm closes the screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseToolDetailsManager;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseToolsDetails;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;

/**
 * class note：  工具明细
 */
public class ToolDetailsActivity extends MBaseNormalBar {
    private RecyclerView mRcDetails;
    /**
     * The adapter holds this same list instance, so addAll followed by notifyDataSetChanged
     * updates the display; assigning a new list would leave the adapter on the old one.
     */
    private ArrayList<ToolDetailsRes.Details> mToolsList = new ArrayList<>();
    private ListRecyclerAdapterNurseToolsDetails mAdapter;
    private NurseToolDetailsManager mMaganer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_details);
        String name = getStringExtra("arg0");
        // A null or empty name leaves the bar title as it was.
        if (!TextUtils.isEmpty(name)) {
            setBarTvText(1, name);
        }
        String id = getStringExtra("arg1");

        setBarColor();
        setBarBack();
        setBarTvText(2, "");
        initViews();

        if (mMaganer == null) {
            mMaganer = new NurseToolDetailsManager(this);
        }
        mMaganer.getReq().setClassificationDetailId(id);
        mMaganer.setOnResultBackListener(new NurseToolDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                ToolDetailsRes response = (ToolDetailsRes) obj;
                if (response != null && response.getCode() == 0) {
                    ArrayList<ToolDetailsRes.Details> datas = response.getList();
                    if (datas != null && datas.size() > 0) {
                        // Rows are appended, not replaced; nothing clears the list first, so a
                        // second response would add after the existing rows.
                        mToolsList.addAll(datas);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailed(String error) {
                // A failure only closes the dialog; no message is shown and the list stays as it
                // was.
                dialogDismiss();
            }
        });
        mMaganer.doRequest();
        dialogShow();
    }

    private void initViews() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mRcDetails = (RecyclerView) findViewById(R.id.rc_details);
        mRcDetails.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListRecyclerAdapterNurseToolsDetails(mToolsList, getResources(), this);
        mRcDetails.setAdapter(mAdapter);


    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the confirm button then closes the screen.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            finish();
        }
    }
}
