/*
 * Lets a nurse set her own schedule: one week at a time, seven day buttons plus a four-column grid
 * of time slots, and a usual address. onCreate registers for EventBus and loads the schedule
 * through NurseArrangeManager; setDatas then fills the address and shows week mWeekPosition
 * through setWeekAndDate. The slot objects in mAllWeekList are shared by reference with
 * mChoosedWeekList (the week shown) and mDayList (the adapter's list for the day shown), so a slot
 * toggled on the grid, or by "all" or "none", changes the same object the save step reads later.
 * The address is edited in EdittextActivity and comes back through an AddressEvent. Save collects
 * every selected slot across all weeks and sends them through NurseSaveArrangeManager; onDestroy
 * unregisters from EventBus.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.event.AddressEvent;
import com.example.mnurse.net.manager.nurse.NurseArrangeManager;
import com.example.mnurse.net.manager.nurse.NurseSaveArrangeManager;
import com.example.mnurse.net.req.nurse.NurseSaveArrangeReq;
import com.example.mnurse.net.res.nurse.ArrangeRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseDate;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//护士自己排班
public class ArrangeSelfActivity extends MBaseNormalBar {


    /**
     * Starts empty, so the save check rejects until the load or an AddressEvent supplies an
     * address.
     */
    private String mAddress = "";

    private TextView mTvAddress, mTvWeek;
    private View mTvConfirm;//保存
    private RecyclerView mRcTime;

    private RadioButton mRb1, mRb2, mRb3, mRb4, mRb5, mRb6, mRb7, mRbAll, mRbNone;

    private ImageView mImToLeft, mImToRight;//上一周，下一周

    /**
     * Server payload; null until the first load succeeds.
     */
    private ArrangeRes.WeekList mAllDatas;
    /**
     * All loaded weeks. The save step walks this list, so selections made in any week are kept
     * while paging.
     */
    private ArrayList<ArrangeRes.WeekList.dayList> mAllWeekList;

    /**
     * Index into mAllWeekList; the arrows keep it between 0 and 4.
     */
    private int mWeekPosition = 0;//当前是第几周，用于切换时，判断取上一周还是下一周数据
    /**
     * Index 0 to 6 of the day shown; setDateDetails overwrites it, and the "all"/"none" buttons
     * act on this day.
     */
    private int mDayPosition = 0;//当前选中的是本周第几天

    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> mDayList = new ArrayList<>();
    /**
     * The seven days of the displayed week, holding references to the slot objects in
     * mAllWeekList.
     */
    private ArrayList<ArrangeRes.WeekList.dayList.timeList> mChoosedWeekList = new ArrayList<>();

    private ListRecyclerAdapterNurseDate mAdapter;

    private NurseArrangeManager mManager;
    private NurseSaveArrangeManager mSaveManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_self);
        setBarColor();
        setBarBack();
        setBarTvText(1, "护士排班");
        initViews();

        EventBus.getDefault().register(this);

        if(mManager == null){
            mManager = new NurseArrangeManager(this);
        }
        mManager.getReq().setNurseId(application.getNurseInfo().getId());
        mManager.setOnResultBackListener(new NurseArrangeManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                dialogDismiss();
                ArrangeRes res = (ArrangeRes)result;
                if(res.getCode() == 0){
                    mAllDatas = res.getObj();
                    setDatas();
                }else{
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String failMsg) {
                dialogDismiss();
                ToastUtile.showToast(failMsg);
            }
        });
        mManager.doRequest();
        dialogShow();

    }


    /**
     * A null payload leaves the screen empty, and the arrows and save then return early because
     * mAllWeekList stays null.
     */
    private void setDatas(){
        if(mAllDatas == null){
            return;
        }
        mAddress = mAllDatas.getUsualAddress();
        setAddress();
        //获取返回的多个星期里面含有的日期时间，并显示数据点为选中状态
        mAllWeekList = mAllDatas.getWeekList();
        setWeekAndDate(mAllWeekList, mWeekPosition);
    }

    /**
     * Expects the week to contain at least seven days, one per day button. After labelling the
     * buttons it picks the day whose week name is "今日" (today); if none matches, mDayPosition
     * keeps its value, which the arrow handlers reset to 0.
     */
    private void setWeekAndDate(ArrayList<ArrangeRes.WeekList.dayList> allWeekList, int weekPosition) {
        ArrangeRes.WeekList.dayList week = allWeekList.get(weekPosition);
        String scheduleName = week.getScheduleName();
        mTvWeek.setText(scheduleName);

        // The list is rebuilt rather than replaced so the field keeps the same instance.
        if(mChoosedWeekList.size() > 0){
            mChoosedWeekList.clear();
        }
        mChoosedWeekList.addAll(week.getScheduleList());

        //判断当前是周几，初始化默认为今天，设置tab为今天里面的数据
        //设置周几与日期点
        mRb1.setText(mChoosedWeekList.get(0).getWeekName() + "\n" + mChoosedWeekList.get(0).getDayName());
        mRb2.setText(mChoosedWeekList.get(1).getWeekName() + "\n" + mChoosedWeekList.get(1).getDayName());
        mRb3.setText(mChoosedWeekList.get(2).getWeekName() + "\n" + mChoosedWeekList.get(2).getDayName());
        mRb4.setText(mChoosedWeekList.get(3).getWeekName() + "\n" + mChoosedWeekList.get(3).getDayName());
        mRb5.setText(mChoosedWeekList.get(4).getWeekName() + "\n" + mChoosedWeekList.get(4).getDayName());
        mRb6.setText(mChoosedWeekList.get(5).getWeekName() + "\n" + mChoosedWeekList.get(5).getDayName());
        mRb7.setText(mChoosedWeekList.get(6).getWeekName() + "\n" + mChoosedWeekList.get(6).getDayName());

        for(int i = 0; i < mChoosedWeekList.size(); i++){
            if(TextUtils.equals("今日", mChoosedWeekList.get(i).getWeekName())){
                mDayPosition = i;
                break;
            }
        }

        // Only case 0 calls setDateDetails directly: setChecked(true) on a button that is already
        // checked reports no change, so its listener would not refresh the grid. For days 1 to 6
        // the checked-change listener calls setDateDetails.
        switch (mDayPosition){
            case 0:
                mRb1.setChecked(true);
                setDateDetails(mDayPosition);//设置时间表的数据
                break;
            case 1:
                mRb2.setChecked(true);
                break;
            case 2:
                mRb3.setChecked(true);
                break;
            case 3:
                mRb4.setChecked(true);
                break;
            case 4:
                mRb5.setChecked(true);
                break;
            case 5:
                mRb6.setChecked(true);
                break;
            case 6:
                mRb7.setChecked(true);
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.rv_address).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        mTvAddress = findViewById(R.id.tv_address);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvWeek = findViewById(R.id.tv_week);
        mRcTime = findViewById(R.id.rc_time);

        mRb1 = findViewById(R.id.rb1);
        mRb2 = findViewById(R.id.rb2);
        mRb3 = findViewById(R.id.rb3);
        mRb4 = findViewById(R.id.rb4);
        mRb5 = findViewById(R.id.rb5);
        mRb6 = findViewById(R.id.rb6);
        mRb7 = findViewById(R.id.rb7);
        mRbAll = findViewById(R.id.rb_all);
        mRbNone = findViewById(R.id.rb_none);

        mImToLeft = findViewById(R.id.im_to_left);
        mImToRight = findViewById(R.id.im_to_right);

        mImToLeft.setOnClickListener(this);
        mImToRight.setOnClickListener(this);

        // Four slots per row, with scrolling disabled in both directions, so the grid does not
        // scroll on its own.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRcTime.setLayoutManager(layoutManager);

        //按天显示时间数据
        mRb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(0);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);

                }
            }
        });
        mRb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(1);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });
        mRb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(2);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });
        mRb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(3);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });
        mRb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(4);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });
        mRb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(5);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });
        mRb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setDateDetails(6);
                    mRbAll.setChecked(false);
                    mRbNone.setChecked(false);
                }
            }
        });

        // Marks every available slot of the current day as selected and leaves unavailable slots
        // as they are. Unchecking "none" first lets it fire again later. The grid is then redrawn
        // through setDateDetails.
        mRbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    mRbNone.setChecked(false);
                    //把可选的全部置为选中
                    if(mChoosedWeekList.isEmpty()){
                        return;
                    }
                    ArrangeRes.WeekList.dayList.timeList tl = mChoosedWeekList.get(mDayPosition);
                    ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> list = tl.getList();
                    for(ArrangeRes.WeekList.dayList.timeList.timeDetail td : list){
                        if(td.isAvaliable()){
                            td.setSelected(true);
                        }
                    }
                    setDateDetails(mDayPosition);
                }
            }
        });
        // Mirror of "all": clears the selection on available slots only, so a slot that is
        // selected but unavailable keeps its flag and is still saved.
        mRbNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    mRbAll.setChecked(false);
                    //把可选的全部置为false
                    if(mChoosedWeekList.isEmpty()){
                        return;
                    }
                    ArrangeRes.WeekList.dayList.timeList tl = mChoosedWeekList.get(mDayPosition);
                    ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> list = tl.getList();
                    for(ArrangeRes.WeekList.dayList.timeList.timeDetail td : list){
                        if(td.isAvaliable()){
                            td.setSelected(false);
                        }
                    }
                    setDateDetails(mDayPosition);
                }
            }
        });

    }

    //设置选中那天的时间数据
    private void setDateDetails(int dayPosition){
        // The position is stored even when no week is loaded, so "all"/"none" later act on this
        // day.
        this.mDayPosition = dayPosition;
        if(mChoosedWeekList.isEmpty()){
            return;
        }

        ArrangeRes.WeekList.dayList.timeList todayList = mChoosedWeekList.get(mDayPosition);
        if(mDayList.size() > 0){
            mDayList.clear();
        }
        // The objects are copied by reference, so grid toggles change the flags that the save loop
        // reads from mAllWeekList.
        mDayList.addAll(todayList.getList());
        // The adapter and its click listener are created on the first call only; later calls just
        // notify it of the refilled mDayList.
        if(mAdapter == null){
            mAdapter = new ListRecyclerAdapterNurseDate(mDayList, getResources(), this, mRcTime);
            mRcTime.setAdapter(mAdapter);
            mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseDate.OnRecyclerItemClickListener() {
                @Override
                public void onClicked(int pos, boolean isChecked) {
                    // pos indexes mDayList, the day being shown; the adapter's checked state is
                    // written onto the shared slot object.
                    ArrangeRes.WeekList.dayList.timeList.timeDetail timeDetail = mDayList.get(pos);
                    if(isChecked){
                        timeDetail.setSelected(true);
                    }else{
                        timeDetail.setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.im_to_left) {//上一周
            // Ignored on the first week or before data arrives. Otherwise the day resets to 0, so
            // a week without a "今日" entry opens on its first day.
            if(mWeekPosition == 0 || mAllWeekList == null){
                return;
            }
            mWeekPosition --;
            mDayPosition = 0;
            setWeekAndDate(mAllWeekList, mWeekPosition);
            setLeftRightIcon();
        }  else if (id == R.id.im_to_right) {//下一周
            // Index 4 is treated as the last week, so at most five weeks can be reached.
            if(mWeekPosition == 4 || mAllWeekList == null){
                return;
            }
            mWeekPosition ++;
            mDayPosition = 0;
            setWeekAndDate(mAllWeekList, mWeekPosition);
            setLeftRightIcon();

        }else if (id == R.id.rv_address) {//地址
            // Opens the address editor with the current address as its argument; the edited text
            // comes back through onBack.
            ActivityUtile.startActivity(EdittextActivity.class, new String[]{mAddress});

        } else if (id == R.id.tv_confirm) {//保存
            if(TextUtils.isEmpty(mAddress)){
                ToastUtile.showToast("请填写常在地址");
                return;
            }
            if(mAllWeekList == null){
                return;
            }

            if(mSaveManager == null){
                mSaveManager = new NurseSaveArrangeManager(this);
            }
            NurseSaveArrangeReq req = mSaveManager.getReq();
            req.setNurseId(application.getNurseInfo().getId());
            req.setUsualAddress(mAddress);
            //需要拼接已选的时间
            ArrayList<String> scheduleList = new ArrayList<>();
            //所有时间数据，判断选中、未选中
            for(int i = 0; i < mAllWeekList.size(); i++){
                ArrayList<ArrangeRes.WeekList.dayList.timeList> scheduleList1 = mAllWeekList.get(i).getScheduleList();
                for(int j = 0; j < scheduleList1.size(); j++){
                    ArrayList<ArrangeRes.WeekList.dayList.timeList.timeDetail> list = scheduleList1.get(j).getList();
                    for(int k = 0; k < list.size(); k++){
                        ArrangeRes.WeekList.dayList.timeList.timeDetail timeDetail = list.get(k);
                        if(timeDetail.isSelected()){
                            String strHourTime = timeDetail.getStrHourTime();
                            scheduleList.add(strHourTime);
                        }
                    }
                }
            }
            req.setScheduleList(scheduleList);
            Log.e("req ", req.toString());
            mSaveManager.setOnResultBackListener(new NurseSaveArrangeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object result) {
                    dialogDismiss();
                    // A code of 0 only shows a confirmation; the screen stays open and the local
                    // selections are kept.
                    ArrangeRes res = (ArrangeRes)result;
                    if(res.getCode() == 0){
                        ToastUtile.showToast("排班信息保存成功");
                    }else{
                        ToastUtile.showToast(res.getMsg());
                    }
                }
                @Override
                public void onFailed(String failMsg) {
                    dialogDismiss();
                    ToastUtile.showToast(failMsg);
                }
            });
            mSaveManager.doRequest();
            dialogShow();

        } else {
            super.onClick(v);
        }
    }

    /**
     * The left arrow turns grey on week 0 and the right arrow on week 4, matching the bounds
     * checked in onClick.
     */
    private void setLeftRightIcon(){
        if(mWeekPosition == 0){
            mImToLeft.setImageResource(R.drawable.icon_nursepb_left_grey);
            mImToRight.setImageResource(R.drawable.icon_nursepb_right_black);
        }else{
            mImToLeft.setImageResource(R.drawable.icon_nursepb_left_black);
            if(mWeekPosition == 4){
                mImToRight.setImageResource(R.drawable.icon_nursepb_right_grey);
            }else{
                mImToRight.setImageResource(R.drawable.icon_nursepb_right_black);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so the view can be updated directly; this replaces the usual
     * address that save will send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(AddressEvent event){
        String content = event.getContent();
        mAddress = content;
        setAddress();
    }

    private void setAddress(){
        // An empty address hides the text view instead of showing a blank line.
        if(TextUtils.isEmpty(mAddress)){
            mTvAddress.setVisibility(View.GONE);
        }else{
            mTvAddress.setText(mAddress);
            mTvAddress.setVisibility(View.VISIBLE);
        }
    }




}
