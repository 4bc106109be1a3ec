/*
 * Shows every item in one indicator category of a physical-examination report. It reads the report
 * and the category index from the intent extras, builds a single RecyclerView in code to list that
 * category's item details, and puts the category name in the bar title.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPhysicalDetails;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 体检报告中一类指标的全部项目: "bean" 是报告, "arg0" 是这一类在全部指标中的位置
 */
public class PhysicalAllDetailsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhysicalExaminationRes.PhysicalExaminationDetails details =
                (PhysicalExaminationRes.PhysicalExaminationDetails) getIntent().getSerializableExtra("bean");
        // arg0 must be a numeric string inside the list's range. A non-numeric value throws
        // NumberFormatException and an index past the end throws IndexOutOfBoundsException.
        PhysicalExaminationRes.AllIndexsContent content =
                details.getAllIndexs().getAllIndexList().get(Integer.parseInt(getStringExtra("arg0")));
        RecyclerView rcData = new RecyclerView(this);
        rcData.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> list = content.getIndexDetail();
        // A null detail list is replaced with an empty one, so the adapter always receives a list.
        rcData.setAdapter(new ListRecyclerAdapterPhysicalDetails(list == null
                ? new ArrayList<PhysicalExaminationRes.AllIndexsContentDetails>() : list, getResources(), this));
        setContentView(rcData);
        setBarColor();
        setBarBack();
        setBarTvText(1, content.getIndexName());
    }
}
