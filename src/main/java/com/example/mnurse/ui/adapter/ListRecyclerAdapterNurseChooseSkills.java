/*
 * Shows a nurse's chosen skills in a RecyclerView as checkbox chips that are always drawn checked,
 * in white text, and made non-clickable, so the list is for display only. Each bind reads only the
 * service name from the list passed to the constructor, and there is a single view type with no
 * footer.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetSkillRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseChooseSkills extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GetSkillRes.SkillDetails> mTimeList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    private Context context;
    Resources mResources;
    private RecyclerView mRcy;

    /**
     * The caller's list is kept as passed, so getItemCount follows its current size after a
     * refresh.
     */
    public ListRecyclerAdapterNurseChooseSkills(ArrayList<GetSkillRes.SkillDetails> skills, Resources res, Context context) {
        mTimeList = skills;
        this.context = context;
        mResources = res;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder inflates a chip for every position.
        return TYPE_ONE;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // Uses the same chip layout as the other skill and time-slot adapters.
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_date1_time, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof OnePictureHolder) {
            GetSkillRes.SkillDetails listBean = mTimeList.get(position);
            // Every row gets the same checked, white, non-clickable look; setting all three on
            // each bind keeps recycled chips consistent, and no item field other than the service
            // name is read.
            String serviceName = listBean.getServiceName();


                ((OnePictureHolder) holder).mCbTime.setText(serviceName);
                ((OnePictureHolder) holder).mCbTime.setClickable(false);
                ((OnePictureHolder) holder).mCbTime.setChecked(true);
                ((OnePictureHolder) holder).mCbTime.setTextColor(mResources.getColor(R.color.white));

            ((OnePictureHolder) holder).mCbTime.setText(serviceName);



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
        void onClicked(int position, boolean tag);
    }

}
