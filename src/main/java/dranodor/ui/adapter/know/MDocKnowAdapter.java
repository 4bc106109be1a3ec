/*
 * Lists knowledge posts, each a DocKnowRes wrapping a DocKnowDateRes, with author details, like
 * and listen counts, and an optional audio clip played inline through the shared
 * MediaPlayerManager. Playback is tracked in two fields: indexPlay names the row whose clip was
 * started, and isPlay records whether the player has reported it playing. A click on a row's voice
 * area starts or stops audio. The MediaListener from getMediaListener receives player states: it
 * updates isPlay, seeks to saved progress, stores a progress percentage and a cached progress
 * bitmap on the item, and redraws the playing row. The public update methods find items by
 * knowledge id, then change their counts or content or remove them.
 */
package dranodor.ui.adapter.know;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.Knowledge.KnowledgeLikeManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.know.KnowDetailActivity;

public class MDocKnowAdapter extends AbstractRecyclerAdapter<DocKnowRes, MDocKnowAdapter.ViewHolder> {

    /**
     * Position of the row whose clip was last started, or -1 when no row is selected. Deletions
     * shift it so it keeps pointing at the same item.
     */
    private int indexPlay = -1;
    /**
     * Set only by the listener: true after state 100, false after states 101, 102, 103 or an
     * error. A row draws the playing animation only when this is true and indexPlay equals its
     * position.
     */
    private boolean isPlay;

    private MediaListener mediaListener;
    /**
     * Used to load avatars and to decode the progress background in onPayProgress.
     */
    private Context context;

    public MDocKnowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setRecyclerViewType(Context context, int viewType) {
        super.setRecyclerViewType(context, viewType);
        onCleanHighlight();
    }

    @Override
    public void setData(int postion, DocKnowRes data) {
        // Stopping first clears indexPlay before the item at that position is replaced, so the new
        // item does not inherit the playing state of the old one.
        stopPlay();
        super.setData(postion, data);
    }

    /**
     * 停止
     */
    public void stopPlay() {
        // With no selected row nothing was started here, so the player is left untouched.
        if (indexPlay == -1) {
            return;
        }
        MediaPlayerManager.getInstance().setMediaPlayerStop();
        indexPlay = -1;
    }

    /**
     * 删除知识
     *
     * @param kId 知识ID
     */
    public void onKnowDetele(String kId) {
        // Removes only the first item whose id matches. For example, with indexPlay at 3, deleting
        // index 1 lowers indexPlay to 2, the same item's new position. Deleting the playing item
        // itself stops playback, and deleting a later item leaves the index as it is.
        for (int i = 0; i < list.size(); i++) {
            DocKnowDateRes knows = list.get(i).snsKnowledge;
            if (knows.id.equals(kId)) {
                if (i == indexPlay) {
                    stopPlay();
                } else if (i < indexPlay) {
                    indexPlay--;
                }
                list.remove(i);
                break;
            }
        }
        // The list is refreshed even when no id matched.
        notifyDataSetChanged();
    }

