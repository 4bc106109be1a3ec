/*
 * Binds each ConsultsRes of the video consultation list to an item_video_consult row and opens
 * MDocVideoConsultDetailsActivity when a row is tapped. The type passed to the constructor is
 * fixed for the adapter's lifetime and decides two things: which date line each row shows, and
 * whether the details screen receives it. Rows whose consultation is not yet read show the
 * msg_dot_cb marker.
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
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.AmountUtils;
import modulebase.utile.other.DefaultData;

/**
 * 视频问诊
 */
public class MDocVideoConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocVideoConsultAdapter.ViewHolder> {
    private Context context;
    //进入状态 0-待接诊 1-已接诊 2-已结束
    private int type;

    private int replyIndex = -1;

    public MDocVideoConsultAdapter(Context context, int type) {
        this.context = context;
        // Per the field comment, type is 0, 1 or 2. Only those values get a date line in
        // onCreateData.
        this.type = type;

    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_consult, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // The holder may be recycled from another row, so each view whose visibility or text
        // depends on the item is set on every bind.
        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        holder.contentTv.setText(consultInfo.consultContent);
        holder.nameTv.setText(consultInfo.consulterName);
        holder.sexTv.setText(DefaultData.getSex(consultInfo.consulterGender));
        // The age comes from getConsulterAge() with 岁 appended, so an age of 35 shows as "35岁".
        holder.oldTv.setText(consultInfo.getConsulterAge() + "岁");
        // The fee is reduced to an int and passed as a long to AmountUtils.changeF2Y, which
        // produces the displayed text.
        holder.moneyTv.setText(AmountUtils.changeF2Y((long) consultInfo.getPayFee().intValue()));
        // A null or empty illnessName hides the disease label. Otherwise the label is filled and
        // made visible again, in case a recycled row had hidden it.
        if (TextUtils.isEmpty(consultInfo.illnessName) || consultInfo.illnessName.length() == 0) {
            holder.diseaseNameTv.setVisibility(View.GONE);
        } else {
            holder.diseaseNameTv.setText(consultInfo.illnessName);
            holder.diseaseNameTv.setVisibility(View.VISIBLE);
        }

        // The marker is shown only for items whose isRead() is false, and is hidden again once
        // they are read.
        if (consultsRes.isRead()) {
            holder.compoundButton.setVisibility(View.GONE);
        } else {
            holder.compoundButton.setVisibility(View.VISIBLE);
        }


        //0;//待接诊 1;//已接诊 2;//已结束
        switch (type) {
            case 0://待接诊
            case 2://已结束
                // Pending (0) and finished (2) lists show createTime in
                // DateUtile.DATA_FORMAT_MD_HM_2. Any type other than 0, 1 or 2 leaves tvDate with
                // whatever the recycled row last held.
                holder.tvDate.setText(DateUtile.getDateFormat(consultInfo.createTime, DateUtile.DATA_FORMAT_MD_HM_2));
                break;
            case 1://已接诊
                // Three colours are paired with three text pieces, so consultTimeFormat sits in
                // red between the two grey fixed phrases.
                Spanned spanned = StringUtile.getHtmlColor(new String[]{"#666666", "#E94746", "#666666"},
                        new String[]{"您已安排视频于", consultsRes.consultTimeFormat, "开始"});
                holder.tvDate.setText(spanned);
                break;
        }


    }


    @Override
    public void onItemViewClick(View view, int position) {
        // The details screen always gets the consultId. The list type is added as a second value
        // only when the item is still unread.
        ConsultsRes object = list.get(position);
        String consultId = object.getConsultId();
        if (object.isRead()) {//已查看
            ActivityUtile.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId});
        } else {
            ActivityUtile.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId, String.valueOf(type)});
        }

    }

    /**
     * Looks up the row's views once when the holder is created, so onCreateData only sets content.
     */
    class ViewHolder extends BaseHolder {
        private TextView nameTv, oldTv, sexTv, diseaseNameTv, contentTv, moneyTv, tvDate;
        private CommonButton compoundButton;

        public ViewHolder(View view) {
            super(view);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            oldTv = (TextView) view.findViewById(R.id.oldTv);
            sexTv = (TextView) view.findViewById(R.id.sexTv);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            moneyTv = (TextView) view.findViewById(R.id.moneyTv);
            diseaseNameTv = (TextView) view.findViewById(R.id.diseaseNameTv);
            // The msg_dot_cb view is the unread marker toggled in onCreateData.
            compoundButton = (CommonButton) view.findViewById(R.id.msg_dot_cb);
        }
    }

    // The pages read the row count to show their empty message.
    @Override
    public int getChildCount() {
        return super.getChildCount();
    }
}
