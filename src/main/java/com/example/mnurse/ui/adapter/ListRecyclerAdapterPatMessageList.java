package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;

import java.util.ArrayList;

import modulebase.net.res.message.PatMessageRes;
import modulebase.utile.other.CommonUtils;

/**
 * Message list with an optional extra footer row that shows the loading or end-of-list state.
 */
public class ListRecyclerAdapterPatMessageList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PatMessageRes.PatMessageDetails> mList=new ArrayList<>();
    private int mChoosedPosition=0;
    private boolean mIsLoadMore=false;
    private boolean mIsLoadComplete=false;
    private int mType=0;
    private View mLoadView;
    private TextView mTvBottom;

    Resources mResources;

    private Context context;

    private  final static int TYPE_NONE= 110;

    private  final static int TYPE_ONE=111;
    private final static int TYPE_THREE=112;

    public ListRecyclerAdapterPatMessageList(ArrayList<PatMessageRes.PatMessageDetails> list, Resources resources, Context context) {
        mList=list;
        this.context=context;
        mResources=resources;
    }

    //绑定type类型
    @Override
    public int getItemViewType(int position) {
        // When either load flag is set, the row just past the last message is the footer. For
        // example, 10 messages give 11 rows, and position 10 is the footer. With both flags false,
        // every row is a message.
        if (mIsLoadMore){
            if (position<mList.size()){
                return TYPE_ONE;
            }else{
                return TYPE_THREE;
            }
        }else if (mIsLoadComplete){
            if (position<mList.size()){
                return TYPE_ONE;
            }else{
                return TYPE_THREE;
            }
        }else{
            return TYPE_ONE;
        }
    }
    public void setType(int type){
        mType=type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //消息条目
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_pat_message_list,null));
            //加载更多底部
        } else if (viewType == TYPE_THREE) {
            return new BottomHolder(View.inflate(context,R.layout.item_load_more_bottom,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            PatMessageRes.PatMessageDetails dataBean=mList.get(position);

            // createTime is formatted as date and time to the second.
            String time= CommonUtils.timeStamp2Date(dataBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
            ((OnePictureHolder) holder).mTvTime.setText(time);
            ((OnePictureHolder) holder).mTvTitle.setText(dataBean.getTitle());
            ((OnePictureHolder) holder).mTvContent.setText(dataBean.getPushContent());
            // Read messages show in grey and unread ones in blue.
            if (dataBean.isReadFlag()){
                ((OnePictureHolder) holder).mTvType.setText("已读");
                ((OnePictureHolder) holder).mTvType.setTextColor(Color.parseColor("#888888"));
            }else{
                ((OnePictureHolder) holder).mTvType.setText("未读");
                ((OnePictureHolder) holder).mTvType.setTextColor(Color.parseColor("#2894EE"));
            }

            ((OnePictureHolder) holder).mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        mListener.onClicked(position);
                    }
                }
            });
        } else if (holder instanceof BottomHolder) {

            // The footer views are the bound holder's.
            mTvBottom = ((BottomHolder) holder).mTvBottom;
            mLoadView = ((BottomHolder) holder).mLoadView;
            // mIsLoadMore is checked first, so when both flags are true the spinner is shown.
            if (mIsLoadMore){
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                CommonUtils.setRotateAnimation(mLoadView);
            }else if (mIsLoadComplete){
               //当数据全部加载完毕->加载动画话影藏
                    mLoadView.clearAnimation();
                    mLoadView.setVisibility(View.GONE);
                    mTvBottom.setText("没有更多了");
            }
        }
    }

    @Override
    public int getItemCount() {
        //加载状态条目
        if (mIsLoadMore||mIsLoadComplete){
            // One extra row for the footer.
            return mList.size()+1;
        }
        return mList.size();
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {
        private final TextView mTvBottom;
        private final View mLoadView;

        public BottomHolder(View itemView) {
            super(itemView);
            // Each footer keeps its own views.
            mTvBottom=itemView.findViewById(R.id.tv_bottom);
            mLoadView=itemView.findViewById(R.id.iv_loading);
        }
    }
    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;

        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvType;
        private View mLlContent;

        public OnePictureHolder(View itemView) {
            super(itemView);

           mTvTime=itemView.findViewById(R.id.tv_time);

            mTvTitle=itemView.findViewById(R.id.tv_title);
            mTvContent=itemView.findViewById(R.id.tv_content);
            mTvType=itemView.findViewById(R.id.tv_type);
            mLlContent=itemView.findViewById(R.id.ll_content);
        }
    }

    private OnRecyclerItemClickListener mListener;
    public interface OnRecyclerItemClickListener{
        void onClicked(int pos);
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        mListener=listener;
    }

    /**
     * mChoosedPosition is never reassigned here, so this always returns 0.
     */
    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // Stops the spinner's rotation as soon as loading ends, even before the redraw rebinds the
        // footer.
        if (!mIsLoadMore){
            if (mLoadView!=null){
                mLoadView.clearAnimation();
            }
        }
        notifyDataSetChanged();
    }

    public void setIsLastPage(boolean isLoadComplete) {
        mIsLoadComplete = isLoadComplete;
        notifyDataSetChanged();
    }
}
