/*
 * Shows a patient's past home-care orders in a RecyclerView. Each row is filled from an order
 * detail (visit time, service, order number, content, name and department) and holds a nested
 * four-column grid of attachment pictures. The caller owns the list and turns on a footer row
 * through setLoadMore and setIsLastPage. Both flags change getItemCount and getItemViewType, which
 * add one position past the data for the footer. onCreateViewHolder inflates a row or a footer by
 * that type, and onBindViewHolder fills it. The footer's views sit in static fields written by
 * BottomHolder's constructor, and the footer binding and setLoadMore then use them.
 */
package com.example.mnurse.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;
import com.example.mnurse.net.res.nurse.GetOrderDetailsRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterCheckHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CheckPatientHistoryRes.CheckPatientHistoryDetail> mTimeList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    /**
     * View type for a data row; getItemViewType returns only this and TYPE_THREE.
     */
    private static final int TYPE_ONE = 111;
    /**
     * View type for the footer row placed after the last item.
     */
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    /**
     * Static, so one footer view is shared by every instance of this adapter; BottomHolder's
     * constructor assigns it, and it stays null until a footer holder has been created.
     */
    private static View mLoadView;
    private static TextView mTvBottom;
    /**
     * True while a further page loads; together with mIsLoadComplete it decides whether a footer
     * position exists, and because it is checked first it decides the footer text when both are
     * true.
     */
    private boolean mIsLoadMore = false;
    private boolean mIsLoadComplete = false;
    private int mType = 0;
    private Activity context;
    Resources mResources;

    /**
     * Keeps the caller's list itself rather than a copy, so items the caller adds show up after a
     * notify call such as setLoadMore or setIsLastPage.
     */
    public ListRecyclerAdapterCheckHistory(ArrayList<CheckPatientHistoryRes.CheckPatientHistoryDetail> mTimeList, Resources res, Activity context) {
        this.mTimeList = mTimeList;
        this.context = context;
        mResources = res;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and either flag set, positions 0 to 9 are rows and position 10 is
        // the footer; with both flags false every position is a row.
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

        } else {
            return TYPE_ONE;
        }

    }

    public void setType(int mType) {
        this.mType = mType;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // getItemViewType yields only TYPE_ONE or TYPE_THREE, so one of these two branches
            // runs for every type this adapter reports.
            return new OnePictureHolder(View.inflate(context, R.layout.item_check_history, null));
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof OnePictureHolder) {
            // Only positions below mTimeList.size() get TYPE_ONE, so this index is always in
            // range.
            CheckPatientHistoryRes.CheckPatientHistoryDetail listBean = mTimeList.get(position);
            GetOrderDetailsRes.GetOrderDetails homeOrderDetailVo = listBean.getHomeOrderDetailVo();
            String doorDate = homeOrderDetailVo.getDoorDate();

            // doorDate is parsed as epoch milliseconds, and non-numeric text throws
            // NumberFormatException. When it is empty or null the time view is cleared.
            if (!TextUtils.isEmpty(doorDate)) {
                String s = stampToTime(Long.parseLong(doorDate));
                ((OnePictureHolder) holder).mTvTime.setText("上门时间："+s);
            } else {
                ((OnePictureHolder) holder).mTvTime.setText("");
            }
            // Concatenating with "" turns a null service name or content into the text "null"
            // rather than throwing.
            String serviceName = homeOrderDetailVo.getServiceName();
            ((OnePictureHolder) holder).mTvServiceName.setText(""+serviceName);
            String orderNumber = homeOrderDetailVo.getOrderNumber();
            ((OnePictureHolder) holder).mTvOrderNumber.setText("订单号："+orderNumber);
            String nurseServiceContent = homeOrderDetailVo.getNurseServiceContent();
            ((OnePictureHolder) holder).mTvContent.setText(""+nurseServiceContent);

            // Name and department are shown on one line, separated by three spaces.
            String deptName = homeOrderDetailVo.getDeptName();
            String name = homeOrderDetailVo.getName();
            ((OnePictureHolder) holder).mTvAuthorInfo.setText(name+"   "+deptName);


            ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> sysAttachmentList = listBean.getSysAttachmentList();
            // A null or empty attachment list hides the grid; the else branch is needed because
            // holders are recycled, and a holder reused from a row with pictures would otherwise
            // keep showing them.
            if(null!=sysAttachmentList&&sysAttachmentList.size()>0) {

            // Only each attachment's file URL is passed on to the picture grid.
            ArrayList<String> mPics = new ArrayList<>();
            for(GetOrderDetailsRes.GetOrderDetails.ImageDetails details:sysAttachmentList) {
                    mPics.add(details.getAttaFileUrl());
            }

                ((OnePictureHolder) holder).mRcPic.setVisibility(View.VISIBLE);

                // Four columns; both scroll directions are disabled so the grid lays out all its
                // pictures inside the row and scrolling is left to the outer list.
                StaggeredGridLayoutManager mLayoutmanager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                ((OnePictureHolder) holder).mRcPic.setLayoutManager(mLayoutmanager);

                // A new layout manager and grid adapter are attached on every bind, replacing
                // those left by the previous item that used this holder.
                GridRecyclerAdapterCheckHistoryPics gridRecyclerAdapterLookPic = new GridRecyclerAdapterCheckHistoryPics(mPics, mResources, context);
                ((OnePictureHolder) holder).mRcPic.setAdapter(gridRecyclerAdapterLookPic);
            }else{
                ((OnePictureHolder) holder).mRcPic.setVisibility(View.GONE);
            }


        } else if (holder instanceof BottomHolder) {
            // The loading state is checked first, so when both flags are true the footer shows the
            // spinner and the loading text.
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                // Starts the rotation on the shared mLoadView; it runs until setLoadMore(false) or
                // the complete branch below calls clearAnimation.
                CommonUtils.setRotateAnimation(mLoadView);


            } else if (mIsLoadComplete) {
                mLoadView.clearAnimation();
                mLoadView.setVisibility(View.GONE);
                mTvBottom.setText("没有更多了");
            }
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvOrderNumber;
        private final RecyclerView mRcPic;
        private final TextView mTvServiceName;
        private final TextView mTvTime;
        private final TextView mTvContent;
        private final TextView mTvAuthorInfo;

        public OnePictureHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_date);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvServiceName = view.findViewById(R.id.tv_name);
            mTvOrderNumber = view.findViewById(R.id.tv_order_number);

            mTvAuthorInfo = view.findViewById(R.id.tv_author_info);

            mRcPic = view.findViewById(R.id.rc_pic);
        }
    }


    /**
     * Creating a footer holder overwrites the adapter's static mTvBottom and mLoadView, so footer
     * binding always acts on the views of the most recently created footer.
     */
    public static class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View view) {
            super(view);
            mTvBottom = view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);

        }
    }


    @Override
    public int getItemCount() {
        // Counts one extra position for the footer whenever either flag is set, matching
        // getItemViewType.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }


    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    /**
     * Stops any running spinner when loading ends, with a null check because mLoadView is null
     * until a footer holder exists; notifyDataSetChanged then recomputes the count and types,
     * adding or dropping the footer.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore) {
            if (mLoadView != null) {
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the last page, so the footer, if present, shows the no-more text instead of the
     * loading state.
     */
    public void setIsLastPage(boolean isLastPage) {
        mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }

    /**
     * 时间戳转"年-月-日 时:分"格式
     */
    public String stampToTime(long time_stamp) {
        Date date = new Date(time_stamp);
        // The pattern is applied in the device's default time zone and locale, and the Long passed
        // to format is accepted as milliseconds; for example, 0 gives 1970-01-01 00:00 under UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String data = sdf.format(date);
        return sdf.format(Long.valueOf(time_stamp));
    }
}
