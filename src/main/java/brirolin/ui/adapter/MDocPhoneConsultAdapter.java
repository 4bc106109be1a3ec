/*
 * Binds phone consult records (ConsultsRes) to RecyclerView rows: consulter name, sex, age,
 * content, fee, an illness name hidden when empty, and a dot shown only while the record is
 * unread. The date line depends on the type fixed at construction. Type 1 shows the scheduled call
 * time inside a sentence, and types 0 and 2 show the formatted creation time. Tapping a row opens
 * MDocPhoneConsultDetailsActivity, passing the type as well only for unread records.
 */
package brirolin.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocPhoneConsultDetailsActivity;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.AmountUtils;
import modulebase.utile.other.DefaultData;

/**
 * 名称：电话咨询 Adapter
 */
public class MDocPhoneConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocPhoneConsultAdapter.ViewHolder> {

    private Context context;
    /**
     * Chooses the date text in onCreateData and is passed to the details page for unread rows; no
     * case sets tvDate for values other than 0, 1 and 2.
     */
    private int type;
    private int replyIndex = -1;


    public MDocPhoneConsultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }




    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_consult, null);
        return new ViewHolder(root);
    }


    /**
     * 设置数据
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        holder.contentTv.setText(consultInfo.consultContent);
        holder.nameTv.setText(consultInfo.consulterName);
        holder.sexTv.setText(DefaultData.getSex(consultInfo.consulterGender));
        holder.oldTv.setText(consultInfo.getConsulterAge() + "岁");
        // getPayFee must not be null. Its int value is widened to long for AmountUtils, e.g. 2550
        // goes in as 2550L, and intValue drops any fraction.
        holder.moneyTv.setText(AmountUtils.changeF2Y(Long.valueOf(consultInfo.getPayFee().intValue())));

        // Null or empty illness names hide the field; otherwise it is filled and made visible,
        // because rows are recycled.
        if (TextUtils.isEmpty(consultInfo.illnessName) || consultInfo.illnessName.length() == 0) {
            holder.diseaseNameTv.setVisibility(View.GONE);
        } else {
            holder.diseaseNameTv.setText(consultInfo.illnessName);
            holder.diseaseNameTv.setVisibility(View.VISIBLE);
        }
        // The unread dot is toggled both ways on each bind for the same reason.
        if (consultsRes.isRead()) {
            holder.compoundButton.setVisibility(View.GONE);
        } else {
            holder.compoundButton.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 1:
                // Three segments, each with its own colour and the middle one being
                // consultTimeFormat, form one styled sentence.
                Spanned date = StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"}, new String[]{"您已安排通话于", consultsRes.consultTimeFormat, "开始"});
                holder.tvDate.setText(date);
                break;
            case 0:
            case 2:
                holder.tvDate.setText(DateUtile.getDateFormat(consultInfo.createTime, DateUtile.DATA_FORMAT_MD_HM_2));
                break;
        }
    }


    @Override
    public void onItemViewClick(View view, int position) {
        ConsultsRes consultsRes = list.get(position);
        String consultId = consultsRes.getConsultId();
        boolean read = consultsRes.isRead();
        // Unread records also pass the type as a string, e.g. type 1 gives {id, "1"}; read records
        // pass only the id.
        if (!read) {
            ActivityUtile.startActivity(MDocPhoneConsultDetailsActivity.class, new String[]{consultId, String.valueOf(type)});
        } else {
            ActivityUtile.startActivity(MDocPhoneConsultDetailsActivity.class, new String[]{consultId});
        }
    }

    /**
     * Views are looked up once; msg_dot_cb is the unread dot.
     */
    class ViewHolder extends BaseHolder {
        private TextView contentTv;
        private TextView tvDate;
        private TextView oldTv;
        private TextView sexTv;
        private TextView nameTv;
        private TextView moneyTv;
        private TextView diseaseNameTv;
        private CommonButton compoundButton;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            oldTv = (TextView) itemView.findViewById(R.id.oldTv);
            sexTv = (TextView) itemView.findViewById(R.id.sexTv);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            moneyTv = (TextView) itemView.findViewById(R.id.moneyTv);
            diseaseNameTv = (TextView) itemView.findViewById(R.id.diseaseNameTv);
            compoundButton = (CommonButton) itemView.findViewById(R.id.msg_dot_cb);
        }
    }


    // The pages read the row count to show their empty message.
    @Override
    public int getChildCount() {
        return super.getChildCount();
    }
}
