/*
 * Shows consult records (ConsultsRes) in a RecyclerView, with the row layout chosen by the type
 * fixed at construction. Type 3 shows department, illness, read and praise counts; any other type
 * shows the consulter tag, price, creation time and reply count. The update methods find a row by
 * consultInfo.id, change that record in place and call notifyDataSetChanged, which rebinds all
 * rows; updateReplyCountPush also moves the row to the top. For type 1, binding also picks one row
 * to carry a state banner. Tapping a row opens MDocConsultDetailsActivity with the consult id.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.Date;

import brirolin.R;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.util.DateDiff;

import modulebase.net.res.user.Doc;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

/**
 * 名称：图文咨询 Adapter
 */
public class MDocConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes, MDocConsultAdapter.ViewHolder> {

    private Context context;
    /**
     * Set only in the constructor, so every row of one adapter takes the same branch in
     * onCreateData. Types 1 and 3 hide the unread marker, 0 drops the doctor line, 1 adds the
     * state banner, and 3 uses the read and praise layout.
     */
    private int type;
    /**
     * Only written and read inside onCreateData, which recomputes it on each type-1 bind.
     */
    private int replyIndex = -1;//“有人回复”position

    public MDocConsultAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    /**
     * 更新病情  local
     */
    public void updateIllName(String consultId, String illName) {
        // Scans for the first record whose id equals consultId and renames its illness; consultId
        // must be non-null, since equals is called on it. With no match nothing is refreshed.
        boolean isUpate = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo info = list.get(i).consultInfo;
            String id = info.id;
            if (consultId.equals(id)) {
                info.setIllnessName(illName);
                isUpate = true;
                break;
            }
        }
        if (!isUpate) return;
        notifyDataSetChanged();
    }

    /**
     * 更新阅读数和点赞数 local
     */
    public void updateReadCount(String consultId, String readCount, String praiseCount) {
        // Same first-match scan; the counts are stored as the given strings and read back through
        // getReadCount and getPraiseCount in the type-3 layout.
        boolean isUpate = false;
        for (int i = 0; i < list.size(); i++) {
            ConsultInfo info = list.get(i).consultInfo;
            String id = info.id;
            if (consultId.equals(id)) {
                info.readCount = readCount;
                info.praiseCount = praiseCount;
                isUpate = true;
                break;
            }
        }
        if (!isUpate) return;
        notifyDataSetChanged();
    }

    /**
     * 更新是否有人回复 local
     */
    public void updateReplyCount(String consultId, String count) {
        ConsultInfo info = getConsult(consultId);
        if (info == null) return;
        // count goes through NumberUtile.getStringToInt with 0 as the fallback argument; unlike
        // updateReplyCountPush, the row keeps its place in the list.
        int replyCount = NumberUtile.getStringToInt(count, 0);
        info.replyCount = replyCount;
        info.lastReplyTime = new Date();
        //修改的是 已经打开了 必须设置成true
        info.isRead = "true";
        notifyDataSetChanged();
    }

    /**
     * push 增加一条回复
     */
    public void updateReplyCountPush(String consultId, String res) {
        int index = getConsultIndex(consultId);
        if (index == -1) return;

        ConsultsRes consultsRes = list.get(index);
        ConsultInfo info = consultsRes.consultInfo;
        // isCurrentCon holds when res equals consultId; either way the row is moved to position 0
        // below.
        boolean isCurrentCon = consultId.equals(res);

        // A record without consultInfo is not patched; the hosting page is asked to reload
        // instead, so context must be an MDocConsultPagerActivtity here.
        if (info == null) {
            ((MDocConsultPagerActivtity) context).doRequest();
            return;
        }
        // replyCount goes through its string form and back, then gains one: 2 becomes "2", then 2,
        // then 3.
        int previous = NumberUtile.getStringToInt(String.valueOf(info.replyCount), 0);
        info.replyCount = previous + 1;
        info.lastReplyTime = new Date();

        // Both branches move the record to the top, e.g. index 4 of 6 becomes index 0 and rows 0
        // to 3 shift to 1 to 4. Only a push for another consult also flips a read record back to
        // unread.
        if (isCurrentCon) {//当前会话
            list.remove(index);
            list.add(0, consultsRes);
            notifyDataSetChanged();
        } else {//其他会话
            if (consultsRes.isRead()) {//已读
                info.isRead = "false";
            }
            list.remove(index);
            list.add(0, consultsRes);
            notifyDataSetChanged();
        }
    }


    /*删除*/
    public void deleteConsult(String consultId) {
        // Removes only the first record with that id; an unknown id changes nothing.
        int index = getConsultIndex(consultId);
        if (index == -1) return;
        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 更新为已读
     */
    public void updateIsRead(String consultId) {
        int index = getConsultIndex(consultId);
        if (index == -1) return;

        ConsultsRes consultsRes = list.get(index);
        if (consultsRes == null) return;
        // Already-read records return early, so no redundant refresh happens.
        if (consultsRes.isRead()) return;
        consultsRes.setReadAll();
        notifyDataSetChanged();
    }

    /**
     * 更新为完成
     */
    public void updateConsultComplete(String consultId) {
        ConsultInfo info = getConsult(consultId);
        if (info == null) return;
        // Stores the status as the string "4" and rebinds; ids not in the list are ignored.
        info.consultStatus = "4";
        notifyDataSetChanged();
    }


    /**
     * Linear scan returning the first matching ConsultInfo, or null. Each record's consultInfo is
     * read without a null check, so it must be present.
     */
    private ConsultInfo getConsult(String consultId) {
        for (int i = 0; i < list.size(); i++) {
            ConsultsRes consultsRes = list.get(i);
            ConsultInfo info = consultsRes.consultInfo;
            String id = info.id;
            if (consultId.equals(id)) {
                return info;
            }
        }
        return null;
    }


    /**
     * Same scan as getConsult but returns the index, or -1 when nothing matches; every caller
     * checks for -1 before touching the list.
     */
    private int getConsultIndex(String consultId) {
        for (int i = 0; i < list.size(); i++) {
            ConsultsRes consultsRes = list.get(i);
            ConsultInfo info = consultsRes.consultInfo;
            String id = info.id;
            if (consultId.equals(id)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_consult, null);
        return new ViewHolder(root);
    }


    /**
     * 设置数据
     */
    @Override
    protected void onCreateData(ViewHolder holder, int position) {

        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;
        boolean isRead = consultsRes.isRead();

        // The unread marker shows only for unread records, and only when type is neither 1 nor 3.
        int unReadStatus = isRead ? View.GONE : View.VISIBLE;
        unReadStatus = (type == 1 || type == 3) ? View.GONE : unReadStatus;
        holder.briroLinUnreadTv.setVisibility(unReadStatus);

        Doc userDocVo = consultsRes.userDocVo;

        if (type != 3) {

            // A non-empty illness name becomes a bracketed tag with two leading spaces, e.g.
            // "Cold" gives "  [Cold]"; an empty one stays empty.
            String illName = consultInfo.getIllnessName();
            if (!TextUtils.isEmpty(illName)) {
                illName = "  [" + illName + "]";
            }

            // Pay fee is divided by 100 before formatting, e.g. 2550 becomes 25.5.
            float price = consultInfo.getPayFee() / 100f;
            holder.briroLinPriceTv.setText(StringUtile.getPrice(price));//病人支付的钱
            //标签
            String tag = "[" + consultInfo.consulterName
                    + " " + DefaultData.getSex(consultInfo.consulterGender)
                    + " " + consultInfo.getConsulterAge() + "]";
            holder.mTag1Tv.setText(tag);
            holder.mTag2Tv.setText(illName);
            holder.mTag2Tv.setEllipsize(TextUtils.TruncateAt.END);
            holder.mTag3Tv.setVisibility(View.GONE);
            holder.mTag4Tv.setVisibility(View.GONE);


            // replyText starts empty for type 0 and as "暂无回复" otherwise, and any non-zero count
            // replaces it. With time T, type 0 and 0 replies give "T创建"; type 2 and 3 replies give
            // "T创建  |  3条回复".
            int replyCount = consultInfo.getReplyCount();
            String ruleTime = DateUtile.getTime(consultInfo.createTime);//新建时间
            String replyText = type == 0 ? "" : "暂无回复";
            replyText = replyCount != 0 ? (replyCount + "条回复") : replyText;

            String createTime = ruleTime + "创建"
                    + (TextUtils.isEmpty(replyText) ? "" : ("  |  " + replyText));
            holder.briroLinTimeTv.setText(createTime);


            // The time line shows, while the see and praise views belong to the type-3 layout.
            holder.briroLinTimeTv.setVisibility(View.VISIBLE);
            holder.briroLinZanTv.setVisibility(View.GONE);
            holder.briroLinSeeTv.setVisibility(View.GONE);

        } else {
            // Type 3 reads the department name from userDocVo, so a record without it cannot be
            // bound here.
            holder.mTag1Tv.setVisibility(View.GONE);
            holder.mTag2Tv.setVisibility(View.GONE);
            holder.mTag3Tv.setText(userDocVo.deptName);
            String illName = consultInfo.getIllnessName();

            // The illness tag is hidden when the name is empty.
            int vis = TextUtils.isEmpty(illName) ? View.GONE : View.VISIBLE;
            holder.mTag4Tv.setText(illName);
            holder.mTag4Tv.setVisibility(vis);
            holder.mTag4Tv.setEllipsize(TextUtils.TruncateAt.END);

            holder.briroLinPriceTv.setVisibility(View.GONE);
            String readCount = consultInfo.getReadCount();
            String praiseCount = consultInfo.getPraiseCount();
            // E.g. readCount "12" shows as "看过12   |", followed by the praise count in its own
            // view, marked selected when isZan holds.
            holder.briroLinSeeTv.setText("看过" + readCount + "   |");
            holder.briroLinSeeTv.setCompoundDrawables(null, null, null, null);
            holder.briroLinZanTv.setText(praiseCount);
            holder.briroLinZanTv.setSelected(consultsRes.isZan());

            holder.briroLinTimeTv.setVisibility(View.GONE);
            holder.briroLinZanTv.setVisibility(View.VISIBLE);
            holder.briroLinSeeTv.setVisibility(View.VISIBLE);
        }


        //病情描述
        holder.briroLinTextTv.setText(consultInfo.consultContent);
        // Content is capped at two lines and cut at the end.
        holder.briroLinTextTv.setLines(2);
        holder.briroLinTextTv.setEllipsize(TextUtils.TruncateAt.END);

        //病情图片
        ArrayList<String> consultImages = consultsRes.getImageUrls();
        // Pictures show only when there is at least one and type is not 3; ImagesLayout is given
        // an Activity, so context must be one.
        if (consultImages != null && consultImages.size() != 0 && type != 3) {
            holder.briroLinImsgeTv.setImage((Activity) context, consultImages, false);
            holder.briroLinImsgeTv.setVisibility(View.VISIBLE);
        } else {
            holder.briroLinImsgeTv.setVisibility(View.GONE);
        }


        // Type 0 ignores the answering doctor: the head image is hidden, and the name view shows
        // the creation time from DateDiff instead.
        userDocVo = type == 0 ? null : userDocVo;
        if (userDocVo == null) {
            holder.mDocResponseHeadIv.setVisibility(View.GONE);
            holder.mDocResponseNameIv.setVisibility(View.VISIBLE);
            holder.mDocResponseNameIv.setText(DateDiff.CalculateTime(consultInfo.createTime) + "创建");
        } else {
            String docName = userDocVo.docName;
            // The doctor name and "回答" get separate colours in one styled string; the avatar falls
            // back to the portrait DefaultData picks for the doctor's gender.
            Spanned spand = StringUtile.getHtmlColor(new String[]{"#3d9bff", "#999999"}, new String[]{docName, "回答"});

            ImageLoadingUtile.loadingCircle(context, userDocVo.docAvatar
                    , DefaultData.getDocPortrait(userDocVo.docGender), holder.mDocResponseHeadIv);
            holder.mDocResponseNameIv.setText(spand);
            holder.mDocResponseHeadIv.setVisibility(View.VISIBLE);
            holder.mDocResponseNameIv.setVisibility(View.VISIBLE);
        }

        //没有人回复
        if (userDocVo == null && type == 1) {
            holder.mDocResponseNameIv.setText("暂无医生回答");
            holder.mDocResponseNameIv.setTextColor(0xFFFF4081);
            holder.mDocResponseNameIv.setVisibility(View.VISIBLE);
        }

        /*进行中--已有人回复*/
        holder.consultStateLl.setVisibility(View.GONE);

        // The banner was hidden just above, so recycled rows drop it; only type 1 goes on to pick
        // a row to show it on.
        if (type != 1) return;
        boolean isHandler = !TextUtils.isEmpty(consultInfo.handlerId);//抢单医生
        // replyIndex is the first position in the list whose consult has a handler; only that row
        // gets the "已有医生回答" banner.
        replyIndex = -1;
        // Rescans the whole list on every bind; after an update, notifyDataSetChanged rebinds all
        // rows, so each sees the same replyIndex.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).consultInfo.handlerId)) {
                replyIndex = i;
                break;
            }
        }


        // Row 0 without a handler shows "无人回答" and stops. E.g. with handlers at rows 2 and 4, row
        // 0 gets that text, row 2 gets "已有医生回答" and row 4 gets nothing. If row 0 has a handler,
        // replyIndex is 0 and row 0 gets "已有医生回答".
        if (position == 0 && !isHandler) {
            holder.consultStateTextTv.setText("无人回答");
            holder.consultStateLl.setVisibility(View.VISIBLE);
            return;
        }

        if (position == replyIndex) {
            holder.consultStateTextTv.setText("已有医生回答");
            holder.consultStateLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 单击事件
     */
    @Override
    public void onItemViewClick(View view, int position) {
        // The details page receives the consult id as its only string argument.
        ActivityUtile.startActivity(MDocConsultDetailsActivity.class
                , new String[]{list.get(position).getConsultId()});
    }


    /**
     * Looks each row view up once, when the holder is created.
     */
    class ViewHolder extends BaseHolder {

        private View mSpaceView;
        private TextView briroLinPriceTv;
        private TextView briroLinUnreadTv;
        private TextView mTag1Tv;
        private TextView mTag2Tv;
        private TextView mTag3Tv;
        private TextView mTag4Tv;
        private TextView briroLinTextTv;
        private ImagesLayout briroLinImsgeTv;
        private ImageView mDocResponseHeadIv;
        private TextView mDocResponseNameIv;
        private TextView briroLinTimeTv;
        private TextView briroLinZanTv;
        private TextView briroLinSeeTv;
        private LinearLayout consultStateLl;
        private TextView consultStateTextTv;


        public ViewHolder(View itemView) {
            super(itemView);

            mSpaceView = itemView.findViewById(R.id.space_view);
            briroLinPriceTv = (TextView) itemView.findViewById(R.id.consult_price_tv);
            briroLinUnreadTv = (TextView) itemView.findViewById(R.id.consult_unread_tv);
            mTag1Tv = (TextView) itemView.findViewById(R.id.tag_1_tv);
            mTag2Tv = (TextView) itemView.findViewById(R.id.tag_2_tv);
            mTag3Tv = (TextView) itemView.findViewById(R.id.tag_3_tv);
            mTag4Tv = (TextView) itemView.findViewById(R.id.tag_4_tv);
            briroLinTextTv = (TextView) itemView.findViewById(R.id.consult_text_tv);
            briroLinImsgeTv = (ImagesLayout) itemView.findViewById(R.id.consult_imsge_tv);
            mDocResponseHeadIv = (ImageView) itemView.findViewById(R.id.doc_response_head_iv);
            mDocResponseNameIv = (TextView) itemView.findViewById(R.id.doc_response_name_iv);
            briroLinTimeTv = (TextView) itemView.findViewById(R.id.consult_time_tv);
            briroLinZanTv = (TextView) itemView.findViewById(R.id.consult_zan_tv);
            briroLinSeeTv = (TextView) itemView.findViewById(R.id.consult_see_tv);

            consultStateLl = (LinearLayout) itemView.findViewById(R.id.consult_state_ll);
            consultStateTextTv = (TextView) itemView.findViewById(R.id.consult_state_text_tv);

        }
    }


    // The pages read the row count to show their empty message.
    @Override
    public int getChildCount() {
        return super.getChildCount();
    }
}
