/*
 * Shows added videos in a recycler list, each with a thumbnail loaded from its local image path
 * and its duration. A tap passes the row position to the hosting VideosActivity, and callers can
 * look up an entry by file path or by index.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.bean.VideoData;

/**
 * 类描述：添加的视频 适配器
 */
public class LoadingVideoAdapter extends AbstractRecyclerAdapter<VideoData, LoadingVideoAdapter.ViewHolder> {

    private Context context;

    public LoadingVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Linear scan that returns the first entry whose videoPath equals path, or null when none
     * matches.
     */
    public VideoData getVideo(String path) {
        VideoData data;
        for (int i = 0; i < list.size(); i++) {
            data = list.get(i);
            if (path.equals(data.videoPath))
                return data;
        }
        return null;
    }

    /**
     * An empty or null list yields a fresh VideoData instead of throwing; otherwise index must be
     * within range.
     */
    public VideoData getVideoData(int index) {
        if (list == null || list.size() == 0) return new VideoData();
        return list.get(index);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_video, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        VideoData data = list.get(position);
        // 视频时间
        int timeInt = NumberUtile.getStringToInt(data.videoLength, 0) / 1000;
        String time = DateUtile.getTime(timeInt);
        holder.videoTimeTv.setText(time);
        ImageLoadingUtile.loadingLocality(context, data.videoImagePath, holder.videoIv);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The context passed to the constructor must be a VideosActivity, or this cast throws on
        // the first tap.
        VideosActivity activity = (VideosActivity) context;
        activity.videoSend(position);
    }

    class ViewHolder extends BaseHolder {

        ImageView videoIv;
        TextView videoTimeTv;

        public ViewHolder(View view) {
            super(view);
            videoIv = (ImageView) view.findViewById(R.id.video_iv);
            videoTimeTv = (TextView) view.findViewById(R.id.video_time_tv);
        }
    }

}
