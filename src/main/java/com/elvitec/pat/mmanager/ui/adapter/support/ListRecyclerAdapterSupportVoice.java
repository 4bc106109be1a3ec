/*
 * Lists local audio file paths as rows that play one at a time through the shared
 * MediaPlayerManager singleton, with the same optional loading footer as the other list adapters.
 * The constructor registers a MediaListener with the player and onDestroy removes it, so the
 * adapter receives playback state changes only between those two calls. Tapping a row stops any
 * current playback, starts the tapped path and records its position in indexPlay. State callbacks
 * update isPlay and rebind every row, and binding animates the voice icon only on the row that
 * matches indexPlay while isPlay is true. A separate tap target records a chosen position in
 * mChoosedPosition.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.elvitec.pat.mmanager.R;

import java.util.ArrayList;

import modulebase.utile.other.CommonUtils;

public class ListRecyclerAdapterSupportVoice extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is a path handed straight to the player as its data source.
     */
    private ArrayList<String> mTimeList = new ArrayList<>();

    private int mChoosedPosition = -1;

    private OnRecyclerItemClickListener mListener;


    private Activity context;
    Resources mResources;

    /**
     * Static and set by BottomHolder, so it is shared by all instances of this class and stays
     * null until a footer is created.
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

    public ListRecyclerAdapterSupportVoice(ArrayList<String> timeList, Resources resources, Activity context) {
        mTimeList = timeList;
        this.context = context;
        mResources = resources;
        // Each instance adds its own listener to the singleton here, which is why onDestroy has to
        // be called to remove it.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        if (viewtype == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_support_voice, null));
        } else if (viewtype == TYPE_THREE) {
            return new BottomHolder(View.inflate(context, R.layout.item_load_more_bottom, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        if (recyclerViewHolder instanceof OnePictureHolder) {
            // Captured for the click listener below, so the path played is the one bound at this
            // position.
            final String localityPath = mTimeList.get(position);
            OnePictureHolder holder = (OnePictureHolder) recyclerViewHolder;
            // Tapping the type image only makes its position the choice and rebinds all rows; it
            // does not start playback.
            holder.mTvType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mChoosedPosition = position;
                    ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
                }
            });

            // Rows are reused, so the icon is reset on every row that is not playing; otherwise a
            // recycled holder could keep animating.
            if (isPlay && indexPlay == position) {
                statrtAnimation(false, holder.mIvVoice);
            } else {
                stopAnimation(false, holder.mIvVoice);
            }

            holder.mRlVoice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Playback stops before the check, so tapping the row already in indexPlay
                    // only stops it. That row keeps its index until a state 102 callback resets
                    // indexPlay to -1, and until then tapping it again does nothing.
                    MediaPlayerManager.getInstance().setMediaPlayerStop();
                    if (indexPlay == position) {
                        return;
                    } else {
                        Log.e("localityPath", localityPath);
                        // indexPlay is set before playback starts, so the rebind triggered by the
                        // next state callback already knows which row to animate.
                        indexPlay = position;
                        MediaPlayerManager.getInstance().setDataSourcePlay(localityPath, "");
                    }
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
        // One footer row is appended after the paths while loading or after the last page, e.g. 3
        // recordings give 4 rows.
        if (mIsLoadMore || mIsLoadComplete) {
            return mTimeList.size() + 1;
        } else {
            return mTimeList.size();
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private final ImageView mTvType;
        private final ImageView mIvVoice;
        private final RelativeLayout mRlVoice;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvType = (ImageView) itemView.findViewById(R.id.tv_type);
            mIvVoice = (ImageView) itemView.findViewById(R.id.item_right_voice_tv);
            mRlVoice = (RelativeLayout) itemView.findViewById(R.id.item_right_voice_rl);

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

    public void setIsLastPage(boolean isOk) {
        mIsLoadComplete = isOk;
        notifyDataSetChanged();
    }

    public static class BottomHolder extends RecyclerView.ViewHolder {

        public BottomHolder(View itemView) {
            super(itemView);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mLoadView = itemView.findViewById(R.id.iv_loading);
        }
    }

    /**
     * isPlay and indexPlay together pick the animated row, and an indexPlay of -1 matches no row.
     */
    private boolean isPlay;
    private int indexPlay = -1;

    /**
     * Every call in this class passes false for left, so only the right-side images are used.
     */
    private void stopAnimation(boolean left, ImageView view) {
        if (left) {
            view.setImageResource(R.mipmap.play_voice_left_3);
        } else {
            view.setImageResource(R.mipmap.play_voice_right_3);
        }
    }

    /**
     * The drawable resource must be an animation list, because the cast to AnimationDrawable after
     * setting it would otherwise throw.
     */
    private void statrtAnimation(boolean left, ImageView view) {
        if (left) {
            view.setImageResource(R.drawable.play_voice_left);
        } else {
            view.setImageResource(R.drawable.play_voice_right);
        }
        ((AnimationDrawable) (view.getDrawable())).start();
    }

    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    /**
     * Maps the player's numeric states onto isPlay and indexPlay and rebinds the list after each
     * change, so the icon follows playback.
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {
        @Override
        public void onPayState(MediaPlayer mPlayer, int state, String msg) {
            switch (state) {
                // 100 is the only state that sets isPlay. 101 and 103 clear it but keep indexPlay,
                // while 102 also resets indexPlay to -1 so any row, including the last one played,
                // can start again. Unlisted states change nothing.
                case 100:
                    isPlay = true;
                    Log.e("sasf 100", "safa");
                    ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
                    break;
                case 101:
                    isPlay = false;
                    Log.e("sasf 101", "safa");
                    ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
                    break;
                case 102:
                    isPlay = false;
                    indexPlay = -1;
                    Log.e("sasf 102", "safa");
                    ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
                    break;
                case 103:
                    isPlay = false;
                    Log.e("sasf 103", "safa");
                    ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
                    break;

            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mPlayer, int width, int height) {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mPlayer, int progress) {
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            isPlay = false;
            ListRecyclerAdapterSupportVoice.this.notifyDataSetChanged();
        }
    }

}
