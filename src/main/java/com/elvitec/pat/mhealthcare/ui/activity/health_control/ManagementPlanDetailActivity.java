/*
 * Displays one management plan passed in as a serializable "bean" intent extra, with no network
 * request. onCreate looks up each text view and fills it through setTextView, but only when the
 * extra is present. setTextView writes the value, or clears the view when the value is empty.
 * Assessment texts are shown as given, and each doctor name gets a fixed label prefix. The target
 * line joins blood pressure, glycosylated hemoglobin and asthma score into one sentence.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetManagementPlanRes;
import com.jalvalio.utiles.Json;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.CommonUtils;

public class ManagementPlanDetailActivity extends MBaseNormalBar{

    /**
     * Plan read from the intent. It is null when the extra is missing, and in that case every view
     * keeps its layout text.
     */
    private GetManagementPlanRes.GetManagementPlanDetail mBean;
    private TextView mTvCreateTime;
    private TextView mTvPatInfo;
    private TextView mTvNurtiAss;
    private TextView mTvNurtiDoc;
    private TextView mTvSportAss;
    private TextView mTvSportDoc;
    private TextView mTvMetalAss;
    private TextView mTvMentalDoc;
    private TextView mTvOtherAss;
    private TextView mTvOtherDoc;
    private TextView mTvCompreAss;
    private TextView mTvCompreDoc;
    private TextView mTvManagementPlan;
    private TextView mTvManagementDoc;
    private TextView mTvTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_plan_detail);
        mBean = (GetManagementPlanRes.GetManagementPlanDetail)getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1,"管理方案详情");
        mTvCreateTime = (TextView)findViewById(R.id.tv_create_time);
        mTvPatInfo = (TextView)findViewById(R.id.tv_pat_info);
        mTvNurtiAss = (TextView)findViewById(R.id.tv_nutritional_assessment);
        mTvSportAss = (TextView)findViewById(R.id.tv_sport_assessment);
        mTvMetalAss = (TextView)findViewById(R.id.tv_mental_assessment);
        mTvOtherAss = (TextView)findViewById(R.id.tv_other_assessment);
        mTvCompreAss = (TextView)findViewById(R.id.tv_comprehensive_assessment);
        mTvManagementPlan = (TextView)findViewById(R.id.tv_management_plan);
        mTvTarget = (TextView)findViewById(R.id.tv_target);

        mTvNurtiDoc =(TextView)findViewById(R.id.tv_nutritional_doc);
        mTvSportDoc =(TextView)findViewById(R.id.tv_sport_doc);
        mTvMentalDoc =(TextView)findViewById(R.id.tv_mental_doc);
        mTvOtherDoc =(TextView)findViewById(R.id.tv_other_doc);
        mTvCompreDoc =(TextView)findViewById(R.id.tv_cpmprehensive_doc);
        mTvManagementDoc =(TextView)findViewById(R.id.tv_management_doc);

        //设置相关的值
        if(mBean!=null){
            Log.e("mba ",Json.obj2Json(mBean));
            // createTime goes through CommonUtils.formatTimeMinute before it is displayed.
            setTextView(mTvCreateTime, CommonUtils.formatTimeMinute(mBean.createTime));
            setTextView(mTvNurtiAss,mBean.nutritionalAssessment);
            setTextView(mTvSportAss, mBean.sportsAssessment);
            // Name and changeSex are joined with a space. The result is never empty, so
            // setTextView always writes it.
            setTextView(mTvPatInfo,mBean.name+" "+mBean.changeSex );
            setTextView(mTvOtherAss, mBean.otherAssessments);
            setTextView(mTvMetalAss,mBean.psychologicalAssessment);
            setTextView(mTvCompreAss, mBean.comprehensiveAssessments);
            setTextView(mTvManagementPlan, mBean.managementPlan);

            // The label prefix makes each doctor line non-empty, so these views are always
            // written.
            setTextView(mTvNurtiDoc,"医生："+ mBean.nutritionalDocName);
            setTextView(mTvSportDoc,"医生："+ mBean.sportsDocName);
            setTextView(mTvOtherDoc,"医生："+ mBean.otherDocName);
            setTextView(mTvMentalDoc,"医生："+ mBean.psychologicalDocName);
            setTextView(mTvCompreDoc,"医生："+ mBean.comprehensiveDocName);
            setTextView(mTvManagementDoc,"医生："+ mBean.managementPlanDocName);
            // For example, with bloodPressureLow 80, bloodPressureHigh 130, glycosylatedHemoglobin
            // 7 and asthmaControlScore 20, the line reads "血压：80/130mmHg以下。" followed by 7% and
            // 20分 in the later clauses.
            setTextView(mTvTarget,"血压："+mBean.bloodPressureLow+"/"+mBean.bloodPressureHigh+"mmHg以下。   糖化血红蛋白："+mBean.glycosylatedHemoglobin+"%以下。  哮喘控制得分："+mBean.asthmaControlScore+"分。");
        }
    }

    /**
     * A null view is skipped, so a view id missing from the layout does nothing. A null or empty
     * detail sets "" and clears the view.
     */
    private void setTextView(TextView textView,String detail){
        if(textView==null)return;
        if(!TextUtils.isEmpty(detail)){
            textView.setText(detail);
        }
        else{
            textView.setText("");
        }
    }
}
