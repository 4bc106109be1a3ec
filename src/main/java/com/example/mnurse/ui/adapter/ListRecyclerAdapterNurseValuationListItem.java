/*
 * Shows the options of one assessment question as a RecyclerView list, with one row per option. A
 * type string picks a single layout for every row: a single-choice row, a multiple-choice row or a
 * read-only text row. Choice rows put the option name on a checkbox. When the option is checked
 * and marked special, up to two extra input fields with titles and units appear, shaped by the
 * option's fields. Checkbox clicks and field edits go out through one registered listener along
 * with the position from the last bind. The adapter never changes an option's checked state
 * itself, so the owner must update the data and notify before a row shows the change.
 */
package com.example.mnurse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseValuationListRes;

import java.util.ArrayList;

/**
 * 页面功能：条目选择题
 */
public class ListRecyclerAdapterNurseValuationListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, holding it by reference.
     * Item count and every bind read it, so changes the owner makes to that list appear after a
     * notify call.
     */
    private ArrayList<NurseValuationListRes.QuestionOptionList> mTimeList=new ArrayList<>();
    private int mChoosedPosition=0;
    private boolean mIsLoadMore=false;
    private boolean mIsLoadComplete=false;

    private final static int TYPE_DATE=112;
    private final static int TYPE_DATETIME=113;

    private  final static int TYPE_TXT=114;
    private  final static int TYPE_TXTINT=115;
    private  final static int TYPE_TXTSHOW=116;
    private  final static int TYPE_INT=116;

    /**
     * Static, so every instance of this adapter shares one load view reference. setLoadMore clears
     * its animation.
     */
    private static View mLoadView;
    private static TextView mTvBottom;

    Resources mResources;

    private Context context;

    private  final static int TYPE_MULTY=110;//多选题
    private  final static int TYPE_SINGLE=111;//单选题

    /**
     * Sets the view type for all rows at once. The empty default matches none of the known
     * strings.
     */
    private String mType="";

    /**
     * The list is kept, not copied. The type has to be one of "single", "multiple" or "txt_show"
     * for onCreateViewHolder to build a holder.
     */
    public ListRecyclerAdapterNurseValuationListItem(ArrayList<NurseValuationListRes.QuestionOptionList> list, Resources resources, Context context,String type) {
        mTimeList=list;
        this.context=context;
        mResources=resources;
        mType=type;
    }

    //类型赋值
    @Override
    public int getItemViewType(int position) {
        // Only mType is checked, never the option at position, so every position gets the same
        // type. For example, "multiple" gives 110 for all rows, and onCreateViewHolder turns that
        // into a BottomHolder with the multiple-choice layout. The comparison is exact and
        // case-sensitive, so "Single" matches nothing here.
        if (TextUtils.equals("single",mType)){
            return TYPE_SINGLE;
        }else   if (TextUtils.equals("multiple",mType)){
            return TYPE_MULTY;
        }else if (TextUtils.equals("txt_show",mType)){
            return TYPE_TXTSHOW;
        }else {
        return 0;
    }
    }

    /**
     * Every row is rebound. When the view type changes too, RecyclerView creates holders of the
     * new kind rather than reusing holders built for the old one.
     */
    public void setType(String type){
        this.mType=type;
        notifyDataSetChanged();
    }
