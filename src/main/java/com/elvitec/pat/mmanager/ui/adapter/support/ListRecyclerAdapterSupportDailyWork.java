/*
 * Lists daily work entries, each with its text, its formatted creation time and its attachments,
 * split by type into an image grid and an audio list. An optional footer row for paging follows
 * the data. getItemViewType and getItemCount add one footer position past the data while more is
 * loading or after the last page, and setLoadMore and setIsLastPage switch these flags and rebind.
 * The constructor registers a listener on the shared MediaPlayerManager instance, which updates
 * the play fields and rebinds on each report. onDestroy removes that listener. The footer views
 * live in static fields written by BottomHolder's constructor, so footer binding changes the
 * footer created most recently.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.elvitec.pat.mmanager.ui.activity.support.SupportDailyWorkActivity;
import com.elvitec.pat.mmanager.ui.view.voice.MyListView;

import java.util.ArrayList;

import modulebase.db.bean.MediaData;
import modulebase.ui.adapter.GridRecyclerAdapterPics;
import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterSupportDailyWork extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ONE = 111;
    private static final int TYPE_NONE = 110;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;
    /**
     * The constructor replaces this with its argument, keeping the caller's list by reference, so
     * later additions show after a notify.
     */
    private ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> mTimeList = new ArrayList<>();
    private SupportDailyWorkActivity context;
    /**
     * -1 means no row is chosen. The value is only stored and returned here.
     */
    private int mChoosedPosition = -1;
    Resources mResources;
    /**
     * While true, one footer row follows the data and shows the loading text with a spinning icon.
     */
    private boolean mIsLoadMore = false;
    /**
     * Set when the last page is reached. The footer stays but shows the end text without the icon.
     * If both flags are true, binding shows the loading state.
     */
    private boolean mIsLoadComplete = false;
    /**
     * Static, so these fields are shared across all adapter instances and overwritten each time a
     * BottomHolder is built.
     */
    private static TextView mTvBottom;
    private static View mLoadView;

    @Override
    public int getItemViewType(int position) {
        // Positions below the data size are entries, and the one extra position counted by
        // getItemCount is the footer. With 5 entries and mIsLoadMore true, positions 0–4 are
        // TYPE_ONE and 5 is TYPE_THREE.
        if (mIsLoadMore) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        if (mIsLoadComplete) {
            if (position < mTimeList.size()) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        }
        return TYPE_ONE;
    }

    public ListRecyclerAdapterSupportDailyWork(
            ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> timeList, Resources res,
            SupportDailyWorkActivity context) {
        this.mTimeList = timeList;
        this.context = context;
        this.mResources = res;
        // Registers on the singleton player. The field keeps this instance so that onDestroy can
        // remove the same listener.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onPayState(MediaPlayer mp, int state, String txt) {
            // state codes reported by MediaPlayerManager
            switch (state) {
                // Codes 100, 101 and 103 only set isPlay, and 102 also resets indexPlay to -1.
                // Each code rebinds all rows; other codes are ignored.
                case 100:
                    isPlay = true;
                    Log.e("sasf 100", "safa");
                    notifyDataSetChanged();
                    break;
                case 101:
                    isPlay = false;
                    Log.e("sasf 101", "safa");
                    notifyDataSetChanged();
                    break;
                case 102:

                    isPlay = false;
                    indexPlay = -1;
                    Log.e("sasf 102", "safa");
                    notifyDataSetChanged();
                    break;
                case 103:
                    isPlay = false;
                    Log.e("sasf 103", "safa");
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // A player error clears isPlay and rebinds but leaves indexPlay as it was.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    private int indexPlay;
    private boolean isPlay;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType never returns TYPE_NONE, so only these two cases occur.
        switch (viewType) {
            case TYPE_ONE:
                holder = new OnePictureHolder(View.inflate(context, R.layout.item_support_daily_work, null));
                break;
            case TYPE_THREE:
                holder = new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof OnePictureHolder) {
            GetOrderDetailsRes.SupportDailyWorkObj info = mTimeList.get(position);
            ((OnePictureHolder) holder1).mTvDes.setText(info.content);
            ((OnePictureHolder) holder1).mTvTime.setText(CommonUtils.formatTimeSec(info.createTime));
            // Entries with a null or empty attachment list hide both the picture and the voice
            // sections.
            ArrayList<GetOrderDetailsRes.SupportDailyWorkObjAnnex> photos = info.sysAttachmentList;
            if (photos != null && photos.size() != 0) {

                ArrayList<String> mUrls = new ArrayList<>();
                ArrayList<MediaData> medels = new ArrayList<>();
                // Sorts attachments by exact type string. IMAGE URLs go to the grid, and AUDIO
                // becomes MediaData with createTime as the title and duration as the length. Any
                // other type is dropped.
                for (GetOrderDetailsRes.SupportDailyWorkObjAnnex annex : photos) {
                    String type = annex.attaFileType;
                    if (TextUtils.equals("IMAGE", type)) {
                        mUrls.add(annex.attaFileUrl);
                    } else if (TextUtils.equals("AUDIO", type)) {
                        MediaData mediaData = new MediaData();
                        mediaData.mediaTitle = annex.createTime;
                        mediaData.mediaUrl = annex.attaFileUrl;
                        mediaData.mediaLength = annex.duration;
                        medels.add(mediaData);
                    }
                }

                if (mUrls.size() > 0) {
                    ((OnePictureHolder) holder1).mRlPic.setVisibility(View.VISIBLE);
                    // A new four-column grid is built on every bind, with scrolling disabled in
                    // both directions, so touch scrolling stays with the outer list.
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4,
                            StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    ((OnePictureHolder) holder1).mRcPic.setLayoutManager(manager);

                    // A fresh adapter on each bind replaces whatever a recycled holder showed
                    // before.
                    GridRecyclerAdapterPics groupAdapter = new GridRecyclerAdapterPics(mUrls, mResources, context);
                    ((OnePictureHolder) holder1).mRcPic.setAdapter(groupAdapter);
                } else {
                    ((OnePictureHolder) holder1).mRlPic.setVisibility(View.GONE);
                }

                if (medels.size() > 0) {
                    ((OnePictureHolder) holder1).mRlVoice.setVisibility(View.VISIBLE);
                    // Audio attachments are shown through a new LoadingRecordAdapter4 that is
                    // handed the collected MediaData list.
                    LoadingRecordAdapter4 adapter = new LoadingRecordAdapter4(context,
                            ((OnePictureHolder) holder1).mLvVoc, "3");
                    adapter.setData(medels);
                    ((OnePictureHolder) holder1).mLvVoc.setAdapter(adapter);

                } else {
                    ((OnePictureHolder) holder1).mRlVoice.setVisibility(View.GONE);
                }

            } else {
                ((OnePictureHolder) holder1).mRlVoice.setVisibility(View.GONE);
                ((OnePictureHolder) holder1).mRlPic.setVisibility(View.GONE);
            }

        } else if (holder1 instanceof BottomHolder) {
            // Footer binding writes through the static views, not through the holder passed in.
            if (mIsLoadMore) {
                mTvBottom.setText("正在加载...");
                mLoadView.setVisibility(View.VISIBLE);
                // The icon keeps spinning until setLoadMore(false) or the complete state clears
                // the animation.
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
        // Adds one footer position when either flag is set. For example, 10 entries while loading
        // gives a count of 11.
        return mIsLoadMore || mIsLoadComplete ? mTimeList.size() + 1 : mTimeList.size();
    }

    public void addOnRecyclerItemClickListener(
            OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public void setChoosedPosition(int choosedPosition) {
        this.mChoosedPosition = choosedPosition;
        notifyDataSetChanged();
    }

    /**
     * Turning loading off stops the spinning icon before rebinding. mLoadView is dereferenced
     * here, so a footer must have been created first.
     */
    public void setLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!mIsLoadMore)
            mLoadView.clearAnimation();
        notifyDataSetChanged();
    }

    /**
     * Switches the footer to its end state, or drops it when loading is also off, then rebinds.
     */
    public void setIsLastPage(boolean isLastPage) {

        this.mIsLoadComplete = isLastPage;
        notifyDataSetChanged();
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    /**
     * Shows the fixed third frame of the voice icon for the given side.
     */
    private void stopAnimation(boolean isLeft, ImageView iv) {
        iv.setImageResource(isLeft ? R.mipmap.play_voice_left_3
                : R.mipmap.play_voice_right_3);
    }

    /**
     * Swaps in the animated drawable and starts it. The cast requires play_voice_left and
     * play_voice_right to be animation drawables.
     */
    private void statrtAnimation(boolean isLeft, ImageView iv) {
        iv.setImageResource(isLeft ? R.drawable.play_voice_left
                : R.drawable.play_voice_right);
        AnimationDrawable voiceIcon = (AnimationDrawable) iv.getDrawable();
        voiceIcon.start();
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View view) {
            super(view);
            // Writes the static footer fields, so the newest footer holder is the one that binding
            // updates.
            mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            mLoadView = view.findViewById(R.id.iv_loading);
        }

    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDes;
        private final TextView mTvTime;
        private final RelativeLayout mRlVoice;
        private final RelativeLayout mRlPic;
        private final RecyclerView mRcPic;
        private final MyListView mLvVoc;

        public OnePictureHolder(View view) {
            super(view);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mRlVoice = (RelativeLayout) view.findViewById(R.id.rl_voice);
            mRlPic = (RelativeLayout) view.findViewById(R.id.rl_pic);
            mRcPic = (RecyclerView) view.findViewById(R.id.rc_pic);
            mLvVoc = (MyListView) view.findViewById(R.id.rc_voice);

        }
    }

}
