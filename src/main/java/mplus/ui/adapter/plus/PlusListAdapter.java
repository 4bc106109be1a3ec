/*
 * Binds appointment request records (AppointmentOutpatientDTO) into a RecyclerView list, showing
 * the patient avatar, name, sex and age, creation date, an unread marker and a coloured status
 * label. The inherited list field holds the rows. setRead and setDelete find a row by id through
 * getPlus, change or remove it, then redraw the whole list with notifyDataSetChanged. Read state
 * depends only on whether docReadTime is null, so the time stamped by setRead hides the unread
 * marker on the next bind.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.Date;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mplus.R;
import mplus.net.res.plus.AppointmentOutpatientDTO;

public class PlusListAdapter extends AbstractRecyclerAdapter<AppointmentOutpatientDTO, PlusListAdapter.Hodler> {

    /**
     * Used for image loading in onCreateData; the row layout is inflated from the parent's context
     * instead.
     */
    private Context context;

    public PlusListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 删除加号
     */
    public void setDelete(String plusId) {
        // getPlus returns null when no row has this id; List.remove(null) then removes nothing
        // unless a null row exists, and the list is redrawn anyway.
        AppointmentOutpatientDTO plus = getPlus(plusId);
        list.remove(plus);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first row whose id equals plusId, or null; plusId must be
     * non-null because equals is called on it.
     */
    private AppointmentOutpatientDTO getPlus(String plusId) {
        AppointmentOutpatientDTO plus;
        for (int i = 0; i < list.size(); i++) {
            plus = list.get(i);
            if (plusId.equals(plus.id)) {
                return plus;
            }
        }
        return null;
    }

    @Override
    protected Hodler onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_item, null);
        return new Hodler(view);
    }

    @Override
    protected void onCreateData(Hodler holder, int position) {
        AppointmentOutpatientDTO dto = list.get(position);
        Date docReadTime = dto.docReadTime;
        // A null docReadTime means the doctor has not opened this request yet, so the unread
        // marker shows; any stored time hides it.
        holder.plusReadTv.setVisibility(docReadTime == null ? View.VISIBLE : View.GONE);
        holder.patNameTv.setText(dto.compatName);
        holder.plusTimeTv.setText("发起时间:  " + DateUtile.getDateFormat(dto.createTime, DateUtile.DATA_FORMAT_YMD));
        holder.plusSexAndAge.setText(dto.getSex() + "  " + dto.compatAge + "岁");

        //显示头像
        ImageLoadingUtile.loadingCircle(context, dto.patAvatar, DefaultData.getPatPortrait(), holder.patIv);
        //判断是否复诊患者
        //numStatus： APPLYING申请中，AGREED同意，REFUSED拒绝
        TextView tagTv = holder.patTagTv;
        String numStatus = dto.numStatus;
        // Only an AGREED status shows the return-visit tag; any other status hides it, which also
        // clears a tag left behind on a recycled holder.
        if (numStatus.equals("AGREED")) {
            tagTv.setText("复诊患者");
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }

        //赋予处理状态
        TextView stateTv = holder.plusStateTv;
        String stateStr = "";
        // Fallback used when numStatus matches none of the three values below, giving empty text
        // in this colour.
        int color = 0xFFFFFFFF;
        // The three checks exclude each other because numStatus holds one value; for example
        // "REFUSED" sets only the refused label and its colour.
        if ("APPLYING".equals(numStatus)) {
            stateStr = "待处理";
            color = 0xFFFFC149;
        }
        if ("AGREED".equals(numStatus)) {
            stateStr = "已同意";
            color = 0xFF0893FF;
        }
        if ("REFUSED".equals(numStatus)) {
            stateStr = "已拒绝";
            color = 0xFFE94746;
        }

        stateTv.setText(stateStr);
        stateTv.setTextColor(color);
    }

    /**
     * Marks the row read by setting docReadTime to now, which onCreateData turns into a hidden
     * unread marker; an unknown id changes nothing but still triggers a redraw.
     */
    public void setRead(String plusId) {
        AppointmentOutpatientDTO plus = getPlus(plusId);
        if (plus != null) {
            plus.docReadTime =new Date();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the seven item views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class Hodler extends BaseHolder {
        private ImageView patIv;
        private TextView plusReadTv;
        private TextView patNameTv;
        private TextView plusSexAndAge;
        private TextView patTagTv;
        private TextView plusTimeTv;
        private TextView plusStateTv;

        public Hodler(View itemView) {
            super(itemView);
            patIv = (ImageView) itemView.findViewById(R.id.pat_iv);
            plusReadTv = (TextView) itemView.findViewById(R.id.plus_read_tv);
            patNameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            plusSexAndAge = (TextView) itemView.findViewById(R.id.plus_sex_and_age);
            patTagTv = (TextView) itemView.findViewById(R.id.pat_tag_tv);
            plusTimeTv = (TextView) itemView.findViewById(R.id.plus_time_tv);
            plusStateTv = (TextView) itemView.findViewById(R.id.plus_state_tv);
        }
    }

}
