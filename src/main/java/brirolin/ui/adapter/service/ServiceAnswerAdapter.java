/*
 * Binds each ConsultsRes in the adapter's list to one consultation row. onCreateHolder inflates
 * the row layout and ViewHolder looks up its views once; onCreateData then refills every view from
 * the item at that position on each bind. The type given to the constructor applies to every row
 * and decides whether the head image is shown.
 */
package brirolin.ui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import brirolin.R;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.utile.image.ImageLoadingUtile;

public class ServiceAnswerAdapter extends AbstractRecyclerAdapter<ConsultsRes, ServiceAnswerAdapter.ViewHolder> {
    private Context context;
    /**
     * type 0 hides the head image in every row; any other value shows it.
     */
    private int newMsgNum = 0, type;

    public ServiceAnswerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brirolin_item_service_answer, parent, false));
    }

    @Override
    protected void onCreateData(ViewHolder holder, final int position) {
        ConsultsRes res = list.get(position);
        // consultInfo is dereferenced with no null check, so every bound item must carry one.
        ConsultInfo consultInfo = res.consultInfo;
        // Joins name, gender and age with two spaces between them; res.consultInfo here is the
        // same object as consultInfo.
        holder.serviceItemInfoTv.setText(consultInfo.consulterName + "  "+ res.consultInfo.getGender()+"  "+consultInfo.getAge());
        holder.serviceItemQuestionTv.setText(consultInfo.consultContent);
        // The avatar is loaded and the answerer line filled only when a doctor record is attached;
        // otherwise only the name text becomes a placeholder and the image view is left as it was.
        if (res.userDocVo != null) {
            ImageLoadingUtile.loadingCircle(context, res.userDocVo.docAvatar, R.mipmap.hos_helper, holder.serviceItemHeadIv);
            // getHtmlColor takes parallel arrays, so the doctor name gets the first colour and the
            // fixed suffix gets the second.
            holder.serviceItemNameTv.setText(StringUtile.getHtmlColor(new String[]{"#3692F9", "#666666"}, new String[]{res.userDocVo.docName, "回答"}));
        } else {
            holder.serviceItemNameTv.setText("暂无回答");
        }

        holder.serviceItemTimeTv.setText(DateUtile.getTime(consultInfo.createTime) + "创建");
        // The reply count gets a suffix, so 3 is shown as "3条回复".
        holder.serviceItemNumTv.setText(consultInfo.replyCount + "条回复");

        // When hasNoRead() returns true the message label is hidden; otherwise it shows
        // noReadReplyCount, e.g. 2 gives "2条新消息". Both branches set visibility, so a recycled
        // holder does not keep the previous row's state.
        if (res.hasNoRead()) {
            holder.serviceItemMsgTv.setVisibility(View.GONE);
        } else {
            holder.serviceItemMsgTv.setText(res.noReadReplyCount + "条新消息");
            holder.serviceItemMsgTv.setVisibility(View.VISIBLE);
        }
        // Like the label above, both branches set visibility, so recycled rows follow the current
        // type.
        if (type == 0) {
            holder.serviceItemHeadIv.setVisibility(View.GONE);
        } else {
            holder.serviceItemHeadIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the backing list reference rather than a copy, so edits through it change what the
     * adapter binds.
     */
    public List<ConsultsRes> getList() {
        return list;
    }

    /**
     * Caches every row view at creation so binding does no view lookups.
     */
    class ViewHolder extends BaseHolder {
        private TextView serviceItemInfoTv, serviceItemQuestionTv, serviceItemNameTv,
                serviceItemTimeTv, serviceItemNumTv, serviceItemMsgTv;
        private ImageView serviceItemHeadIv;

        public ViewHolder(View view) {
            super(view);
            serviceItemInfoTv = (TextView) view.findViewById(R.id.service_item_info_tv);
            serviceItemQuestionTv = (TextView) view.findViewById(R.id.service_item_question_tv);

            serviceItemHeadIv = (ImageView) view.findViewById(R.id.service_item_head_iv);
            serviceItemNameTv = (TextView) view.findViewById(R.id.service_item_name_tv);
            serviceItemTimeTv = (TextView) view.findViewById(R.id.service_item_time_tv);
            serviceItemNumTv = (TextView) view.findViewById(R.id.service_item_num_tv);
            serviceItemMsgTv = (TextView) view.findViewById(R.id.service_item_msg_tv);
        }
    }
}
