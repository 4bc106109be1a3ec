/*
 * Shows one radio button per choice string for a single question. A button is checked when its
 * text equals the answer given to setAnswer, and it is disabled when setShow(true) was called.
 * Taps are reported to the registered listener with the position, the choice text and a checked
 * flag. Both setters rebind every row, so the selection and enabled state always follow the
 * adapter's fields rather than the buttons' own state.
 */
package com.example.mnurse.ui.adapter.disease;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;

import java.util.ArrayList;

/**
 * 适配器-适配1,3种布局
 */
public class ListRecyclerAdapterPneumonia2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> mList = new ArrayList<String>();//数据
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = -1;
    private boolean mIsShow = false;
    private static final int TYPE_NONE = 110;//无
    private static final int TYPE_ONE = 111;//1种
    private static final int TYPE_THREE = 112;//3种
    private Context context;
    Resources mResources;
    /**
     * Null until setAnswer is called, and ListRecyclerAdapterPneumonia1 calls it only when the
     * saved answer is non-empty.
     */
    private String mAnswer;

    //兼容1,3种布局
    public ListRecyclerAdapterPneumonia2(ArrayList<String> timeList, Resources resources, Context context) {
        mList = timeList;
        this.context = context;
        this.mResources = resources;
    }

    public void setShow(boolean isShow) {
        mIsShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Replaces the single remembered answer, so at most the choices whose text equals it are
     * checked on the next bind.
     */
    public void setAnswer(String answer) {
        mAnswer = answer;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            holder = new OnePictureHolder(View.inflate(context, R.layout.item_pneumonia2, null));

        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            final String choice = mList.get(position);
            ((OnePictureHolder) holder).mRb.setText(choice);

            // Matching is by text, so duplicate choice strings would all be checked. Setting the
            // checked state in both branches clears any state a recycled button carried over.
            if (TextUtils.equals(choice,mAnswer)){
                ((OnePictureHolder) holder).mRb.setChecked(true);
            }else {
                ((OnePictureHolder) holder).mRb.setChecked(false);
            }

            // The read-only state turns off both clicking and the enabled state for every choice
            // together.
            if (mIsShow) {
                ((OnePictureHolder) holder).mRb.setClickable(false);
                ((OnePictureHolder) holder).mRb.setEnabled(false);
            } else {
                ((OnePictureHolder) holder).mRb.setClickable(true);
                ((OnePictureHolder) holder).mRb.setEnabled(true);
            }

            //选择
            ((OnePictureHolder) holder).mRb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Looks up the choice text again at click time, using the position from
                        // this bind. It passes the inverse of whatever checked state the button
                        // reports when the listener runs.
                        mListener.onItemClicked(position, mList.get(position), !((OnePictureHolder) holder).mRb.isChecked());
                    }
                }
            });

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
        void onItemClicked(int position, String content, boolean isChecked);

    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }


    @Override
    public int getItemViewType(int position) {
        // The only type that onCreateViewHolder handles, so every row gets a radio button holder.
        return TYPE_ONE;
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final RadioButton mRb;

        public OnePictureHolder(View itemView) {
            super(itemView);
            // The single radio button is the only view this holder uses.
            mRb = itemView.findViewById(R.id.rb_transport_need);

        }
    }

}
