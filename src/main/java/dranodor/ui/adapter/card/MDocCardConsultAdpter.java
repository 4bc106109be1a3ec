/*
 * Shows consultations on a doctor's card page, each row pairing a ConsultInfo with the doctor's
 * Doc data, which supplies the department. Tapping a row looks up the consult detail activity by
 * name through the application and opens it. Tapping the praise view goes through MOnClick, which
 * shows a toast if the consult is already praised and otherwise passes the ConsultsRes to the
 * PraiseOnClickListener. onUpdate marks a consult as praised by id and adds one to its count, and
 * the praise view's selected state follows res.isZan() on the next bind.
 */
package dranodor.ui.adapter.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultsRes;

/**
 * 说明:该列表的数据由ccnsultInfo和userDocVo共同组成（实体类为consultsRes）
 */
public class MDocCardConsultAdpter extends AbstractRecyclerAdapter<ConsultsRes, MDocCardConsultAdpter.ViewHolder> {
    /**
     * Used only to resolve the detail activity class by name in onItemViewClick.
     */
    MBaseApplication application;

    public MDocCardConsultAdpter(MBaseApplication application) {
        this.application = application;
    }

    /**
     * 更新点赞状态
     *
     * @param praisedConsultId
     */
    public void onUpdate(String praisedConsultId) {
        // Returns without refreshing when the id is empty or there are no rows. Otherwise only the
        // first matching consult is changed, and the list refreshes even when no consult matched.
        if (TextUtils.isEmpty(praisedConsultId) || list == null || list.size() == 0)
            return;
        for (ConsultsRes res : list) {
            String consultId = res.getConsultId();
            if (consultId.equals(praisedConsultId)) {
                res.setPraiseState(praisedConsultId);
                res.addOneZanNum();
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_consult, null);
        return new ViewHolder(convertView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes res = list.get(position);
        Doc userDocVo = res.userDocVo;
        ConsultInfo consultInfo = res.consultInfo;
        holder.consultMsgTv.setText(consultInfo.consultContent);
        holder.consultDeptTv.setText(userDocVo.deptName);
        holder.consultIllTv.setText(consultInfo.illnessName);
        // The read count is shown after the "看过" label.
        holder.msgSeesTv.setText("看过  " + consultInfo.readCount);
        holder.msgPraiseTv.setText(consultInfo.praiseCount);
        // Each bind attaches a new MOnClick that holds this row's position.
        holder.msgPraiseTv.setOnClickListener(new MOnClick(position));
        // The selected state marks a consult that is already praised.
        holder.msgPraiseTv.setSelected(res.isZan());
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    public void setPraiseOnClickListener(PraiseOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the consult to praise; while it is null, taps on an unpraised consult do nothing.
     */
    public PraiseOnClickListener listener;

    @Override
    public void onItemViewClick(View view, int position) {
        ConsultInfo consultInfo = list.get(position).consultInfo;
        // The activity class is resolved by name on the application and started with the consult
        // id and "1" as its arguments.
        Class clazz = application.getActivityClass("MDocConsultDetailsActivity");
        ActivityUtile.startActivity(clazz, new String[]{consultInfo.id,"1"});
    }

    class ViewHolder extends BaseHolder {
        private View line;
        private TextView consultMsgTv;
        private TextView consultDeptTv;
        private TextView consultIllTv;
        private TextView msgPraiseTv;
        private TextView msgSeesTv;

        ViewHolder(View v) {
            super(v);
            line = v.findViewById(R.id.line);
            consultMsgTv = (TextView) v.findViewById(R.id.consult_msg_tv);
            consultDeptTv = (TextView) v.findViewById(R.id.consult_dept_tv);
            consultIllTv = (TextView) v.findViewById(R.id.consult_ill_tv);
            msgPraiseTv = (TextView) v.findViewById(R.id.msg_praise_tv);
            msgSeesTv = (TextView) v.findViewById(R.id.msg_sees_tv);
        }
    }

    /**
     * Reads the praise state from the list at click time, so a consult marked by onUpdate is
     * refused even before its row is rebound.
     */
    class MOnClick implements View.OnClickListener {
        int index;

        public MOnClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            ConsultsRes res = list.get(index);
            if (res.isZan()) {
                ToastUtile.showToast("您已点赞");
                return;
            }
            if (listener != null)
                listener.PraiseOnClick(res);
        }
    }

    /**
     * Implemented by the screen that sends the praise for the given consult.
     */
    public interface PraiseOnClickListener {
        void PraiseOnClick(ConsultsRes res);
    }
}
