/*
 * Shows a list of SysMessagebox messages as chat-style rows under a fixed sender name, with the
 * body displayed as text or as an image depending on the message type. createView inflates a row
 * and caches its views in a ViewHolder only once. On every call it first hides all optional
 * content views, then shows only the one that matches the current message.
 */
package dranodor.ui.adapter.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.SysMessagebox;

public class MDocHosHelperAdapter extends AbstractListAdapter<SysMessagebox> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for newly inflated rows; recycled rows get the same
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hos_helper, null);
            holder.patInfoLl = (RelativeLayout) convertView.findViewById(R.id.pat_info_ll);
            holder.itemHendIv = (ImageView) convertView.findViewById(R.id.item_hend_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.itemMsgContentTv = (TextView) convertView.findViewById(R.id.item_msg_content_tv);
            holder.itemArticleLl = (LinearLayout) convertView.findViewById(R.id.item_article_ll);
            holder.itemArticleTv = (TextView) convertView.findViewById(R.id.item_article_tv);
            holder.itemVoiceTv = (ImageView) convertView.findViewById(R.id.item_voice_tv);
            holder.itemMsgIv = (ImageView) convertView.findViewById(R.id.item_msg_iv);
            holder.emptyView = convertView.findViewById(R.id.empty_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every content view is hidden before binding. Without this, a row
        // that last showed a picture would keep it when reused for a text message.
        holder.itemMsgContentTv.setVisibility(View.GONE);
        holder.itemArticleLl.setVisibility(View.GONE);
        holder.itemArticleTv.setVisibility(View.GONE);
        holder.itemVoiceTv.setVisibility(View.GONE);
        holder.itemMsgIv.setVisibility(View.GONE);
        // The extra empty view is shown only on the last row and hidden on all others.
        if (position == getCount() - 1) {
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }
        // The sender name is the same fixed text for every row, whatever the message.
        holder.nameTv.setText("医生助手");
        SysMessagebox res = list.get(position);
        // Only TEXT and PIC are handled. TEXT puts messageBody into the text view, and PIC passes
        // messageBody as the image source; any other type leaves the row with no visible content.
        if (res.getMsgType().equals("TEXT")) {
            holder.itemMsgContentTv.setVisibility(View.VISIBLE);
            holder.itemMsgContentTv.setText(res.messageBody);
        }
        if (res.getMsgType().equals("PIC")) {
            holder.itemMsgIv.setVisibility(View.VISIBLE);
            ImageLoadingUtile.loading(convertView.getContext(), res.messageBody, 0, holder.itemMsgIv);
        }
        return convertView;
    }

    /**
     * Holds the row's child views; createView assigns its fields directly rather than through a
     * constructor.
     */
    public class ViewHolder {
        private RelativeLayout patInfoLl;
        private ImageView itemHendIv;
        private TextView nameTv;
        private TextView itemMsgContentTv;
        private LinearLayout itemArticleLl;
        private TextView itemArticleTv;
        private ImageView itemVoiceTv;
        private ImageView itemMsgIv;
        private View emptyView;
    }

}
