/*
 * Lists patient evaluations in a RecyclerView, one row per item of the list passed to the
 * constructor. Each bind fills the comment text, a star rating, the evaluation time, the service
 * name, a masked patient name and a round avatar. Empty fields fall back to an empty comment, zero
 * stars, an anonymous label or the default head image.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetEvaluationListRes;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoadingUtile;

public class ListRecyclerAdapterNurseEvaluation extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    Resources mResources;
    private ArrayList<GetEvaluationListRes.EvaluationItem.DetaItem> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private Context context;
    private int mChoosedPosition = -1;

    public ListRecyclerAdapterNurseEvaluation(ArrayList<GetEvaluationListRes.EvaluationItem.DetaItem> list, Resources resources, Context context) {
        this.mList = list;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ONE){
            // getItemViewType always returns TYPE_ONE, so this branch builds every row.
            return new OnePictureHolder(View.inflate(context, R.layout.nurse_item_evaluation, null));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof OnePictureHolder){
            GetEvaluationListRes.EvaluationItem.DetaItem detaItem = mList.get(position);
            String content = detaItem.getContent();
            // A null comment and an empty comment are both shown as empty text.
            if (TextUtils.isEmpty(content)){
                content = "";
            }
            String star = detaItem.getStar();
            OnePictureHolder holder1 = (OnePictureHolder) holder;
            holder1.mTvContent.setText(content);
            // The star string must parse as a float, so "4.5" gives four and a half stars. An
            // empty or null value resets the bar to 0, so a recycled row drops the old rating.
            // Text that does not parse throws NumberFormatException.
            if (!TextUtils.isEmpty(star)){
                holder1.mRbStar.setRating(Float.parseFloat(star));
            }else{
                holder1.mRbStar.setRating(0);
            }

            String timeStr = detaItem.getEvaluateTimeStr();
            holder1.mTvTime.setText(timeStr);
            holder1.mTvType.setText(detaItem.getServiceName());
            String patientName = detaItem.getPatientName();
            // An empty name shows a fixed anonymous label. Otherwise only the first character is
            // kept and two asterisks follow, so "Alice" becomes "A**".
            if (TextUtils.isEmpty(patientName)){
                holder1.mTvName.setText("匿名");
            }else{
                holder1.mTvName.setText(patientName.substring(0,1) +"**");
            }
            String patAvatar = detaItem.getPatAvatar();
            // With no avatar URL the default head is shown.
            if (!TextUtils.isEmpty(patAvatar)){
                ImageLoadingUtile.loadingCircle(context,detaItem.getPatAvatar(),holder1.mIvHead);
            }else{
                // Loading an image on every bind, in both branches, also replaces any avatar left
                // over from a recycled row.
                ImageLoadingUtile.loadingCircle(context,"",R.mipmap.default_pat_head,holder1.mIvHead);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the six views of one evaluation row, so binding does not search the layout again.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder{
        private final TextView mTvContent;
        private final RatingBar mRbStar;
        private final TextView mTvTime;
        private final TextView mTvName;
        private final TextView mTvType;
        private final ImageView mIvHead;

        public OnePictureHolder(View view) {
            super(view);
            mRbStar = (RatingBar) view.findViewById(R.id.grade_rb);
            mTvContent = (TextView) view.findViewById(R.id.grade_context_tv);
            mTvTime = (TextView) view.findViewById(R.id.grade_time_tv);
            mTvName = view.findViewById(R.id.pat_name_tv);
            mTvType = view.findViewById(R.id.grade_source_tv);
            mIvHead = (ImageView) view.findViewById(R.id.pat_head_iv);
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        this.mListener = listener;
    }


    public interface OnRecyclerItemClickListener{
        void onClicked(int position);
        void onStartClicked(int pos);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }
}
