/*
 * Loads a nurse survey (titled as an informed-consent form by default) for one order detail, marks
 * the stored answers on its options, shows the questions in a list, and sends the answers back as
 * a save or a submit. onCreate reads the extras, requests the question list and, on success, fills
 * mHomeSurveyTitleVo and mResult before handing mResult to the adapter. The bar action calls
 * saveOrSubmit with "0" and the bottom view calls it with "1"; only the latter enforces required
 * answers. A successful save closes the page, while a successful submit opens
 * VarifyFileDetailsActivity. The activity stays registered on EventBus while alive, and any
 * RefreshListEvent finishes it.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseCommitValuationManager;
import com.example.mnurse.net.manager.nurse.NurseValuationListManager;
import com.example.mnurse.net.req.nurse.NurseValuationListReq;
import com.example.mnurse.net.req.nurse.ToolsDetailsReq;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterValuationResultList;
import com.google.gson.Gson;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**护士-评估结果详情页面
 */
public class ValuationListActivity extends MBaseNormalBar {
    private RecyclerView mRcData;
    private NurseValuationListManager mQusManager;
    private String mOrderId;
    private String mContentType;
    /**
     * Null until the list request succeeds, and both save paths ignore taps while it is null. The
     * same list reference is given to the adapter, so saveOrSubmit reads the question objects that
     * the list displays.
     */
    private ArrayList<NurseValuationListRes.QuestionResultList> mResult;
    /**
     * Comes from the list response; its id is sent as the survey title id in every save or submit,
     * so saveOrSubmit needs the list response to have arrived first.
     */
    private NurseValuationListRes.HomeSurveyTitleVo mHomeSurveyTitleVo;
    /**
     * Not used on this page; it is passed through unchanged as the third extra to
     * VarifyFileDetailsActivity.
     */
    private String mRealNameAuth;
    private View mRvBottom;
    /**
     * Created on the first save or submit and reused afterwards; its listener is replaced on every
     * call.
     */
    private NurseCommitValuationManager mCommitManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valuation_list);
        setBarColor();
        setBarBack();
        setBarTvText(1,"知情同意书");
        setBarTvText(2,"保存");
        // Extras are positional: arg0 is the survey type sent with the list request, arg1 the
        // order detail id, and arg2 the value forwarded on submit.
        mContentType = getStringExtra("arg0");
        mOrderId = getStringExtra("arg1");
        mRealNameAuth = getStringExtra("arg2");
        mRvBottom = findViewById(R.id.rv_bottom);
        mRvBottom.setOnClickListener(this);
        mRcData = findViewById(R.id.rc_data);
        // Registered here and unregistered in onDestroy so that onBack can receive events.
        EventBus.getDefault().register(this);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        if (mQusManager == null){
            mQusManager = new NurseValuationListManager(this);
        }
        NurseValuationListReq req = mQusManager.getReq();
        req.setType(mContentType);
        req.setOrderDetailId(mOrderId);
        // The listener must be set before doRequest so that the response is handled.
        mQusManager.setOnResultBackListener(new NurseValuationListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                 dialogDismiss();
                 NurseValuationListRes res = (NurseValuationListRes) data;
                 if (res.getCode() == 0){
                     NurseValuationListRes.ResultListObj obj = res.getObj();
                     mHomeSurveyTitleVo = obj.getHomeSurveyTitleVo();
                     // The default bar title is replaced only when the response carries title
                     // info.
                     if (mHomeSurveyTitleVo != null){
                         setBarTvText(1,mHomeSurveyTitleVo.getTitle());
                     }
                     mResult = obj.getResult();
                     if (mResult != null && mResult.size() >0){
                         for (int i = 0; i < mResult.size(); i++) {
                             ArrayList<NurseValuationListRes.QuestionNumberOptionEntityList> questionNumberOptionEntityList =
                                     mResult.get(i).getQuestionNumberOptionEntityList();
                             if (questionNumberOptionEntityList != null){
                                 for (int j = 0; j < questionNumberOptionEntityList.size(); j++) {
                                     NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = questionNumberOptionEntityList.
                                             get(j).getHomeSurveyQuestionVo();
                                     // The stored answer is a comma-separated questionValue whose
                                     // layout depends on answerType; questions with no stored
                                     // value keep their options untouched.
                                     String answerType = homeSurveyQuestionVo.getAnswerType();
                                     String questionValue = homeSurveyQuestionVo.getQuestionValue();
                                     if (!TextUtils.isEmpty(questionValue)){
                                         String[] split = questionValue.split(",");
                                         ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList =  homeSurveyQuestionVo.getQuestionOptionList();
                                         // Single answers use the form "optionId,value1,value2".
                                         // For example, "12,abc,def" checks option 12, and because
                                         // the length tests sit outside the id match, every option
                                         // of the question gets value1 "abc" and value2 "def".
                                         if (TextUtils.equals(answerType,"single")){
                                             for (int k = 0; k < questionOptionList.size(); k++) {
                                                 NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(k);
                                                 if (TextUtils.equals(questionOptionList1.getId(),split[0])){
                                                     questionOptionList1.setChecked(true);
                                                 }
                                                 if (split.length >= 2){
                                                     questionOptionList1.setValue1(split[1]);
                                                 }
                                                 if (split.length >= 3){
                                                     questionOptionList1.setValue2(split[2]);
                                                 }
                                             }
                                         }else if (TextUtils.equals("multiple",answerType)){
                                             // Each comma part of a multiple answer is either a
                                             // bare option id or "id&text". For example,
                                             // "3,5&note" checks option 3, and checks option 5
                                             // with value1 "note". A part such as "5&" splits into
                                             // one piece only, so it checks nothing.
                                             for (int k = 0; k < split.length; k++) {
                                                 for (int l = 0; l < questionOptionList.size(); l++) {
                                                     NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(l);
                                                     String id = questionOptionList1.getId();
                                                      if (split[k].contains("&")){
                                                          String[] split1 = split[k].split("&");
                                                          if (split1 != null && split1.length == 2){
                                                              if (TextUtils.equals(id,split1[0])){
                                                                  questionOptionList1.setChecked(true);
                                                                  questionOptionList1.setValue1(split1[1]);
                                                              }
                                                          }
                                                      }else{
                                                          if (TextUtils.equals(id,split[k])){
                                                              questionOptionList1.setChecked(true);
                                                          }
                                                      }
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                         // The adapter is created only when at least one question group came back,
                         // so an empty result leaves the list without an adapter.
                         ListRecyclerAdapterValuationResultList adapter = new ListRecyclerAdapterValuationResultList(mResult,getResources(),ValuationListActivity.this);
                         mRcData.setAdapter(adapter);
                     }
                 }else{
                     ToastUtile.showToast(res.getMsg());
                 }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The loading dialog is shown after the request starts, and both callbacks dismiss it.
        mQusManager.doRequest();
        dialogShow();
    }

    @Override
    protected void option() {
        // The bar action, labelled for saving, sends type "0". In that mode required answers are
        // not checked, so a partly filled survey can be stored as a draft.
        if (mResult == null){return;}
        boolean isCheck = saveOrSubmit("0");
        if (isCheck){
            return;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bottom view submits with type "1", which stops at the first required question left
        // empty.
        if (v.getId() == R.id.rv_bottom){
            if (mResult == null){return;}
            boolean isCheck = saveOrSubmit("1");
            if (isCheck){
                return;
            }
         }
    }

    /**
     * 保存提交
     * @param type 0保存 1提交
     */
    private boolean saveOrSubmit(String type){
        // Returns true only when a submit was stopped by a missing required answer, after a toast
        // naming the question. In every other case it sends the request and returns false.
        // Questions are visited group by group in list order, so the toast names the first empty
        // required question.
        if (mCommitManager == null){
            mCommitManager = new NurseCommitValuationManager(this);
        }
        ToolsDetailsReq req = mCommitManager.getReq();
        req.setIsSubmit(type);
        ToolsDetailsReq.ValuationAnswer answer = new ToolsDetailsReq.ValuationAnswer();
        answer.setOrderDetailId(mOrderId);
        answer.setSurveyTitleId(mHomeSurveyTitleVo.getId());
        ArrayList<ToolsDetailsReq.ValuationAnswerDetail> list = new ArrayList<>();
        for (int i = 0; i < mResult.size(); i++) {
            ArrayList<NurseValuationListRes.QuestionNumberOptionEntityList> questionNumberOptionEntityList = mResult.get(i).getQuestionNumberOptionEntityList();
            if (questionNumberOptionEntityList != null){
                for (int j = 0; j < questionNumberOptionEntityList.size(); j++) {
                    NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = questionNumberOptionEntityList.get(j).getHomeSurveyQuestionVo();
                    String answerType = homeSurveyQuestionVo.getAnswerType();
                    String questionValue = homeSurveyQuestionVo.getQuestionValue();
                    //是否必填项
                    String isMust = homeSurveyQuestionVo.getIsMust();
                    // For these answer types questionValue is sent exactly as held on the
                    // question. An empty required value blocks only a submit, and empty optional
                    // values are left out.
                    if (TextUtils.equals(answerType,"txt")
                            || TextUtils.equals(answerType,"multiple")
                            || TextUtils.equals(answerType,"date")
                            || TextUtils.equals(answerType,"datetime")
                            || TextUtils.equals(answerType,"txt_int")){
                        if (TextUtils.equals("1",isMust)){//必填
                            if(TextUtils.isEmpty(questionValue)){
                                if (TextUtils.equals("1",type)){
                                    ToastUtile.showToast("请填写" + homeSurveyQuestionVo.getQuestionName());
                                    return true;
                                }
                            }else{
                                addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                            }
                        }else{//非必填
                            if (!TextUtils.isEmpty(questionValue)){
                                addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                            }
                        }
                    }else if (TextUtils.equals(answerType,"single")){//单选
                        // A required single-choice question with a value is sent only through the
                        // checked option below. If no option is checked, nothing is added for it
                        // even though questionValue is set.
                        if (TextUtils.equals("1",isMust)){//必填
                            if (TextUtils.isEmpty(questionValue)){
                                if (TextUtils.equals("1",type)){
                                    ToastUtile.showToast("请填写" + homeSurveyQuestionVo.getQuestionName());
                                    return true;
                                }
                            }else{
                                ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList =  homeSurveyQuestionVo.getQuestionOptionList();
                                for (int k = 0; k < questionOptionList.size(); k++) {
                                    NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(k);
                                    if (questionOptionList1.isChecked()){
                                        String singleAnswerType = questionOptionList1.getSingleAnswerType();
                                        // A non-empty singleAnswerType means the checked option
                                        // carries its own text field, value1. When value1 is empty
                                        // and singleContentFill is "1", a submit is blocked.
                                        if (!TextUtils.isEmpty(singleAnswerType)){//选中需要输入文本
                                            String value1 = questionOptionList1.getValue1();
                                            if (TextUtils.isEmpty(value1)){
                                                if (TextUtils.equals("1",questionOptionList1.getSingleContentFill())){//必填
                                                    if (TextUtils.equals("1",type)){
                                                        ToastUtile.showToast("请填写" + homeSurveyQuestionVo.getQuestionName());
                                                        return true;
                                                    }
                                                }else{//非必填
                                                    // With value1 empty and not required, the second
                                                    // field decides. An empty sencodAnswerType together
                                                    // with sencodContentFill "1" blocks a submit; any
                                                    // other combination adds the answer.
                                                    if (TextUtils.isEmpty(questionOptionList1.getSencodAnswerType())){
                                                        if (TextUtils.equals("1",questionOptionList1.getSencodContentFill())){//必填
                                                            if (TextUtils.equals("1",type)){
                                                                ToastUtile.showToast("请填写" + homeSurveyQuestionVo.getQuestionName());
                                                                return true;
                                                            }
                                                        }else{//非必填
                                                            addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                                                        }
                                                    }else{
                                                        addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                                                    }
                                                }
                                            }else{
                                                // With value1 filled, the same second-field rule
                                                // applies: an empty sencodAnswerType with
                                                // sencodContentFill "1" blocks a submit, and
                                                // otherwise the answer is added.
                                                if (TextUtils.isEmpty(questionOptionList1.getSencodAnswerType())){
                                                    if (TextUtils.equals("1",questionOptionList1.getSencodContentFill())){//必填
                                                        if (TextUtils.equals("1",type)){
                                                            ToastUtile.showToast("请填写" + homeSurveyQuestionVo.getQuestionName());
                                                            return true;
                                                        }
                                                    }else{
                                                        addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                                                    }
                                                }else{
                                                    addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                                                }
                                            }
                                        }else{
                                            addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                                        }
                                        // Only the first checked option is examined, so a question
                                        // adds at most one detail here.
                                        break;
                                    }
                                }
                                ToolsDetailsReq.ValuationAnswerDetail answerDetail = new ToolsDetailsReq.ValuationAnswerDetail();
                                answerDetail.setQuestionValue(questionValue);
                                answerDetail.setQuestionId(homeSurveyQuestionVo.getId());
                            }
                        }else{//非必填
                            // Optional single-choice questions skip the option checks entirely and
                            // send questionValue whenever it is non-empty.
                            if(!TextUtils.isEmpty(questionValue)){
                                addAnswerDetails(list, homeSurveyQuestionVo, questionValue);
                            }
                        }
                    }
                }
            }
         }
         // The collected details, the order detail id and the title id are serialized by Gson into
         // one string field. Which of save or submit is meant travels separately in isSubmit.
         answer.setAnswerList(list);
         req.setAnswerJsonStr(new Gson().toJson(answer));
        Log.e("req ",req.toString());
        // The listener captures this call's type, so the success branch knows whether a save or a
        // submit finished.
        mCommitManager.setOnResultBackListener(new NurseCommitValuationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                ToolDetailsRes res = (ToolDetailsRes) data;
                if (res.getCode() == 0){
                    // A save closes the page. A submit leaves it open and starts
                    // VarifyFileDetailsActivity with the order id, content type and real-name
                    // value in that order; this page then closes only through onBack.
                    if (TextUtils.equals("0",type)){//保存
                        finish();
                    }else{
                        ActivityUtile.startActivity(VarifyFileDetailsActivity.class,new String[]{mOrderId + "",mContentType,mRealNameAuth});
                    }
                }else{
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mCommitManager.doRequest();
        dialogShow();
        return false;
    }

    /**
     * Pairs the question id with the raw questionValue. The value is never rebuilt from the
     * checked options or their value1 and value2 fields.
     */
    private void addAnswerDetails(ArrayList<ToolsDetailsReq.ValuationAnswerDetail> list, NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo, String questionValue) {
        ToolsDetailsReq.ValuationAnswerDetail answerDetail = new ToolsDetailsReq.ValuationAnswerDetail();
        answerDetail.setQuestionValue(questionValue);
        answerDetail.setQuestionId(homeSurveyQuestionVo.getId());
        list.add(answerDetail);
    }

    /**
     * Delivered on the main thread; any RefreshListEvent finishes this page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, so that no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
