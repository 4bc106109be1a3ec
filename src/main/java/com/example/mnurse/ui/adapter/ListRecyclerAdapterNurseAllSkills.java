/*
 * Shows every skill as a checkbox chip in a RecyclerView, drawn checked with white text when its
 * isChose value equals "1" and with dark text otherwise. Tapping a chip reports its position and
 * new checked state to the registered OnRecyclerItemClickListener. The adapter never changes the
 * list itself, so the caller updates the data and refreshes. The RecyclerView passed to the
 * constructor is used only to tell whether a layout pass is running, in which case the callback is
 * posted to run afterwards.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetAllSkillRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseAllSkills extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GetAllSkillRes.AllSkillDetails> mTimeList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    private Context context;
    Resources mResources;
    private RecyclerView mRcy;

    /**
     * Keeps the caller's list rather than a copy, so the caller can update isChose values and then
     * notify this adapter.
     */
    public ListRecyclerAdapterNurseAllSkills(ArrayList<GetAllSkillRes.AllSkillDetails> skills, Resources res, Context context, RecyclerView rcy) {
        mTimeList = skills;
        this.context = context;
        mResources = res;
        mRcy = rcy;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_date1_time, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof OnePictureHolder) {
            GetAllSkillRes.AllSkillDetails listBean = mTimeList.get(position);
            String serviceName = listBean.getServiceName();
            String type = listBean.getIsChose();

            // TextUtils.equals accepts null, so a null isChose counts as unchosen, as does any
            // value other than "1".
            if (TextUtils.equals("1",type)) {
                ((OnePictureHolder) holder).mCbTime.setChecked(true);
                ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.white));
            } else {
                ((OnePictureHolder) holder).mCbTime.setChecked(false);
                ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.color33));

            }


            ((OnePictureHolder) holder).mCbTime.setText(serviceName);

            ((OnePictureHolder) holder).mCbTime.setOnClickListener(new View.OnClickListener() {
                // The CheckBox toggles itself before this runs, so isChecked gives the state after
                // the tap; the position is the one captured when the row was bound.
                @Override
                public void onClick(View v) {
                    // Defer the callback while the RecyclerView is still laying out
                    if (mRcy.isComputingLayout()) {
                        // Posting runs the callback after the current layout pass, because a
                        // listener that notifies the adapter during layout would make RecyclerView
                        // throw IllegalStateException.
                        mRcy.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mListener) {
                                    mListener.onClicked(position, ((OnePictureHolder) holder).mCbTime.isChecked());
                                }
                            }
                        });
                    } else {
                        if (null != mListener) {
                            mListener.onClicked(position, ((OnePictureHolder) holder).mCbTime.isChecked());
                        }
                    }
                }
            });


        }
    }

    /**
     * Restores the initial value -1, which getChoosedPosition then returns.
     */
    public void resetChoosePosition() {
        mChoosedPosition = -1;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        CheckBox mCbTime;

        public OnePictureHolder(View view) {
            super(view);
            mCbTime = (CheckBox) view.findViewById(R.id.cb_nurse_time);

        }
    }


    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        /**
         * tag carries the chip's checked state after the tap.
         */
        void onClicked(int position, boolean tag);
    }

}
