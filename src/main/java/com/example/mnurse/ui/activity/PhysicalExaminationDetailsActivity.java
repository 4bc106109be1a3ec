/*
 * Shows one physical examination report to the signed-in doctor and lets the doctor end the
 * related service. onCreate reads the exam id and order id from the intent extras, wires the
 * views, registers on the EventBus and sends one details request. The success callback fills the
 * header text, the abnormal list and the full list from the response kept in
 * mPhysicalExaminationRes, which later clicks read again. Clicks go through onClick, which
 * collapses or expands the two lists, opens advice screens, or asks for confirmation before
 * endService sends an end request with the order id. Any RefreshListEvent on the bus closes the
 * screen.
 */
package com.example.mnurse.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.DocPhysicalEndManager;
import com.example.mnurse.net.manager.nurse.PhysicalExaminationDetailsManager;
import com.example.mnurse.net.req.nurse.PhysicalExaminationReq;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPhysicalAbnormal;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPhysicalAll;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysicalExaminationDetailsActivity extends MBaseNormalBar {
    /**
     * Created lazily in onCreate; its request object gets the exam id and doctor id before
     * doRequest.
     */
    private PhysicalExaminationDetailsManager mMnager;
    /**
     * Latest response from the details request; null until the first success. Item clicks and the
     * advice rows in onClick read it at click time, so they use whichever response arrived last.
     */
    private PhysicalExaminationRes mPhysicalExaminationRes;
    /**
     * Exam id from extra "arg0"; used as the details request id and passed on to the item detail
     * screens.
     */
    private String mPhysicalId;
    /**
     * Order id from extra "arg1"; used only as the id of the end-service request.
     */
    private String mPhysicalOrderId;

    private TextView mTvName;
    private TextView mTvTitle;

    private ListRecyclerAdapterPhysicalAbnormal mAbnormalAdapter;//异常项目适配器
    private ListRecyclerAdapterPhysicalAll mAllAdapter;// 全部项目适配器

    private RecyclerView mRcAbnormal;
    private RecyclerView mRcAll;

    private TextView mTvAbnormalNumber;//异常数量
    private TextView mTvAllNumber;//全部数量

    private TextView mTvTitleNumber;//异常数量
    private TextView mTvTitleAbnormal;//异常建议
    private TextView mTvTitleAdvice;//体检建议
    private TextView mTvTitleAll;//全部项目
    private TextView mTvTitleRecomend;//解读推荐

    private TextView mTvAllAbnormal;//全部异常
    private TextView mTvAllReport;//全部报告
    private TextView mTvAllAbnormalSubtitle;// 全部异常
    private TextView mTvAllReportSubtitle;// 全部报告

    private View mViewTitleAbnormal;//异常建议
    private View mViewTitleAdvice;//体检建议
    private View mViewTitleAll;//全部项目
    private View mViewTitleRecomend;//解读推荐

    private ImageView mIvAll;

    /**
     * Both flags start true, so the first tap on each header hides its list; each tap flips the
     * flag and the list's visibility together.
     */
    private boolean mIsAbnormalShow=true;
    private boolean mIsAllShow=true;

    /**
     * Created on the first confirmation of ending the service and reused afterwards.
     */
    private DocPhysicalEndManager mDocEndManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_examination_details);
        barViewGone();
        mPhysicalId=getStringExtra("arg0");
        mPhysicalOrderId=getStringExtra("arg1");
        initViews();
        // Registered once the views exist; onDestroy unregisters, so registration and
        // unregistration stay paired for each instance.
        EventBus.getDefault().register(this);
        if (mMnager==null){
            mMnager=new PhysicalExaminationDetailsManager(this);
        }
        PhysicalExaminationReq req=mMnager.getReq();
        req.setId(mPhysicalId);
        // The doctor id comes from the current user held on the application object.
        req.setDocId(application.getUser_2().id);
        Log.e("req ",req.toString());
        mMnager.setOnResultBackListener(new PhysicalExaminationDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                // The loading dialog is closed before any early return below, so a null response
                // or a null body still leaves no dialog on screen.
                dialogDismiss();
                mPhysicalExaminationRes= (PhysicalExaminationRes) obj;
                if (mPhysicalExaminationRes==null)return;
                Log.e("PhysicalExaminationRes ",mPhysicalExaminationRes.toString());
                PhysicalExaminationRes.PhysicalExaminationDetails details=mPhysicalExaminationRes.getObj();
                if (details==null)return;
                PhysicalExaminationRes.AbnormalIndexs abnormalIndexs=details.getAbnormalIndexs();
                if (abnormalIndexs!=null){
                    // The count is shown with the suffix "项", so an abnormal count of 3 reads
                    // "3项".
                    mTvTitleNumber.setText(""+abnormalIndexs.getAbnormalCount()+"项");
                    ArrayList<PhysicalExaminationRes.AbnormalIndexsDetails> list=abnormalIndexs.getAbnormalIndexList();
                    //多方集合 小的部分补所有集合的部分
                    Log.e("abnormalIndexList ",String.valueOf(list));
                    if (list!=null){
                        ArrayList<PhysicalExaminationRes.AllIndexsContent> list2=details.getAllIndexs().getAllIndexList();
                        // Abnormal entries lack unit and reference range, so each one is matched
                        // by index id against every detail of every group in the full list and
                        // copies those two fields. The break leaves only the innermost loop, so if
                        // an id appears in several groups, the last group's values win. An entry
                        // with no match keeps the unit and range it arrived with. The work grows
                        // as abnormal count times total detail count.
                        for (int j=0;j<list.size();j++){
                            PhysicalExaminationRes.AbnormalIndexsDetails thisData=list.get(j);
                            String indexId=thisData.getIndexId();
                            for (int k=0;k<list2.size();k++){
                                ArrayList<PhysicalExaminationRes.AllIndexsContentDetails> detailList=list2.get(k).getIndexDetail();
                                for (int l=0;l<detailList.size();l++){
                                    PhysicalExaminationRes.AllIndexsContentDetails detail=detailList.get(l);
                                    if (TextUtils.equals(indexId,detail.getIndexId())){
                                        thisData.setUnit(detail.getUnit());
                                        thisData.setReferenceRange(detail.getReferenceRange());
                                        break;
                                    }
                                }

                            }
                        }
                        Log.e("abnormalIndexList 22",list.toString());
                        // The adapter and its click listener are set up only on the first
                        // successful response; later responses only call notifyDataSetChanged.
                        if (mAbnormalAdapter==null){
                            mAbnormalAdapter=new ListRecyclerAdapterPhysicalAbnormal(list,getResources(),PhysicalExaminationDetailsActivity.this);
                            mRcAbnormal.setAdapter(mAbnormalAdapter);
                            mAbnormalAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterPhysicalAbnormal.OnRecyclerItemClickListener() {
                                @Override
                                public void onClicked(int position) {
                                    PhysicalExaminationRes.PhysicalExaminationDetails details=mPhysicalExaminationRes.getObj();
                                    // Passes the whole details object, the tapped position as a
                                    // string, the exam id and an empty string. The details object
                                    // is read from the field at click time, not captured when the
                                    // listener was made.
                                    ActivityUtile.startActivity(PhysicalSingleAbnormalActivity.class,details,position+"",mPhysicalId,"");
                                }
                            });
                        }else{
                            mAbnormalAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The name sentence is set only when user info is present; the count itself is
                // shown separately in mTvTitleNumber.
                PhysicalExaminationRes.UserInfo userInfo= details.getUser();
                if (userInfo!=null)
                    mTvName.setText(userInfo.getName()+",您本次体检共有异常");
                PhysicalExaminationRes.AllIndexs allIndexs=details.getAllIndexs();
                if (allIndexs!=null){
                    // The total count is formatted like the abnormal one, so 12 becomes "12项". The
                    // list below is bound the same way: the adapter is created once and notified
                    // on later responses.
                    mTvAllNumber.setText(""+allIndexs.getTotalCount()+"项");
                    ArrayList<PhysicalExaminationRes.AllIndexsContent> list2=allIndexs.getAllIndexList();
                    if (list2!=null){
                        if (mAllAdapter==null){
                            mAllAdapter=new ListRecyclerAdapterPhysicalAll(list2,getResources(),PhysicalExaminationDetailsActivity.this);
                            mRcAll.setAdapter(mAllAdapter);
                            mAllAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterPhysicalAll.OnRecyclerItemClickListener() {
                                @Override
                                public void onClicked(int position) {
                                    PhysicalExaminationRes.PhysicalExaminationDetails details=mPhysicalExaminationRes.getObj();
                                    // Same extras as the abnormal click, but it opens the
                                    // full-item detail screen, and the position is an index into
                                    // the full list.
                                    ActivityUtile.startActivity(PhysicalAllDetailsActivity.class,details,position+"",mPhysicalId,"");
                                }
                            });
                        }else{
                            mAllAdapter.notifyDataSetChanged();
                        }
                    }
                }

                PhysicalExaminationRes.HosInfos hosInfos=details.getSysHos();
                // The hospital name is followed by "体检中心" to form the title.
                if (hosInfos!=null)
                    mTvTitle.setText(hosInfos.getHosName()+"体检中心");
                PhysicalExaminationRes.AllRecommend allRecommend=details.getRecommend();
                // The two recommendation cards are filled independently; a missing card keeps its
                // title and subtitle as laid out.
                if (allRecommend!=null){
                    PhysicalExaminationRes.AllRecommendDetails allRecommend1=allRecommend.getAllAbnormalInterpretation();
                    if (allRecommend1!=null){
                        mTvAllAbnormal.setText(allRecommend1.getTitle());
                        mTvAllAbnormalSubtitle.setText(allRecommend1.getSubTitle());
                    }
                    PhysicalExaminationRes.AllRecommendDetails allRecommend2=allRecommend.getAllInterpretation();
                    if (allRecommend2!=null){
                        mTvAllReport.setText(allRecommend2.getTitle());
                        mTvAllReportSubtitle.setText(allRecommend2.getSubTitle());
                    }
                }
            }

            @Override
            public void onFailed(String hint) {
                // Failure only closes the dialog. The screen keeps its layout defaults, and
                // mPhysicalExaminationRes keeps its previous value, which is null on the first
                // load.
                dialogDismiss();
            }
        });
        mMnager.doRequest();
        dialogShow();
    }

    private void initViews(){
        // Each of these views sends its clicks to onClick below. Ids without a branch there, such
        // as rl_abnormal or rl_report_decode, fall through to the base class handler.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_end).setOnClickListener(this);
        findViewById(R.id.rl_abnormal).setOnClickListener(this);
        findViewById(R.id.rl_advice).setOnClickListener(this);
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.rl1).setOnClickListener(this);
        findViewById(R.id.rl3).setOnClickListener(this);
        findViewById(R.id.rl_summarize).setOnClickListener(this);
        findViewById(R.id.rl_advice2).setOnClickListener(this);
        findViewById(R.id.rl_abnormal_decode).setOnClickListener(this);
        findViewById(R.id.rl_report_decode).setOnClickListener(this);

        mTvTitle= (TextView) findViewById(R.id.tv_title);
        mTvName= (TextView) findViewById(R.id.tv_name);

        mTvTitleNumber= (TextView) findViewById(R.id.tv_number);
        mTvTitleAbnormal= (TextView) findViewById(R.id.tv_abnormal);
        mTvTitleAdvice= (TextView) findViewById(R.id.tv_advice);
        mTvTitleAll= (TextView) findViewById(R.id.tv_all);
        mTvTitleRecomend= (TextView) findViewById(R.id.tv_recommend);


        mTvAbnormalNumber= (TextView) findViewById(R.id.tv_number1);
        mTvAllNumber= (TextView) findViewById(R.id.tv_number3);

        mTvAllAbnormal= (TextView) findViewById(R.id.tv_title_all_abnormal);
        mTvAllReport= (TextView) findViewById(R.id.tv_title_all_report);

        mTvAllAbnormalSubtitle= (TextView) findViewById(R.id.tv_subtitle_all_abnormal);
        mTvAllReportSubtitle= (TextView) findViewById(R.id.tv_subtitle_all_report);

        mViewTitleAbnormal=findViewById(R.id.view_abnormal);
        mViewTitleAdvice=findViewById(R.id.view_advice);
        mViewTitleAll=findViewById(R.id.view_all);
        mViewTitleRecomend=findViewById(R.id.view_recommend);

        mIvAll= (ImageView) findViewById(R.id.iv3);

        mRcAbnormal=(RecyclerView)findViewById(R.id.rv_abnormal);
        mRcAll=(RecyclerView)findViewById(R.id.rv_all);
        // Overriding canScrollVertically to return false keeps both lists from handling vertical
        // scroll themselves.
        mRcAbnormal.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRcAll.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


    }

    @Override
    public void onClick(View view) {
        int vId=view.getId();
        if (vId==R.id.iv_back){
            finish();
        }else if(vId==R.id.tv_end){
            // The end request is sent only from the positive button; the negative button has no
            // listener and just closes the dialog.
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage("是否确认结束服务？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    endService();
                }
            });
            builder.setNegativeButton("取消",null);
            builder.show();
        }else if (vId==R.id.rl1){
            // Only the visibility of the abnormal list changes here; unlike rl3, no arrow
            // animation runs.
            if(mIsAbnormalShow){
                mIsAbnormalShow=false;
                mRcAbnormal.setVisibility(View.GONE);
            }else{
                mIsAbnormalShow=true;
                mRcAbnormal.setVisibility(View.VISIBLE);
            }
        }else if (vId==R.id.rl3){
            if(mIsAllShow){
                mIsAllShow=false;
                mRcAll.setVisibility(View.GONE);
                // showOrNot reads the visibility just set, so it must run after setVisibility;
                // here GONE selects the 180-to-0 rotation.
                showOrNot(mRcAll,mIvAll);
            }else{
                mIsAllShow=true;
                mRcAll.setVisibility(View.VISIBLE);
                // Here VISIBLE selects the 0-to-180 rotation.
                showOrNot(mRcAll,mIvAll);
            }
        }else if (vId==R.id.rl_summarize){
            // Both advice rows do nothing until a response has arrived. Each opens the same advice
            // screen with a different part of the advices: the overview here, the advice below.
            if (mPhysicalExaminationRes!=null)
                ActivityUtile.startActivity(PhysicalAdviceActivity.class,mPhysicalExaminationRes.getObj().getAdvices().getExminationOverview());
        }else if (vId==R.id.rl_advice2){
            if (mPhysicalExaminationRes!=null)
            ActivityUtile.startActivity(PhysicalAdviceActivity.class,mPhysicalExaminationRes.getObj().getAdvices().getExminationAdvice());
        }else
            super.onClick(view);
    }

    private void endService(){
        if (mDocEndManager==null){
            mDocEndManager=new DocPhysicalEndManager(this);
        }
        // The order id, not the exam id, identifies the service to end.
        mDocEndManager.getReq().setId(mPhysicalOrderId);
        // Each confirmation sets a new listener in place of the previous one. Both outcomes close
        // the dialog shown after doRequest and show a toast.
        mDocEndManager.setOnResultBackListener(new DocPhysicalEndManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                PhysicalEndRes res= (PhysicalEndRes) obj;
                // The message carried by the response is shown as is.
                ToastUtile.showToast(res.getMsg());
            }

            @Override
            public void onFailed(String hint) {
                dialogDismiss();
                ToastUtile.showToast(hint);

            }
        });
        mDocEndManager.doRequest();
        dialogShow();
    }

    // Rotates the arrow icon to match whether the list is expanded or collapsed
    private void showOrNot(View view,ImageView iv) {
        // The rotation depends only on the visibility at call time. VISIBLE turns the icon from 0
        // to 180 degrees over 200 ms, GONE turns it back from 180 to 0 over 300 ms, and INVISIBLE
        // does nothing.
        int visity = view.getVisibility();
        switch (visity) {

            case View.VISIBLE:
                // Pivot values of 0.5 relative to self rotate the icon around its own centre.
                RotateAnimation ra = new RotateAnimation(0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // setFillAfter keeps the icon at the end angle after the animation finishes, so
                // the arrow stays flipped between taps.
                ra.setFillAfter(true);
                ra.setDuration(200);
                iv.startAnimation(ra);
                break;
            case View.GONE:
                RotateAnimation ra1 = new RotateAnimation(180.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra1.setFillAfter(true);
                ra1.setDuration(300);
                iv.startAnimation(ra1);
                break;
            default:
                break;
        }

    }

    /**
     * Delivered on the main thread. Any RefreshListEvent posted while this screen is registered
     * finishes it, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy; from here on no RefreshListEvent reaches this
        // instance.
        EventBus.getDefault().unregister(this);
    }
}
