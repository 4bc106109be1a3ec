/*
 * Shows the first-level department list in a RecyclerView and keeps one row highlighted. Each bind
 * reads the department at the row's position from the list passed to the constructor and sets its
 * name. It paints the row white if it is the chosen row and light gray otherwise. A click on the
 * row is passed to the registered listener and then moves the highlight, so rows react to clicks
 * only after addOnRecyclerItemClickListener has been called.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetDepartmentRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseDepartmentF extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private ArrayList<GetDepartmentRes.FirstDep> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first department is highlighted before
     * any click.
     */
    private int mChoosedPosition = 0;
    Resources mResources;
    public ListRecyclerAdapterNurseDepartmentF(ArrayList<GetDepartmentRes.FirstDep> list, Resources resources, Context context) {
        this.mList = list;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ONE, so every row goes through this branch.
        if(viewType == TYPE_ONE){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_nurse_department_list_f, parent, false);
            return new OnePictureHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof OnePictureHolder){
            GetDepartmentRes.FirstDep firstDep = mList.get(position);
            OnePictureHolder onePictureHolder = (OnePictureHolder) holder;
            onePictureHolder.mTvName.setText(firstDep.getFirstDepartName());

            if(position == mChoosedPosition){
                onePictureHolder.mRlContent.setBackgroundResource(R.color.white);
            }else{
                onePictureHolder.mRlContent.setBackgroundResource(R.color.gray_f0);
            }

            onePictureHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The listener runs before mChoosedPosition changes, so a getChoosedPosition
                   // call inside onClicked still returns the previous row. notifyDataSetChanged
                   // then rebinds every row, so clicking row 3 after row 0 turns row 0 gray and
                   // row 3 white.
                   if(null != mListener){
                       mListener.onClicked(position);
                       mChoosedPosition = position;
                       notifyDataSetChanged();
                   }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder{
        private final TextView mTvName;
        private final View mRlContent;

        public OnePictureHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mRlContent = view.findViewById(R.id.rl_content);
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        this.mListener = listener;
    }


    public interface OnRecyclerItemClickListener{
        void onClicked(int position);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }
}
