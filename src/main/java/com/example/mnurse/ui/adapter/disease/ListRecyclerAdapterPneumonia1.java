/*
 * Shows a list of questions, each with a title and, unless the answer type is "text", a nested
 * list of choices handled by ListRecyclerAdapterPneumonia2. Each bind builds a new child adapter,
 * passes it the shared read-only flag and the question's saved answer, and forwards child clicks
 * upward together with the question's position. setShow stores the read-only flag and rebinds
 * every row, so existing child adapters are replaced with ones that carry the new flag.
 */
package com.example.mnurse.ui.adapter.disease;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;

import java.util.ArrayList;

import modulebase.net.res.PneumoniaRes;

/**
 * 适配器-适配1,3种布局
 */
public class ListRecyclerAdapterPneumonia1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PneumoniaRes.PneumoniaQuestion> mList = new ArrayList<PneumoniaRes.PneumoniaQuestion>();//数据
    private OnRecyclerItemClickListener mListener;
    /**
     * Starts at -1 and is only read by getChoosedPosition in this class.
     */
    private int mChoosedPosition = -1;
    private static final int TYPE_NONE = 110;//无
    private static final int TYPE_ONE = 111;//1种
    private static final int TYPE_THREE = 112;//3种
    private Context context;
    Resources mResources;
    /**
     * Passed to each child adapter when its row is bound. When true, the child disables its choice
     * buttons.
     */
    private boolean mIsShow = false;

    //兼容1,3种布局
    public ListRecyclerAdapterPneumonia1(ArrayList<PneumoniaRes.PneumoniaQuestion> timeList, Resources resources, Context context) {
        mList = timeList;
        this.context = context;
        this.mResources = resources;
    }

    public void setShow(boolean show) {
        mIsShow = show;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only TYPE_ONE is handled, and getItemViewType returns nothing else, so a holder is
        // always created.
        if (viewType == TYPE_ONE) {
            holder = new OnePictureHolder(View.inflate(context, R.layout.item_pneumonia_father, null));

        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            final PneumoniaRes.PneumoniaQuestion question = mList.get(position);
            String answerType = question.getAnswerType();
            ((OnePictureHolder) holder).mTvCreateTime.setText(question.getTitle());

            // A question whose answer type is exactly "text" hides the choice list. Any other
            // value, including null, shows the list.
            if (TextUtils.equals("text", answerType)) {
                ((OnePictureHolder) holder).mRcSun.setVisibility(View.GONE);
            } else {
                ((OnePictureHolder) holder).mRcSun.setVisibility(View.VISIBLE);

                ((OnePictureHolder) holder).mRcSun.setLayoutManager(new LinearLayoutManager(context));
                // A new child adapter is attached on every bind, so it starts with its flag off
                // and no answer until the next two calls run.
                final ListRecyclerAdapterPneumonia2 adapter = new ListRecyclerAdapterPneumonia2(question.getAnswerList(), mResources, context);
                ((OnePictureHolder) holder).mRcSun.setAdapter(adapter);
                // Each of these setters calls notifyDataSetChanged on the child adapter. The
                // answer is only passed on when it is non-empty, so the child adapter leaves every
                // choice unchecked otherwise.
                adapter.setShow(mIsShow);
                String answer = question.getAnswer();
                if (!TextUtils.isEmpty(answer)) {
                    adapter.setAnswer(answer);
                }
                adapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterPneumonia2.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClicked(int index, String answer, boolean isChecked) {
                        if (mListener != null) {
                            // Combines this row's bound position with the child's index and choice
                            // text. The child's checked flag is not forwarded.
                            mListener.onItemClicked(position, index, answer);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClicked(int fatherPosition, int childPosition, String content);

    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView mTvServiceName;
        private TextView mTvCreateTime;
        private TextView mTvServiceFee;
        private View mLlContent;
        private TextView mTvType;
        private RecyclerView mRcSun;

        /**
         * Only the title text and the nested list are looked up, and they are the only fields used
         * when binding.
         */
        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvCreateTime = itemView.findViewById(R.id.tv_create_time);
            mRcSun = itemView.findViewById(R.id.rc_sun);

        }
    }

}
