/*
 * Shows hospitals in a RecyclerView grouped under letter headers, one row per item of the list
 * passed to the constructor. Each bind sets the hospital name. It then compares the row's first
 * character with the one in the row above to decide whether the header text and its divider view
 * appear. Taps on the name text go to the listener registered through
 * addOnRecyclerItemClickListener, together with the row's position.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetHosRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseHosF extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private ArrayList<GetHosRes.HosRes> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private Context context;
    private int mChoosedPosition = 0;
    Resources mResources;
    public ListRecyclerAdapterNurseHosF(ArrayList<GetHosRes.HosRes> list, Resources resources, Context context) {
        this.mList = list;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_ONE, so every row is inflated from this layout.
        if(viewType == TYPE_ONE){
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_nurse_hos_list_f, parent, false);
            return new OnePictureHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof OnePictureHolder){
            GetHosRes.HosRes res = mList.get(position);
            OnePictureHolder onePictureHolder = (OnePictureHolder) holder;
            onePictureHolder.mTvName.setText(res.getHospitalName());
            // The letter header is shown only where the first character changes
            if(position == 0){
                // Row 0 has no row above it, so it always opens a group. With first characters A,
                // A, B, rows 0 and 2 show the headers "A" and "B" and row 1 hides its header. The
                // grouping holds only if the list arrives sorted by that character; otherwise a
                // letter can head more than one group.
                onePictureHolder.mTvAlph.setVisibility(View.VISIBLE);
                onePictureHolder.mViewAlph.setVisibility(View.VISIBLE);
                onePictureHolder.mTvAlph.setText(res.getHospitalFirstCharacter());
            }else{
                // TextUtils.equals also treats two null characters as equal, so consecutive rows
                // without a first character share one group.
                if(TextUtils.equals(mList.get(position - 1).getHospitalFirstCharacter(),
                        res.getHospitalFirstCharacter())){
                    // Every branch sets visibility explicitly, because a recycled row may still
                    // show the header from its last position.
                    onePictureHolder.mTvAlph.setVisibility(View.GONE);
                    onePictureHolder.mViewAlph.setVisibility(View.GONE);
                    onePictureHolder.mTvAlph.setText(res.getHospitalFirstCharacter());
                }else{
                    onePictureHolder.mTvAlph.setVisibility(View.VISIBLE);
                    onePictureHolder.mViewAlph.setVisibility(View.VISIBLE);
                    onePictureHolder.mTvAlph.setText(res.getHospitalFirstCharacter());
                }
            }

            // Only the name text takes the click, not the whole row.
            onePictureHolder.mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(null != mListener){
                       mListener.onClicked(position);
                   }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches a row's views, which are looked up once when the holder is created.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder{
        private final TextView mTvName;
        private final TextView mTvAlph;
        private final View mRlContent;
        private final View mViewAlph;

        public OnePictureHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvAlph = (TextView) view.findViewById(R.id.tv_alph);
            mRlContent = view.findViewById(R.id.rl_content);
            mViewAlph = view.findViewById(R.id.view_alph);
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