    /**
     * 更新知识内容
     *
     * @param snsKnowledge 知识内容
     */
    public void onKnowUpdate(DocKnowDateRes snsKnowledge) {
        String id = snsKnowledge.id;
        for (DocKnowRes res : list) {
            DocKnowDateRes knows = res.snsKnowledge;
            // Replaces the whole content object of the first matching item and copies its module
            // name onto the wrapper. The refresh below runs whether or not a match was found.
            if (knows.id.equals(id)) {
                res.snsKnowledge = snsKnowledge;
                res.moduleName = snsKnowledge.moduleName;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置点赞 阅读数量
     *
     * @param kId    知识ID
     * @param likes     点赞
     * @param readNum 阅读数量
     */
    public void setLikesOrReads(String kId, int likes, int readNum) {
        for (DocKnowRes res : list) {
            DocKnowDateRes knows = res.snsKnowledge;
            // Only the first matching item is changed, and only then is the list refreshed; an
            // unknown id changes nothing.
            if (knows.id.equals(kId)) {
                knows.likes = likes;
                knows.readNum = readNum;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 指定item 点赞
     *
     * @param kId 知识ID
     * @param likes 点赞数量，为0时在原数量上加1
     */
    public void setitemLikes(String kId, int likes) {
        for (DocKnowRes res : list) {
            DocKnowDateRes knows = res.snsKnowledge;
            if (knows.id.equals(kId)) {
                res.islikes = true;
                // Marks the item as liked, so a later click on its like button only shows a toast.
                // With 7 likes stored, passing 0 gives 8 and passing 12 gives 12.
                knows.likes = (likes == 0 ? knows.likes + 1 : likes);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     *
     * 指定item 听取
     * @param kId 知识ID
     * @param reads 收听数量，为0时在原数量上加1
     */
    public void setitemReads(String kId, int reads) {
        for (DocKnowRes res : list) {
            DocKnowDateRes knows = res.snsKnowledge;
            if (knows.id.equals(kId)) {
                // As with likes, 0 means add one to the stored count, so 4 becomes 5; any other
                // value replaces the count.
                knows.readNum = (reads == 0 ? knows.readNum + 1 : reads);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_know, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, final int position) {
        DocKnowRes res = list.get(position);
        DocKnowDateRes know = res.snsKnowledge;
        if (know == null) return;
        ImageLoadingUtile.loadingCircle(context, res.docAvatar, DefaultData.getDocPortrait(), holder.docHeadIv);
        holder.docNameTv.setText(res.docName);
        holder.docWorkTv.setText(res.docTitle);
        holder.docTagTv.setText(res.getModuleName());
        holder.msgContentTv.setText(know.knowTitle);
        holder.msgPraiseTv.setText(know.likes + "");
        holder.msgPraiseTv.setSelected(res.islikes);
        // The like button and the voice area both route clicks through OnClick with this position.
        // They arrive in onViewClick, which tells them apart by view id.
        holder.msgPraiseTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        String yuedu = "";
        // A zero listen count leaves the text empty rather than showing zero.
        if (know.readNum != 0)
            yuedu = "收听 " + know.readNum;
        holder.msgSeesTv.setText(yuedu);
        // The voice area is hidden when the post has no audio URL.
        int visibility = TextUtils.isEmpty(know.knowUrl) ? View.GONE : View.VISIBLE;
        holder.magVoiceIl.setVisibility(visibility);
        holder.voicePlayLengthTv.setText(know.getDurationString());
        holder.magVoiceIl.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // Only the selected row, and only while the player reports playing, shows the animation.
        // Every other row gets the static icon, which also resets recycled holders.
        if (indexPlay == position && isPlay) {
            startAnimation(holder.voicePlayMsgTv, holder.voicePlayIv);
        } else {
            stopAnimation(holder.voicePlayMsgTv, holder.voicePlayIv);
        }
        int payProgress = know.playProgress;
        // A progress of 0 hides the progress image. Otherwise the bitmap cached on the item is
        // reused and built only when missing, so rebinding does not decode the resource again.
        if (payProgress == 0) {
            holder.proIv.setVisibility(View.GONE);
        } else {
            Bitmap bit = know.proBit;
            if (bit == null) {
                bit = onPayProgress(payProgress);
                know.proBit = bit;
            }
            holder.proIv.setImageBitmap(bit);
            holder.proIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绘画播放进度
     *
     * @param payProgress 播放进度
     * @return 播放进度的bitmap
     */
    private Bitmap onPayProgress(int payProgress) {
        // Decodes the background resource on each call and hands it, with the percentage, to
        // ImageUtile.getRoundedCornerBitmapW, returning that result.
        Bitmap content = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mdoc_know_voice_pro_bg);
        content = ImageUtile.getRoundedCornerBitmapW(content, payProgress);
        return content;
    }

    /**
     * 停止动画
     *
     * @param msgTextView 信息
     * @param headImageView 播放图标
     */
    private void stopAnimation(TextView msgTextView, ImageView headImageView) {
        msgTextView.setText("点击播放");
        headImageView.setImageResource(R.mipmap.mdoc_play_know_3);
    }

    /**
     * 启动动画
     *
     * @param msgTextView 信息
     * @param headImageView 播放图标
     */
    private void startAnimation(TextView msgTextView, ImageView headImageView) {
        headImageView.setImageResource(R.drawable.mdoc_play_know_left);
        msgTextView.setText("正在播放");
        // The cast requires the drawable resource set just above to be an animation drawable.
        AnimationDrawable animationsDrawable = (AnimationDrawable) headImageView.getDrawable();
        animationsDrawable.start();
    }

    @Override
    public void onViewClick(View view, int position, int whatClick) {
        int id = view.getId();
        DocKnowRes res = list.get(position);
        DocKnowDateRes know = res.snsKnowledge;
        if (id == R.id.mag_voice_il) {
            MediaPlayerManager manager = MediaPlayerManager.getInstance();
            // Any current playback is stopped before anything else. A click on the row that is
            // already selected then just clears the selection, so the voice area works as a stop
            // toggle.
            manager.setMediaPlayerStop();
            if (indexPlay == position) {
                indexPlay = -1;
                return;
            }
            if (indexPlay != -1 && isPlay) {
                manager.setMediaPlayerStop();
                indexPlay = -1;
            }
            double playProgress = know.getProgress();
            DLog.e("设置播放进度", playProgress + "");
            indexPlay = position;
            // A read request is sent only when the clip starts from zero progress, so resuming a
            // partly heard clip does not count another listen. Both branches start the same URL;
            // any saved position is applied later, when the listener gets state 100.
            if (playProgress == 0) {
                manager.setDataSourcePlay(know.knowUrl, "");
                KnowledgeLikeManager.getInstance().setDataReadRequest(know.id);
            } else {
                manager.setDataSourcePlay(know.knowUrl, "");
            }
        } else if (id == R.id.msg_praise_tv) {
            // A post already marked as liked is not sent again; a toast says it was liked before.
            if (res.islikes) {
                ToastUtile.showToast("你已经点过赞了");
                return;
            }
            KnowledgeLikeManager likeManager = KnowledgeLikeManager.getInstance();
            likeManager.setDataLikeRequest(know.id);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        DocKnowRes res = list.get(position);
        ActivityUtile.startActivity(KnowDetailActivity.class, new String[]{res.snsKnowledge.id});
        // Opening the detail page also stops the shared player.
        MediaPlayerManager.getInstance().setMediaPlayerStop();
    }

    public MediaListener getMediaListener() {
        // Created on the first call and the same instance returned on every later call.
        if (mediaListener == null) mediaListener = new MediaListener();
        return mediaListener;
    }

    /**
     * 播放监听回调
     */
    public class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }

        @Override
        public void onPayState(MediaPlayer mp, int state, String msg) {
            switch (state) {
                case 100:
                    if (indexPlay == -1) {
                        return;
                    }
                    isPlay = true;
                    DocKnowRes res = list.get(indexPlay);
                    DocKnowDateRes know = res.snsKnowledge;
                    double playProgress = know.getProgress();
                    // getCurrentPosition is in milliseconds, and integer division truncates it to
                    // whole seconds, so 2500 ms gives 2. When the player is still at 0 and the
                    // item reports saved progress, it seeks to the value getProgress returned.
                    double progress = mp.getCurrentPosition() / 1000;
                    if (progress == 0 && playProgress > 0) {
                        MediaPlayerManager.getInstance().seekToPay((int) playProgress);
                    }
                    notifyItemChanged(indexPlay);
                    break;
                case 101:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    notifyItemChanged(indexPlay);
                    break;
                case 102:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    // This state clears the stored progress and its bitmap, then releases the
                    // selection after redrawing, so the row goes back to its unplayed look.
                    DocKnowDateRes know3 = list.get(indexPlay).snsKnowledge;
                    know3.playProgress = 0;
                    know3.proBit = null;
                    notifyItemChanged(indexPlay);
                    // notifyItemChanged runs before indexPlay is cleared, because after clearing
                    // there would be no position to refresh.
                    indexPlay = -1;
                    break;
                case 103:
                    isPlay = false;
                    if (indexPlay == -1) {
                        return;
                    }
                    notifyItemChanged(indexPlay);
                    break;
                case 104:
                    if (indexPlay == -1) {
                        return;
                    }
                    DocKnowDateRes know2 = list.get(indexPlay).snsKnowledge;
                    // Both values are whole seconds from integer division. The percentage adds
                    // 0.005 before scaling and then truncates. At 30 s of 61 s, 30/61 is about
                    // 0.4918, plus 0.005 is 0.4968, and times 100 gives 49. Anything above 100 is
                    // capped at 100.
                    double duration = mp.getDuration() / 1000;
                    double progress2 = mp.getCurrentPosition() / 1000;

                    int pp = (int) (((progress2 / duration) + 0.005) * 100);
                    if (pp > 100) pp = 100;
                    know2.playProgress = pp;
                    // A fresh bitmap is built on each progress event and cached on the item for
                    // onCreateData to reuse.
                    know2.proBit = onPayProgress(pp);
                    notifyItemChanged(indexPlay);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // An error clears isPlay and redraws all rows so no row keeps its animation; indexPlay
            // is kept.
            isPlay = false;
            notifyDataSetChanged();
        }

    }

    /**
     * Holds a row's child views, looked up once when the holder is created.
     */
    class ViewHolder extends BaseHolder {
        ImageView proIv;
        ImageView docHeadIv;
        TextView docNameTv;
        TextView docWorkTv;
        TextView docTagTv;
        TextView msgContentTv;
        ImageView voicePlayIv;
        TextView voicePlayMsgTv;
        TextView voicePlayLengthTv;
        TextView msgPraiseTv;
        TextView msgSeesTv;
        View magVoiceIl;

        ViewHolder(View itemView) {
            super(itemView);
            proIv = (ImageView) itemView.findViewById(R.id.mdoc_know_voice_pro_iv);
            docHeadIv = (ImageView) itemView.findViewById(R.id.doc_head_iv);
            docNameTv = (TextView) itemView.findViewById(R.id.doc_name_tv);
            docWorkTv = (TextView) itemView.findViewById(R.id.doc_work_tv);
            docTagTv = (TextView) itemView.findViewById(R.id.doc_tag_tv);
            msgContentTv = (TextView) itemView.findViewById(R.id.msg_content_tv);
            voicePlayIv = (ImageView) itemView.findViewById(R.id.voice_play_iv);
            voicePlayMsgTv = (TextView) itemView.findViewById(R.id.voice_play_msg_tv);
            voicePlayLengthTv = (TextView) itemView.findViewById(R.id.voice_play_length_tv);
            msgPraiseTv = (TextView) itemView.findViewById(R.id.msg_praise_tv);
            msgSeesTv = (TextView) itemView.findViewById(R.id.msg_sees_tv);
            magVoiceIl = itemView.findViewById(R.id.mag_voice_il);
        }
    }

}
