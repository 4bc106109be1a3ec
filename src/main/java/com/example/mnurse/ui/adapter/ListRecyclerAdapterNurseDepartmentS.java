/*
 * Shows the second-level department list in a RecyclerView and uses the same row layout as the
 * first-level list. Each bind sets the department name from the list passed to the constructor and
 * gives the row a selector background. The pressed look therefore comes from the drawable rather
 * than from state kept in the adapter. Row clicks go to the listener registered through
 * addOnRecyclerItemClickListener, which receives the clicked position.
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

public class ListRecyclerAdapterNurseDepartmentS extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private ArrayList<GetDepartmentRes.SecondDep> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private Context context;
    /**
     * No method in this class assigns this field, so it stays 0 and getChoosedPosition returns 0.
     */
    private int mChoosedPosition = 0;
    Resources mResources;
    public ListRecyclerAdapterNurseDepartmentS(ArrayList<GetDepartmentRes.SecondDep> list, Resources resources, Context context) {
        this.mList = list;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ONE, so every row is inflated here.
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
            GetDepartmentRes.SecondDep secondDep = mList.get(position);
            OnePictureHolder onePictureHolder = (OnePictureHolder) holder;
            onePictureHolder.mTvName.setText(secondDep.getSecondDepartName());

            // The same selector drawable is set on every bind, so a recycled row needs no reset of
            // a highlight colour.
            onePictureHolder.mRlContent.setBackgroundResource(R.drawable.selector_background_white_grayf0);

            onePictureHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Without a registered listener the click is ignored. The position passed is
                   // the one captured when this row was bound.
                   if(null != mListener){
                       mListener.onClicked(position);
                   }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The adapter holds the constructor's list itself, so the row count follows that list, and
        // changes to it show after a notify call.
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