//展示不同型号的视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //单选
        if (viewType == TYPE_SINGLE) {
            // Each branch pairs one view type with one holder class and layout. The holder finds
            // its child views by id once, in its constructor.
            return new OnePictureHolder(View.inflate(context, R.layout.item_valuation_single_item,null));
            //多选
        } else if (viewType == TYPE_MULTY) {
            return new BottomHolder(View.inflate(context,R.layout.item_valuation_multy_item,null));
            //展示
        }else if (viewType == TYPE_TXTSHOW) {
            return new ShowHolder(View.inflate(context,R.layout.item_valuation_show_item,null));
        }
        return null;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each bind sets the visibilities it relies on, because a recycled holder keeps whatever
        // state the previous option left.
        if (holder instanceof OnePictureHolder) {
            // Watchers from this holder's previous bind are removed before any text is set here.
            // Otherwise they would report the restored text under the position they were created
            // for.
            NurseValuationListRes.QuestionOptionList questionOptionList = mTimeList.get(position);
            ((OnePictureHolder) holder).mEt1.removeTextChangedListener(((OnePictureHolder) holder).mWatcher1);
            ((OnePictureHolder) holder).mEt2.removeTextChangedListener(((OnePictureHolder) holder).mWatcher2);
            // The checked look comes only from the option's isChecked, not from what the user last
            // tapped on this view.
            if (questionOptionList.isChecked()){//选中
                ((OnePictureHolder) holder).mCb.setChecked(true);
                // isSpecial must be exactly "1" to open the two extra panels. Any other value,
                // null included, keeps them hidden.
                if (TextUtils.equals("1",questionOptionList.getIsSpecial())){//特殊题目
                    ((OnePictureHolder) holder).mRl1.setVisibility(View.VISIBLE);
                    ((OnePictureHolder) holder).mRl2.setVisibility(View.VISIBLE);

                // With no singleAnswerType, all six input, unit and title views are hidden even if
                // sencodAnswerType is set. The second input can therefore only appear together
                // with the first.
                if (TextUtils.isEmpty(questionOptionList.getSingleAnswerType())){//隐藏incon 数据
                    ((OnePictureHolder) holder).mEt1.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mTv1.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mTvTitle1.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mEt2.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mTv2.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mTvTitle2.setVisibility(View.GONE);
                }else {//显示incon 数据
                    // Logs the whole option at error level on every bind of such a row.
                    Log.e("questionOptionList ",questionOptionList.toString());
                    ((OnePictureHolder) holder).mEt1.setVisibility(View.VISIBLE);
                    ((OnePictureHolder) holder).mTv1.setVisibility(View.VISIBLE);

                    ((OnePictureHolder) holder).mEt1.addTextChangedListener(((OnePictureHolder) holder).mWatcher1 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        // Reads the field instead of s, then trims it. Typing " 37 " reports "37"
                        // with editId 1. Text that trims to empty is not reported, and the option
                        // itself is never updated here.
                        @Override
                        public void afterTextChanged(Editable s) {
                            String msg=   ((OnePictureHolder) holder).mEt1.getText().toString().trim();
                            if (!TextUtils.isEmpty(msg)&&mListener!=null){
                                // position is the value captured at this bind. The watcher keeps
                                // reporting it until the next bind of this holder removes the
                                // watcher.
                                mListener.onSingleTxtChanged(position,msg,1);
                            }
                        }
                    });

                    // The unit shows only when isUnit is exactly "1", which overrides the VISIBLE
                    // set just above.
                    if (TextUtils.equals("1",questionOptionList.getIsUnit())){
                        ((OnePictureHolder) holder).mTv1.setVisibility(View.VISIBLE);
                        ((OnePictureHolder) holder).mTv1.setText(  questionOptionList.getSingleUnit());
                    }else{
                        ((OnePictureHolder) holder).mTv1.setVisibility(View.GONE);
                    }

                    //更新标题
                    String title1=   questionOptionList.getSingleTitle();
                    // A null or empty title hides the title view so that no stale title from a
                    // recycled row remains.
                    if (TextUtils.isEmpty(title1)){
                        ((OnePictureHolder) holder).mTvTitle1.setVisibility(View.GONE);
                    }else{
                        ((OnePictureHolder) holder).mTvTitle1.setVisibility(View.VISIBLE);
                        ((OnePictureHolder) holder).mTvTitle1.setText(title1);
                    }

                    // This watcher is attached before value1 is restored, so restoring a non-empty
                    // value also fires onSingleTxtChanged with that same text. An empty value1
                    // empties the field, which reports nothing.
                    String value1=   questionOptionList.getValue1();
                    ((OnePictureHolder) holder).mEt1.setText(value1);

                    // value2 is restored before this bind attaches a second-field watcher, so
                    // unlike value1 it is not reported back to the listener.
                    String value2=   questionOptionList.getValue2();
                    ((OnePictureHolder) holder).mEt2.setText(value2);

                    // The second field, its unit and its title show only when sencodAnswerType is
                    // set. Example: an option that is checked and special, with singleAnswerType
                    // set and sencodAnswerType empty, shows the first input with its unit and
                    // title and hides all three second-input views.
                    if (TextUtils.isEmpty(questionOptionList.getSencodAnswerType())){//不显示
                        ((OnePictureHolder) holder).mEt2.setVisibility(View.GONE);
                        ((OnePictureHolder) holder).mTv2.setVisibility(View.GONE);
                        ((OnePictureHolder) holder).mTvTitle2.setVisibility(View.GONE);
                    }else {//显示
                        ((OnePictureHolder) holder).mEt2.setVisibility(View.VISIBLE);
                        ((OnePictureHolder) holder).mEt2.addTextChangedListener(((OnePictureHolder) holder).mWatcher2 = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Same rule as the first field, but the text is reported with
                                // editId 2.
                                String msg=   ((OnePictureHolder) holder).mEt2.getText().toString().trim();
                                if (!TextUtils.isEmpty(msg)&&mListener!=null){
                                    mListener.onSingleTxtChanged(position,msg,2);
                                }
                            }
                        });
                        ((OnePictureHolder) holder).mTv2.setVisibility(View.VISIBLE);

                        // The second unit depends on isSencodUnit being exactly "1", independent
                        // of isUnit for the first field.
                        if (  TextUtils.equals("1",questionOptionList.getIsSencodUnit())){
                            ((OnePictureHolder) holder).mTv2.setVisibility(View.VISIBLE);
                            ((OnePictureHolder) holder).mTv2.setText(  questionOptionList.getSencodUnit());
                        }else{
                            ((OnePictureHolder) holder).mTv2.setVisibility(View.GONE);
                        }

                        //更新标题
                        String title2=   questionOptionList.getSecondTitle();
                        if (TextUtils.isEmpty(title2)){
                            ((OnePictureHolder) holder).mTvTitle2.setVisibility(View.GONE);
                        }else{
                            ((OnePictureHolder) holder).mTvTitle2.setVisibility(View.VISIBLE);
                            ((OnePictureHolder) holder).mTvTitle2.setText(title2);
                        }
                    }
                }

                }else {
                    ((OnePictureHolder) holder).mRl1.setVisibility(View.GONE);
                    ((OnePictureHolder) holder).mRl2.setVisibility(View.GONE);
                }
            }else{//未选中
                //重新设置选中false
                ((OnePictureHolder) holder).mCb.setChecked(false);
                ((OnePictureHolder) holder).mRl1.setVisibility(View.GONE);
                ((OnePictureHolder) holder).mRl2.setVisibility(View.GONE);
            }

            // The label is set for checked and unchecked options alike, after their visibilities.
            String optionName= questionOptionList.getOptionName();
            ((OnePictureHolder) holder).mCb.setText(optionName);
            ((OnePictureHolder) holder).mCb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CheckBox toggles itself before the click listener runs, so this
                            // reads the new state. The option stays as it was, and at the next
                            // bind the row shows the option's isChecked again.
                            boolean isChecked = ((OnePictureHolder) holder).mCb.isChecked();
                            if (mListener != null) {
                                // Single-choice rows also report through onSingleChoosed. The
                                // listener decides whether other options must be unchecked.
                                mListener.onSingleChoosed(position, isChecked);
                            }
                        }
                    });
        } else if (holder instanceof BottomHolder) {
            // Multiple choice follows the single-choice rules with two differences. value1 and
            // value2 are restored before the isSpecial check. The watchers also write the text back
            // into the option.
            NurseValuationListRes.QuestionOptionList questionOptionList = mTimeList.get(position);
            ((BottomHolder) holder).mEt1.removeTextChangedListener(((BottomHolder) holder).mWatcher1);
            ((BottomHolder) holder).mEt2.removeTextChangedListener(((BottomHolder) holder).mWatcher2);
            // An unchecked option keeps any text left in the recycled fields, but its hidden
            // panels keep that text out of view.
            if (questionOptionList.isChecked()){//选中
                    ((BottomHolder) holder).mCb.setChecked(true);
                    // Here both values are restored before this bind attaches its watchers, so
                    // restoring them does not fire the new watchers.
                    String value1=   questionOptionList.getValue1();
                    ((BottomHolder) holder).mEt1.setText(value1);
                    ((BottomHolder) holder).mEt2.setText(questionOptionList.getValue2());
                // The values were restored above even when the option is not special and both
                // panels stay hidden.
                if (TextUtils.equals("1",questionOptionList.getIsSpecial())){//特殊题目
                    ((BottomHolder) holder).mRl1.setVisibility(View.VISIBLE);
                    ((BottomHolder) holder).mRl2.setVisibility(View.VISIBLE);

                    // Read once and used below to decide whether the first unit is shown.
                    String isUnit= questionOptionList.getIsUnit();

                    // As in single choice, no singleAnswerType hides the second input as well,
                    // whatever sencodAnswerType says.
                    if (TextUtils.isEmpty(questionOptionList.getSingleAnswerType())){//隐藏incon 数据

                        ((BottomHolder) holder).mEt1.setVisibility(View.GONE);
                        ((BottomHolder) holder).mTv1.setVisibility(View.GONE);
                        ((BottomHolder) holder).mTvTitle1.setVisibility(View.GONE);
                        ((BottomHolder) holder).mEt2.setVisibility(View.GONE);
                        ((BottomHolder) holder).mTv2.setVisibility(View.GONE);
                        ((BottomHolder) holder).mTvTitle2.setVisibility(View.GONE);
                    }else {//显示incon 数据
                        ((BottomHolder) holder).mEt1.setVisibility(View.VISIBLE);
                        ((BottomHolder) holder).mTv1.setVisibility(View.VISIBLE);

                        ((BottomHolder) holder).mEt1.addTextChangedListener(((BottomHolder) holder).mWatcher1 = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String msg= ((BottomHolder) holder).mEt1.getText().toString().trim();
                                // The trimmed text is stored before the empty check. Clearing the
                                // field writes "" into value1, and a later rebind restores that
                                // empty value.
                                questionOptionList.setValue1(msg);
                                if (!TextUtils.isEmpty(msg)&&mListener!=null){
                                    // Only non-empty text reaches the listener, so it never learns
                                    // that a field was cleared.
                                    mListener.onSingleTxtChanged(position,msg,1);
                                }
                            }
                        });


                        String title1=   questionOptionList.getSingleTitle();
                        if (TextUtils.isEmpty(title1)){
                            ((BottomHolder) holder).mTvTitle1.setVisibility(View.GONE);
                        }else{
                            ((BottomHolder) holder).mTvTitle1.setVisibility(View.VISIBLE);
                            ((BottomHolder) holder).mTvTitle1.setText(title1);
                        }

                        if (TextUtils.equals("1",isUnit)){
                            ((BottomHolder) holder).mTv1.setVisibility(View.VISIBLE);
                            ((BottomHolder) holder).mTv1.setText(  questionOptionList.getSingleUnit());
                        }else{
                            ((BottomHolder) holder).mTv1.setVisibility(View.GONE);
                        }

                        // The second input, unit and title show only when sencodAnswerType is set,
                        // matching the single-choice rule.
                        if (TextUtils.isEmpty(questionOptionList.getSencodAnswerType())){//不显示
                            ((BottomHolder) holder).mEt2.setVisibility(View.GONE);
                            ((BottomHolder) holder).mTv2.setVisibility(View.GONE);
                            ((BottomHolder) holder).mTvTitle2.setVisibility(View.GONE);
                        }else {//显示
                            ((BottomHolder) holder).mEt2.setVisibility(View.VISIBLE);
                            ((BottomHolder) holder).mEt2.addTextChangedListener(((BottomHolder) holder).mWatcher2 = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String msg= ((BottomHolder) holder).mEt2.getText().toString().trim();
                                    // Stores the second field's trimmed text in value2 under the
                                    // same rule as value1, empty text included.
                                    questionOptionList.setValue2(msg);
                                    if (!TextUtils.isEmpty(msg)&&mListener!=null){
                                        mListener.onSingleTxtChanged(position,msg,2);
                                    }
                                }
                            });
                            ((BottomHolder) holder).mTv2.setVisibility(View.VISIBLE);
                            // The second unit needs isSencodUnit to be exactly "1". Otherwise it
                            // is hidden even though it was made visible just above.
                            if (  TextUtils.equals("1",questionOptionList.getIsSencodUnit())){
                                ((BottomHolder) holder).mTv2.setVisibility(View.VISIBLE);
                                ((BottomHolder) holder).mTv2.setText(  questionOptionList.getSencodUnit());
                            }else{
                                ((BottomHolder) holder).mTv2.setVisibility(View.GONE);
                            }

                            //更新标题
                            String title2=   questionOptionList.getSecondTitle();
                            if (TextUtils.isEmpty(title2)){
                                ((BottomHolder) holder).mTvTitle2.setVisibility(View.GONE);
                            }else{
                                ((BottomHolder) holder).mTvTitle2.setVisibility(View.VISIBLE);
                                ((BottomHolder) holder).mTvTitle2.setText(title2);
                            }
                        }
                    }

                }else {
                    ((BottomHolder) holder).mRl1.setVisibility(View.GONE);
                    ((BottomHolder) holder).mRl2.setVisibility(View.GONE);
                }
            }else{//未选中
                //重新设置选中false
                ((BottomHolder) holder).mCb.setChecked(false);
                ((BottomHolder) holder).mRl1.setVisibility(View.GONE);
                ((BottomHolder) holder).mRl2.setVisibility(View.GONE);
            }
            ((BottomHolder) holder).mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the state after the toggle. The listener must update isChecked in the
                    // data and notify for the panels to open or close.
                    boolean isChecked= (((BottomHolder) holder).mCb.isChecked());
                    if (mListener!=null){
                        mListener.onSingleChoosed(position,isChecked);
                    }
                }
            });

            // Multiple-choice rows set the label after the click listener. The order has no effect
            // on the result.
            String optionName=  questionOptionList.getOptionName();
            ((BottomHolder) holder).mCb.setText(optionName);

        } else if (holder instanceof ShowHolder) {//需要渲染类
           ((ShowHolder) holder).mTv1.setText(mTimeList.get(position).getOptionName());
        }
    }

    @Override
    public int getItemCount() {
        // One row per option, and no extra footer row is counted.
        return mTimeList.size();
    }

    /**
     * Multiple-choice row views. They use the same ids as OnePictureHolder, so the multiple-choice
     * layout must define cb_1, rl1, rl2, et1, et2, tv1, tv2, tv_title1 and tv_title2.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final TextView mTv1;
        private final TextView mTvTitle1;
        private final TextView mTvTitle2;
        private final EditText mEt1;
        private final TextView mTv2;
        private final EditText mEt2;
        private final RelativeLayout mRl1;
        private final RelativeLayout mRl2;
        private final CheckBox mCb;
        /** The watchers of the last bind, taken off before the holder is bound again. */
        private TextWatcher mWatcher1, mWatcher2;
        /**
         * Every child view is looked up once here. Binds then change only content, visibility and
         * listeners.
         */
        public BottomHolder(View itemView) {
            super(itemView);
            mCb=itemView.findViewById(R.id.cb_1);
            mRl1=itemView.findViewById(R.id.rl1);
            mRl2=itemView.findViewById(R.id.rl2);
            //二次题目 输入框 incon 标题
            mEt1=itemView.findViewById(R.id.et1);
            mEt2=itemView.findViewById(R.id.et2);
            mTv1=itemView.findViewById(R.id.tv1);
            mTv2=itemView.findViewById(R.id.tv2);
            //二次题目
            mTvTitle1=itemView.findViewById(R.id.tv_title1);
            mTvTitle2=itemView.findViewById(R.id.tv_title2);
        }
    }
    /**
     * Single-choice row views, found by the same ids in the single-choice layout.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTv1;
        private final TextView mTvTitle1;
        private final TextView mTvTitle2;
        private final EditText mEt1;
        private final TextView mTv2;
        private final EditText mEt2;
        private final RelativeLayout mRl1;
        private final RelativeLayout mRl2;
        private final CheckBox mCb;
        /** The watchers of the last bind, taken off before the holder is bound again. */
        private TextWatcher mWatcher1, mWatcher2;
        /**
         * Same lookup as BottomHolder. The holder's watcher fields start as null until a bind
         * attaches watchers.
         */
        public OnePictureHolder(View itemView) {
            super(itemView);
            mCb=itemView.findViewById(R.id.cb_1);
            mRl1=itemView.findViewById(R.id.rl1);
            mRl2=itemView.findViewById(R.id.rl2);
            //二次题目 输入框 incon 标题
            mEt1=itemView.findViewById(R.id.et1);
            mEt2=itemView.findViewById(R.id.et2);
            mTv1=itemView.findViewById(R.id.tv1);
            mTv2=itemView.findViewById(R.id.tv2);
            //二次题目
            mTvTitle1=itemView.findViewById(R.id.tv_title1);
            mTvTitle2=itemView.findViewById(R.id.tv_title2);
        }
    }
    /**
     * The option name goes into the view with id tv1.
     */
    public static class ShowHolder extends RecyclerView.ViewHolder {
        /**
         * The only view the read-only row fills.
         */
        private final TextView mTv1;
        public ShowHolder(View itemView) {
            super(itemView);
            mTv1=itemView.findViewById(R.id.tv1);
        }
    }

    /**
     * Only one listener is held. Registering another replaces the first, and with none registered,
     * clicks and edits are not reported anywhere.
     */
    private OnRecyclerItemClickListener mListener;
    /**
     * Callbacks carry the adapter position from the last bind of the row, so the owner maps them
     * back to the option list.
     */
    public interface OnRecyclerItemClickListener{
        /**
         * Called by single-choice and multiple-choice rows with the position and the checkbox
         * state after the click.
         */
        void onSingleChoosed(int position, boolean checked);

        /**
         * editId is 1 for the first input and 2 for the second.
         */
        void onSingleTxtChanged(int position, String text,int editId);
    }

    /**
     * Despite the name, this sets rather than adds: the previous listener is dropped.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        mListener=listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Turning loading off stops any animation on the shared load view. Either way, every row is
     * rebound.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore){
            if (mLoadView!=null){
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and rebinds every row. Nothing in the binding shown reads this flag.
     */
    public void setIsLastPage(boolean isLoadComplete) {
        mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }
}
