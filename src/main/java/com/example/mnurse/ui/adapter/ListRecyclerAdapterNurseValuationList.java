/*
 * Renders a list of survey questions in a RecyclerView and writes the user's answers back into
 * each question's value object. getItemViewType maps a question's answer type string to a
 * view-type constant, onCreateViewHolder inflates the matching layout into one of the nested
 * holders, and onBindViewHolder fills that holder and attaches listeners. Choice rows hand their
 * options to a nested ListRecyclerAdapterNurseValuationListItem, whose callbacks rebuild the
 * stored answer string. Date rows open a CustomDatePicker, and text rows copy edits through a
 * TextWatcher. The list passed in is kept by reference and its question objects are changed in
 * place, so the caller's list always holds the current answers.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import modulebase.ui.time.CustomDatePicker;
import modulebase.utile.other.CommonUtils;

/**
 * Adapter with several row types; each row's answer lives in its HomeSurveyQuestionVo, not in the
 * views, so answers survive view recycling.
 */
public class ListRecyclerAdapterNurseValuationList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Resources mResources;
    /**
     * The constructor replaces this initial empty list with the caller's own list object; no copy
     * is made.
     */
    private ArrayList<NurseValuationListRes.QuestionNumberOptionEntityList> mTimeList = new ArrayList<>();
    private int mChoosedPosition = 0;
    private boolean mIsLoadMore = false;
    /**
     * Rewritten on every bind of a date row and read when any date row's picker opens, so the
     * picker shows the value from the most recent bind.
     */
    private String mCurrentTime;
    private boolean mIsLoadComplete = false;
    private int mType = 0;

    /**
     * View-type constants returned by getItemViewType and switched on in onCreateViewHolder; each
     * must stay distinct from the others it is tested against there.
     */
    private static final int TYPE_MULTY = 110;
    private static final int TYPE_SINGLE = 111;
    private static final int TYPE_DATE = 112;
    private static final int TYPE_DATETIME = 113;
    private static final int TYPE_TXT = 114;
    private static final int TYPE_TXTINT = 115;
    private static final int TYPE_TXTSHOW = 116;
    private static final int TYPE_INT = 116;

    // 上下文
    private Context context;
    /**
     * Holds the caller's list, resources and context; the list must not be null, since
     * getItemCount and every bind read it directly.
     */
    public ListRecyclerAdapterNurseValuationList(ArrayList<NurseValuationListRes.QuestionNumberOptionEntityList> list, Resources resources, Context context) {
        this.mTimeList = list;
        this.context = context;
        mResources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching is exact and case-sensitive; TextUtils.equals also accepts a null answer type,
        // which matches nothing and leaves viewType at 0.
        String answerType = mTimeList.get(position).getHomeSurveyQuestionVo().getAnswerType();
        int viewType = 0;
        if (TextUtils.equals("single", answerType)) {
            viewType = TYPE_SINGLE;
        } else if (TextUtils.equals("multiple", answerType)) {
            viewType = TYPE_MULTY;
        } else if (TextUtils.equals("date", answerType)) {
            viewType = TYPE_DATE;
        } else if (TextUtils.equals("datetime", answerType)) {
            viewType = TYPE_DATETIME;
        } else if (TextUtils.equals("txt", answerType)) {
            viewType = TYPE_TXT;
        } else if (TextUtils.equals("txt_int", answerType)) {
            viewType = TYPE_TXTINT;
        } else if (TextUtils.equals("txt_show", answerType)) {
            viewType = TYPE_TXTSHOW;
        } else if (TextUtils.equals("table", answerType)) {
            viewType = TYPE_TXTSHOW;
        }
        return viewType;
    }


    /**
     * Stores the type and redraws every row.
     */
    public void setType(int type) {
        this.mType = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with a null parent, so the inflater applies no layout parameters from
        // the root of the item layout. Single and multiple choice share OnePictureHolder, date and
        // datetime share TimeHolder, and TxtShowHolder reuses the choice layout.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TXTSHOW:
                viewHolder = new TxtShowHolder(View.inflate(context, R.layout.item_valuation_single, null));
                break;
            case TYPE_MULTY:
            case TYPE_SINGLE:
                viewHolder = new OnePictureHolder(View.inflate(context, R.layout.item_valuation_single, null));
                break;
            case TYPE_DATE:
            case TYPE_DATETIME:
                viewHolder = new TimeHolder(View.inflate(context, R.layout.item_valuation_date, null));
                break;
            case TYPE_TXT:
                viewHolder = new TxtHolder(View.inflate(context, R.layout.item_valuation_txt, null));
                break;
            case TYPE_TXTINT:
                viewHolder = new TxtIntHolder(View.inflate(context, R.layout.item_valuation_txt_int, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Logs each bind at error level, with the position appended to the tag.
        Log.e("sssssssssss" + position, mTimeList.get(position).toString());

        if (holder instanceof OnePictureHolder) {//单选、多选
            OnePictureHolder onePictureHolder = (OnePictureHolder) holder;
            RecyclerView recyclerView = ((OnePictureHolder) holder).mRcData;
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            // This layout manager is replaced again below when options are shown; it is set in
            // both branches of that check.
            recyclerView.setLayoutManager(layoutmanager);
            final NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = mTimeList.get(position).getHomeSurveyQuestionVo();
            String questionName = homeSurveyQuestionVo.getQuestionName();
            if (TextUtils.isEmpty(questionName)) {
                questionName = "";
            }
            String answerType = homeSurveyQuestionVo.getAnswerType();
            if (TextUtils.equals("single", answerType)) {
                onePictureHolder.mTvTitle.setText(questionName + " (单选)");
            } else if (TextUtils.equals("multiple", answerType)) {
                onePictureHolder.mTvTitle.setText(questionName + " (多选)");
            }
            // For single choice the stored value has the form "id,value1,value2", written by
            // onSingleTxtChanged. For multiple choice it is comma-separated option ids, and an id
            // may carry "&" and text.
            String questionValue = homeSurveyQuestionVo.getQuestionValue();
            if (TextUtils.equals("1", homeSurveyQuestionVo.getIsMust())) {//是否必填
                onePictureHolder.mTvIsMust.setVisibility(View.VISIBLE);
            } else {
                onePictureHolder.mTvIsMust.setVisibility(View.GONE);

            }
            if (TextUtils.equals("1", homeSurveyQuestionVo.getIsOption())) {
                //显示选项
                LinearLayoutManager layoutmanager1 = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutmanager1);
                recyclerView.setVisibility(View.VISIBLE);
                final ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList = homeSurveyQuestionVo.getQuestionOptionList();
                // Checked flags are restored from the stored answer only when it is non-empty.
                // Flags are only ever set here, never cleared, and they live on the shared option
                // objects, so they persist between binds.
                if (!TextUtils.isEmpty(questionValue)) {
                    String[] split = questionValue.split(",");
                    if (TextUtils.equals(homeSurveyQuestionVo.getAnswerType(), "single")) {
                        // For single choice, split[0] picks the checked option, while split[1] and
                        // split[2] are copied to every option in the loop. For example, "4,12,30"
                        // checks the option with id 4 and gives each option value1 "12" and value2
                        // "30".
                        for (int i = 0; i < questionOptionList.size(); i++) {
                            final NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(i);
                            if (TextUtils.equals(questionOptionList1.getId(), split[0])) {
                                questionOptionList1.setChecked(true);
                            }
                            if (split.length >= 2) {
                                questionOptionList1.setValue1(split[1]);
                            }
                            if (split.length >= 3) {
                                questionOptionList1.setValue2(split[2]);
                            }

                        }

                    } else {
                        // For multiple choice, each comma part is compared whole against each
                        // option id; every match gets checked.
                        for (int i = 0; i < split.length; i++) {
                            for (int j = 0; j < questionOptionList.size(); j++) {
                                final NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(j);
                                if (TextUtils.equals(questionOptionList1.getId(), split[i])) {
                                    questionOptionList1.setChecked(true);
                                }
                            }
                        }
                    }
                }

                if (questionOptionList != null && questionOptionList.size() > 0) {//有数据
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new inner adapter is built on each bind. Its callbacks capture this row's
                    // position, question object and option list.
                    ListRecyclerAdapterNurseValuationListItem singleRecyclerAdapterItem = new ListRecyclerAdapterNurseValuationListItem(questionOptionList, mResources, context, answerType);
                    singleRecyclerAdapterItem.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseValuationListItem.OnRecyclerItemClickListener() {
                        @Override
                        public void onSingleChoosed(int cp, boolean isChoosed) {
                            final NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(cp);
                            questionOptionList1.setChecked(isChoosed);
                            // For single choice, choosing stores only the tapped id, so any value1
                            // and value2 text leaves the stored string until text is edited again.
                            // For example, a stored "2,a,b" followed by a tap on option 5 becomes
                            // "5". Un-choosing clears the answer and every option's flag.
                            if (TextUtils.equals(homeSurveyQuestionVo.getAnswerType(), "single")) {
                                if (isChoosed) {
                                    String questionValue = homeSurveyQuestionVo.getQuestionValue();
                                    if (!TextUtils.isEmpty(questionValue)) {
                                        for (int m = 0; m < questionOptionList.size(); m++) {
                                            final NurseValuationListRes.QuestionOptionList questionOptionList11 = questionOptionList.get(m);
                                            // Only the id before the first comma of the previous
                                            // answer is compared. Its option is unchecked and the
                                            // scan stops there.
                                            if (TextUtils.equals(questionOptionList11.getId(), questionValue.split(",")[0])) {//原来的选中项
                                                questionOptionList11.setChecked(false);
                                                break;
                                            } else if (m == cp) {
                                                questionOptionList11.setChecked(true);
                                            }
                                        }
                                    }
                                    homeSurveyQuestionVo.setQuestionValue(questionOptionList1.getId());
                                } else {
                                    homeSurveyQuestionVo.setQuestionValue("");
                                    for (int m = 0; m < questionOptionList.size(); m++) {
                                        final NurseValuationListRes.QuestionOptionList questionOptionList11 = questionOptionList.get(m);
                                        questionOptionList11.setChecked(false);
                                    }
                                }
                            } else {
                                String questionValue = homeSurveyQuestionVo.getQuestionValue();
                                // With no answer yet, the tapped id becomes the whole answer, or
                                // it stays empty on an un-tick.
                                if (TextUtils.isEmpty(questionValue)) {//刚开始填答案
                                    if (isChoosed) {
                                        homeSurveyQuestionVo.setQuestionValue(questionOptionList1.getId());
                                    } else {
                                        homeSurveyQuestionVo.setQuestionValue("");
                                    }
                                } else {//之前已经有答案了
                                    // The answer is matched against each comma-separated id of
                                    // the stored answer. Removal rebuilds the answer from the
                                    // other parts.
                                    String qoiRest = "";
                                    boolean contained = false;
                                    for (String part : questionValue.split(",")) {
                                        if (TextUtils.equals(part.split("&")[0], questionOptionList1.getId())) {
                                            contained = true;
                                        } else if (!TextUtils.isEmpty(part)) {
                                            qoiRest = TextUtils.isEmpty(qoiRest) ? part : qoiRest + "," + part;
                                        }
                                    }
                                    // For example, with a stored "3,5&abc,7", un-ticking 5 stores
                                    // "3,7". Ticking 9 instead stores "3,5&abc,7,9", and ticking
                                    // an id already present leaves the value unchanged.
                                    if (contained) {//包含
                                        if (isChoosed) {//点选，选中，保持原答案
                                            homeSurveyQuestionVo.setQuestionValue(questionValue);
                                        } else {//取消，去掉当前的
                                            homeSurveyQuestionVo.setQuestionValue(qoiRest);
                                        }
                                    } else {
                                        if (isChoosed) {//要填写上，点选，选中，应该加到
                                            homeSurveyQuestionVo.setQuestionValue(questionValue + "," + questionOptionList1.getId());
                                        } else {
                                            homeSurveyQuestionVo.setQuestionValue(questionValue);
                                        }
                                    }
                                }
                            }
                            // Rebinding this row rebuilds the inner adapter and reapplies the
                            // checked-flag restore from the new stored value.
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onSingleTxtChanged(int cp, String text, int editId) {
                            if (TextUtils.equals(homeSurveyQuestionVo.getAnswerType(), "single")) {
                                final NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(cp);
                                if (editId == 1) {
                                    questionOptionList1.setValue1(text);
                                } else if (editId == 2) {
                                    questionOptionList1.setValue2(text);
                                }
                                String id1 = questionOptionList1.getId();
                                String value11 = questionOptionList1.getValue1();
                                String value21 = questionOptionList1.getValue2();
                                // An empty field is written as a single space so the stored value
                                // always splits into three parts. For example, id 4 with value1
                                // "12" and an empty value2 gives "4,12, ", and the bind restore
                                // can then find value1 and value2 at split[1] and split[2].
                                if (TextUtils.isEmpty(value11)) {
                                    id1 = id1 + ", ";
                                } else {
                                    id1 = id1 + "," + value11;
                                }
                                if (TextUtils.isEmpty(value21)) {
                                    id1 = id1 + ", ";
                                } else {
                                    id1 = id1 + "," + value21;
                                }
                                homeSurveyQuestionVo.setQuestionValue(id1);
                                Log.e("huestionVo == ", homeSurveyQuestionVo.toString());
                            } else {
                                // A multiple-choice answer is rebuilt from the checked flags, in
                                // list order. The option whose text just changed, and each one
                                // that holds text, gets "&" and its value1 after its id. For
                                // example, with 3, 5 and 7 checked and 5 edited to "abc", this
                                // gives "3,5&abc,7".
                                final NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(cp);
                                questionOptionList1.setValue1(text);
                                String id1 = questionOptionList1.getId();
                                // This local reads the option list again from the question object
                                // and hides the captured list of the same name for the rest of
                                // this block.
                                ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList = homeSurveyQuestionVo.getQuestionOptionList();
                                String qoiChoosed = "";
                                for (int i = 0; i < questionOptionList.size(); i++) {
                                    final NurseValuationListRes.QuestionOptionList questionOptionList11 = questionOptionList.get(i);
                                    if (questionOptionList11.isChecked()) {
                                        if (TextUtils.isEmpty(qoiChoosed)) {
                                            qoiChoosed = questionOptionList11.getId();
                                        } else {
                                            qoiChoosed = qoiChoosed + "," + questionOptionList11.getId();
                                        }
                                        if (TextUtils.equals(id1, questionOptionList11.getId()) || !TextUtils.isEmpty(questionOptionList11.getValue1())) {
                                            qoiChoosed = qoiChoosed + "&" + questionOptionList11.getValue1();
                                        }
                                    }
                                }
                                homeSurveyQuestionVo.setQuestionValue(qoiChoosed);
                            }
                        }
                    });
                    // The inner adapter receives the answer type both in its constructor and here,
                    // after the listener is registered.
                    singleRecyclerAdapterItem.setType(answerType);

                    recyclerView.setAdapter(singleRecyclerAdapterItem);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else if (holder instanceof TimeHolder) {

            // Date and datetime rows show the stored value as text; picking a new value replaces
            // it.
            final NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = mTimeList.get(position).getHomeSurveyQuestionVo();
            if (TextUtils.equals("1", homeSurveyQuestionVo.getIsMust())) {//是否必填
                ((TimeHolder) holder).mTvIsMust.setVisibility(View.VISIBLE);
            } else {
                ((TimeHolder) holder).mTvIsMust.setVisibility(View.GONE);

            }
            String questionName = homeSurveyQuestionVo.getQuestionName();
            questionName = TextUtils.isEmpty(questionName) ? "" : questionName;
            ((TimeHolder) holder).mTvTitle.setText(questionName);
            String questionValue = homeSurveyQuestionVo.getQuestionValue();
            questionValue = TextUtils.isEmpty(questionValue) ? "" : questionValue;
            ((TimeHolder) holder).mTvTime.setText(questionValue);
            // mCurrentTime is expected to start with a four-digit year, since substring(0, 4) and
            // parseInt rely on it; otherwise this throws.
            mCurrentTime = CommonUtils.getCurrentTimes();

            // The picker's lower bound is the current time with its year moved back ten.
            // String.replace changes every occurrence of those four characters, and the result
            // then gets "00:00" appended.
            String yearTime = mCurrentTime.substring(0, 4);
            String yearTime2 = Integer.parseInt(yearTime) - 10 + "";
            String currentTime2 = mCurrentTime.replace(yearTime, yearTime2);

            currentTime2 = currentTime2 + "00:00";


            // The upper bound is now, formatted as "yyyy-MM-dd HH:mm", with three added to the
            // year; substring(4) keeps the "-MM-dd HH:mm" tail unchanged.
            String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            String yearTime3 = currentTime.substring(0, 4);
            String yearTime4 = Integer.parseInt(yearTime3) + 3 + "";
            currentTime = yearTime4 + currentTime.substring(4);

            // A new picker is built on each bind, with the bounds computed above.
            final CustomDatePicker customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    // A date answer keeps only the part before the first space. Any other answer
                    // type gets ":00" appended as seconds, so "yyyy-MM-dd HH:mm" is stored as
                    // "yyyy-MM-dd HH:mm:00".
                    if (TextUtils.equals("date", homeSurveyQuestionVo.getAnswerType())) {
                        ((TimeHolder) holder).mTvTime.setText(time.split(" ")[0]);
                        homeSurveyQuestionVo.setQuestionValue(time.split(" ")[0]);
                    } else {
                        ((TimeHolder) holder).mTvTime.setText(time + ":00");
                        homeSurveyQuestionVo.setQuestionValue(time + ":00");
                    }
                    // The text view is set directly, and the row is then rebound so the view
                    // matches the stored value.
                    notifyItemChanged(position);
                }
            }, currentTime2, currentTime);

            // Only the "date" answer type passes false here; datetime and anything else pass true.
            if (TextUtils.equals("date", homeSurveyQuestionVo.getAnswerType())) {
                customDatePicker.showSpecificTime(false);
            } else {
                customDatePicker.showSpecificTime(true);
            }
            customDatePicker.setIsLoop(false);
            ((TimeHolder) holder).mRlTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Opens at mCurrentTime, the field last written by any date-row bind, not a
                    // value saved for this row.
                    customDatePicker.show(mCurrentTime);
                }
            });
        } else if (holder instanceof TxtHolder) {

            // Free-text rows store the trimmed text of the edit box as the answer on every change.
            final NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = mTimeList.get(position).getHomeSurveyQuestionVo();
            String questionName = homeSurveyQuestionVo.getQuestionName();
            questionName = TextUtils.isEmpty(questionName) ? "" : questionName;
            ((TxtHolder) holder).mTvTitle.setText(questionName);
            final String questionValue = homeSurveyQuestionVo.getQuestionValue();
            if (TextUtils.equals("1", homeSurveyQuestionVo.getIsMust())) {//是否必填
                ((TxtHolder) holder).mTvIsMust.setVisibility(View.VISIBLE);
            } else {
                ((TxtHolder) holder).mTvIsMust.setVisibility(View.GONE);

            }
            // Holders are recycled, so the watcher added at an earlier bind is kept in the view
            // tag and removed here. Without this, edits would also be written into the question
            // that was bound before.
            if (((TxtHolder) holder).mEd.getTag() instanceof TextWatcher) {
                ((TxtHolder) holder).mEd.removeTextChangedListener((TextWatcher) ((TxtHolder) holder).mEd.getTag());
            }
            TextWatcher txtWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimming means spaces typed at either end never reach the stored answer.
                    String trim1 = ((TxtHolder) holder).mEd.getText().toString().trim();
                    homeSurveyQuestionVo.setQuestionValue(trim1);
                }
            };
            ((TxtHolder) holder).mEd.addTextChangedListener(txtWatcher);
            ((TxtHolder) holder).mEd.setTag(txtWatcher);
            // setText runs after the new watcher is attached, so it fires afterTextChanged at once
            // and writes the trimmed text back into the question.
            String questionValue1 = TextUtils.isEmpty(questionValue) ? "" : questionValue;
            ((TxtHolder) holder).mEd.setText(questionValue1);

        } else if (holder instanceof TxtIntHolder) {
            // Numeric rows append a suffix to the title and show a unit taken from the first
            // option only.
            final NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = mTimeList.get(position).getHomeSurveyQuestionVo();
            String questionName = homeSurveyQuestionVo.getQuestionName();
            questionName = TextUtils.isEmpty(questionName) ? "" : questionName;
            ((TxtIntHolder) holder).mTvTitle.setText(questionName + " (数值)");
            ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList = homeSurveyQuestionVo.getQuestionOptionList();
            // The unit is shown only when a first option exists and its isUnit is "1"; otherwise
            // the unit view is hidden.
            if (questionOptionList != null && questionOptionList.size() > 0) {
                NurseValuationListRes.QuestionOptionList questionOptionList1 = questionOptionList.get(0);
                String isUnit = questionOptionList1.getIsUnit();
                if (TextUtils.equals("1", isUnit)) {//是否有单位
                    ((TxtIntHolder) holder).mTvUnit.setVisibility(View.VISIBLE);
                    ((TxtIntHolder) holder).mTvUnit.setText(questionOptionList1.getSingleUnit());
                } else {
                    ((TxtIntHolder) holder).mTvUnit.setVisibility(View.GONE);
                }
            } else {
                ((TxtIntHolder) holder).mTvUnit.setVisibility(View.GONE);
            }
            String questionValue = homeSurveyQuestionVo.getQuestionValue();
            if (TextUtils.equals("1", homeSurveyQuestionVo.getIsMust())) {//是否必填
                ((TxtIntHolder) holder).mTvIsMust.setVisibility(View.VISIBLE);
            } else {
                ((TxtIntHolder) holder).mTvIsMust.setVisibility(View.GONE);

            }
            // Same watcher swap as the free-text row, so a recycled holder writes only into the
            // question bound now.
            if (((TxtIntHolder) holder).mEd.getTag() instanceof TextWatcher) {
                ((TxtIntHolder) holder).mEd.removeTextChangedListener((TextWatcher) ((TxtIntHolder) holder).mEd.getTag());
            }
            TextWatcher txtIntWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trim1 = ((TxtIntHolder) holder).mEd.getText().toString().trim();
                    homeSurveyQuestionVo.setQuestionValue(trim1);
                }
            };
            ((TxtIntHolder) holder).mEd.addTextChangedListener(txtIntWatcher);
            ((TxtIntHolder) holder).mEd.setTag(txtIntWatcher);
            // As with free text, setting the text here fires the watcher and stores the trimmed
            // value at once.
            String questionValue1 = TextUtils.isEmpty(questionValue) ? "" : questionValue;
            ((TxtIntHolder) holder).mEd.setText(questionValue1);
        } else if (holder instanceof TxtShowHolder) {
            // Display-only rows: the required marker is always hidden and no listener is attached,
            // so these options cannot change the stored answer.
            RecyclerView recyclerView = ((TxtShowHolder) holder).mRcData;
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutmanager);
            final NurseValuationListRes.QuestionNumberOptionEntityList questionNumberOptionEntityList = mTimeList.get(position);
            Log.e("questionNu", questionNumberOptionEntityList.toString());
            // A null entry or a null question object leaves the row's views as they were from any
            // earlier bind.
            if (questionNumberOptionEntityList != null) {
                final NurseValuationListRes.HomeSurveyQuestionVo homeSurveyQuestionVo = questionNumberOptionEntityList.getHomeSurveyQuestionVo();
                if (homeSurveyQuestionVo != null) {
                    String questionName = homeSurveyQuestionVo.getQuestionName();
                    questionName = TextUtils.isEmpty(questionName) ? "" : questionName;
                    ((TxtShowHolder) holder).mTvIsMust.setVisibility(View.GONE);
                    ((TxtShowHolder) holder).mTvTitle.setText(questionName);
                    String answerType = homeSurveyQuestionVo.getAnswerType();

                    final ArrayList<NurseValuationListRes.QuestionOptionList> questionOptionList = homeSurveyQuestionVo.getQuestionOptionList();

                    // The options list is shown only when non-empty; otherwise it is hidden.
                    if (questionOptionList != null && questionOptionList.size() > 0) {//有数据
                        recyclerView.setVisibility(View.VISIBLE);
                        ListRecyclerAdapterNurseValuationListItem singleRecyclerAdapterItem = new ListRecyclerAdapterNurseValuationListItem(questionOptionList, mResources, context, answerType);

                        singleRecyclerAdapterItem.setType(answerType);

                        recyclerView.setAdapter(singleRecyclerAdapterItem);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

        }


    }

    @Override
    public int getItemCount() {
        // One row per question entry; the list must not be null.
        return this.mTimeList.size();
    }

    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    private OnRecyclerItemClickListener mListener;

    public interface OnRecyclerItemClickListener {
        void onClicked(int cp);
    }


    /**
     * Returns mChoosedPosition, which stays at its initial 0 in the code shown.
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Uses BigDecimal parsing, so forms like "-0.5", "+7" and "1e3" count as numeric. Null, empty
     * text and text with surrounding spaces throw and return false.
     */
    public static boolean isNumeric(String str) {
        try {
            str = new BigDecimal(str).toString();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Stores the flag and redraws every row.
     */
    public void setIsLastPage(boolean isLoadC) {
        this.mIsLoadComplete = isLoadC;
        notifyDataSetChanged();
    }

    /**
     * Holder for date and datetime rows; mRlTime is the view whose click opens the picker.
     */
    public static class TimeHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvTime;
        private final View mRlTime;
        private final TextView mTvIsMust;

        public TimeHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_qs_title);
            mTvIsMust = (TextView) view.findViewById(R.id.tv_is_must);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mRlTime = (View) view.findViewById(R.id.rv_time);
        }
    }

    /**
     * Holder for free-text rows; the edit box's tag holds the watcher added at the last bind.
     */
    public static class TxtHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final EditText mEd;
        private final TextView mTvIsMust;

        public TxtHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_qs_title);
            mTvIsMust = (TextView) view.findViewById(R.id.tv_is_must);
            mEd = (EditText) view.findViewById(R.id.et2);
        }
    }

    /**
     * Holder for numeric rows; it adds a unit label and uses the same tag convention as TxtHolder.
     */
    public static class TxtIntHolder extends RecyclerView.ViewHolder {

        private final EditText mEd;
        private final TextView mTvUnit;
        private final TextView mTvTitle;
        private final TextView mTvIsMust;

        public TxtIntHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_qs_title);
            mTvIsMust = (TextView) view.findViewById(R.id.tv_is_must);
            mTvUnit = (TextView) view.findViewById(R.id.tv_unit);
            mEd = (EditText) view.findViewById(R.id.et2);
        }
    }

    /**
     * Holder for display-only option rows; it is built from the same layout as OnePictureHolder.
     */
    public static class TxtShowHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvIsMust;
        private final RecyclerView mRcData;

        public TxtShowHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_qs_title);
            mTvIsMust = (TextView) view.findViewById(R.id.tv_is_must);
            mRcData = (RecyclerView) view.findViewById(R.id.rc_data);
        }
    }

    /**
     * Holder for single and multiple choice rows; mRcData hosts the inner option adapter.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvIsMust;
        private final RecyclerView mRcData;

        public OnePictureHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_qs_title);
            mTvIsMust = (TextView) view.findViewById(R.id.tv_is_must);
            mRcData = (RecyclerView) view.findViewById(R.id.rc_data);
        }
    }


}
