/*
 * A RecyclerView adapter that lists platform notices. Each item shows the title and a line
 * combining the view count, creation time and source name. Tapping an item opens the notice detail
 * screen with that item.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.InformationNews;
import dranodor.ui.activity.notice.MDocPlatformNoticeDetailActivity;

public class MDocPlatformNoticeAdapter extends AbstractRecyclerAdapter<InformationNews,MDocPlatformNoticeAdapter.ViewHolder> {
    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platform_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        InformationNews information = list.get(position);
        holder.noticeTitleTv.setText(information.title);
        // The metadata line reads "<count>阅读", then the formatted time, then "|" and the source
        // name, separated by runs of spaces.
        String content =information.viewCount+"阅读" + "     " + DateUtile.getDateFormat(information.createTime, DateUtile.DATA_FORMAT_YMD_HM) + "     |     " + information.sourceName;
        holder.noticeInformationTv.setText(content);

    }

    @Override
    public void onItemViewClick(View itemView, int postion) {
        InformationNews information = list.get(postion);
        // The tapped InformationNews object itself is passed on to the detail activity.
        ActivityUtile.startActivity(MDocPlatformNoticeDetailActivity.class,information);
    }

    class ViewHolder extends BaseHolder{
        private TextView noticeTitleTv;
        private TextView noticeInformationTv;

        public ViewHolder(View itemView) {
            super(itemView);
            noticeTitleTv = (TextView) itemView.findViewById(R.id.notice_title_tv);
            noticeInformationTv = (TextView) itemView.findViewById(R.id.notice_information_tv);
        }
    }

}
