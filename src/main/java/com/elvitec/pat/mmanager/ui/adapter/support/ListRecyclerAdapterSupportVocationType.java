/*
 * Shows a list of type entries as selectable chips, with one chosen position drawn highlighted and
 * the same optional footer row used for paged loading. getItemViewType, getItemCount and
 * onBindViewHolder add one footer slot after the entries while loading or after the last page. The
 * choice lives in mChoosedPosition, which setChoosedId, setChoosedPosition and a tap on a chip all
 * change. Each change is followed by a full rebind, so the old chip and the new chip both repaint.
 * getChoosedPosition lets the screen read the choice back.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterSupportVocationType extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GetVocationTypeRes.VocationTypeObj> mTimeList = new ArrayList<>();

    /**
     * -1 means nothing is chosen, so no chip is highlighted until a choice is set.
     */
    private int mChoosedPosition = -1;

    private OnRecyclerItemClickListener mListener;


    private Activity context;
    Resources mResources;

    /**
     * Static and filled by BottomHolder, so it is null until the first footer of any instance is
     * created.
     */
    private static TextView mTvBottom;

    private static View mLoadView;

    private boolean mIsLoadMore = false;

    private boolean mIsLoadComplete = false;

    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    @Override
    public int getItemViewType(int position) {
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else if (mIsLoadComplete) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        return TYPE_ONE;
    }

    public ListRecyclerAdapterSupportVocationType(ArrayList<GetVocationTypeRes.VocationTypeObj> timeList, Resources resources, Activity context) {
        mTimeList = timeList;
        this.context = context;
        mResources = resources;
    }

    /**
     * Scans for the first entry whose id equals the argument; if none matches, the current choice
     * and the display stay unchanged. TextUtils.equals treats two nulls as equal, so a null id
     * picks the first entry with a null id.
     */
    public void setChoosedId(String id) {
        for (int i = 0; i < mTimeList.size(); i++) {
            if (TextUtils.equals(id, mTimeList.get(i).id)) {
                mChoosedPosition = i;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        if (viewtype == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_support_vocation_type, null));
        } else if (viewtype == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        if (recyclerViewHolder instanceof OnePictureHolder) {
            final GetVocationTypeRes.VocationTypeObj pItem = mTimeList.get(position);
            OnePictureHolder holder = (OnePictureHolder) recyclerViewHolder;
            holder.mTvType.setText("" + pItem.dicValue);

            // Only the chosen row gets the deep blue background and white text, and every other
            // bound row is reset to gray, which matters because holders are reused across
            // positions.
            if (mChoosedPosition == position) {
                holder.mTvType.setTextColor(context.getResources().getColor(R.color.white));
                holder.mTvType.setBackground(context.getResources().getDrawable(R.drawable.shape_coner_10_blue_deep));
            } else {
                holder.mTvType.setTextColor(context.getResources().getColor(R.color.black33));
                holder.mTvType.setBackground(context.getResources().getDrawable(R.drawable.shape_coner_5_gray_content));
            }
            // Tapping a chip makes its bound position the choice and rebinds all rows, so the
            // previous chip loses its highlight.
            holder.mTvType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mChoosedPosition = position;
                    ListRecyclerAdapterSupportVocationType.this.notifyDataSetChanged();
                }
            });

        } else if (recyclerViewHolder instanceof BottomHolder) {
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra footer row while loading or after the last page, e.g. 6 types become 7 rows.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvType;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

    }


    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    /**
     * Accepts any int without a range check; a value outside the list, such as -1, highlights no
     * chip.
     */
    public void setChoosedPosition(int choosedPosition) {
        mChoosedPosition = choosedPosition;
        this.notifyDataSetChanged();
    }

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // the footer view exists only once a BottomHolder has been created
        if (!mIsLoadMore && mLoadView != null)
            mLoadView.clearAnimation();
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to the end-of-list text; if loading is also on, the loading text still
     * wins during binding.
     */
    public void setIsLastPage(boolean isOk) {
        mIsLoadComplete = isOk;
        notifyDataSetChanged();
    }

    /**
     * Stores its views in this adapter class's static fields, so all instances of the class bind
     * against the most recently created footer.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

}
