/*
 * Renders each YyghYyysVo schedule entry as a row of hos_item_dept_docs_expert, reusing rows
 * through a ViewHolder kept in the view's tag. Entries whose isDoc() is true show their title and
 * specialty. The others show hospital name yymc and department name ksmc in those slots, with a
 * department image in place of a portrait. The schstate code picks a status label and color, and
 * two dividers are chosen by comparing each entry's isDoc() with the previous entry's.
 */
package mhos.ui.adapter.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mhos.R;
import mhos.net.res.doc.YyghYyysVo;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

public class HosDeptDocsExpertAdapter1 extends AbstractListAdapter<YyghYyysVo> {
    private Context context;

    public HosDeptDocsExpertAdapter1(Context c) {
        this.context = c;
    }

    class ViewHolder {
        View line1View;
        View line2View;
        ImageView userIv;
        TextView userOtherTv;
        TextView nameTv;
        TextView userWorkTv;
        TextView userGoodsTv;

        ViewHolder(View v) {
            line1View = v.findViewById(R.id.line_1_view);
            line2View = v.findViewById(R.id.line_2_view);
            userIv = v.findViewById(R.id.user_iv);
            userOtherTv = v.findViewById(R.id.user_other_tv);
            nameTv = v.findViewById(R.id.name_tv);
            userWorkTv = v.findViewById(R.id.user_work_tv);
            userGoodsTv = v.findViewById(R.id.user_goods_tv);
        }
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hos_item_dept_docs_expert, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YyghYyysVo item = list.get(position);

        holder.nameTv.setText(item.ysxm);
        // An empty title shows as blank and an empty specialty gets a fallback label. Both are
        // replaced below for non-doctor entries, whose yymc and ksmc are used as they are.
        String yszc = TextUtils.isEmpty(item.yszc) ? "" : item.yszc;
        String goodat = TextUtils.isEmpty(item.goodat) ? "未填写" : item.goodat;
        boolean isDoc = item.isDoc();
        if (!isDoc) {
            yszc = item.yymc;
            goodat = item.ksmc;
        }
        holder.userWorkTv.setText(yszc);
        holder.userGoodsTv.setText("擅长：" + goodat);
        holder.userOtherTv.setText(getFullValue(item.schstate));
        holder.userOtherTv.setTextColor(getFullColor(item.schstate));

        int docImg = !isDoc ? R.mipmap.hos_dept : DefaultData.getDocPortrait();
        ImageLoadingUtile.loadingCircle(context, item.yszpwjm, docImg, holder.userIv);

        // Together with the three blocks below, every case sets both dividers, which matters
        // because a recycled convertView keeps its old visibility. A non-doctor at position 0 or
        // after a doctor shows line1, and a non-doctor after a non-doctor shows line2. A doctor
        // after a non-doctor shows line1, and a doctor at position 0 or after a doctor shows
        // line2.
        if ((!isDoc) && (position == 0 || list.get(position - 1).isDoc())) {
            holder.line1View.setVisibility(View.VISIBLE);
            holder.line2View.setVisibility(View.GONE);
        }

        boolean isLastDoc;
        // isLastDoc is true when the previous entry's isDoc() is false; position 0 has no previous
        // entry and counts as false.
        if (position > 0) {
            YyghYyysVo last = list.get(position - 1);
            isLastDoc = !last.isDoc();
        } else {
            isLastDoc = false;
        }

        if (isLastDoc && (!isDoc)) {
            holder.line1View.setVisibility(View.GONE);
            holder.line2View.setVisibility(View.VISIBLE);
        }

        if (isLastDoc && isDoc) {
            holder.line1View.setVisibility(View.VISIBLE);
            holder.line2View.setVisibility(View.GONE);
        }

        if (isLastDoc == false && isDoc) {
            holder.line1View.setVisibility(View.GONE);
            holder.line2View.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Returns grey 0xff999999 for "2" and blue 0xff0893ff for any other code, null included,
     * because isFull is always false by the last line.
     */
    public int getFullColor(String num) {
        boolean isFull = "2".equals(num);
        if (isFull) {
            return 0xff999999;
        }
        return isFull ? 0xffff0000 : 0xff0893ff;
    }

    /**
     * Each assignment replaces value only when its own code matches, so at most one label applies;
     * null or a code outside "0" to "4" gives an empty string.
     */
    public String getFullValue(String isFull) {
        String value = "";
        value = "0".equals(isFull) ? "无" : value;
        value = "1".equals(isFull) ? "停诊" : value;
        value = "2".equals(isFull) ? "已满" : value;
        value = "3".equals(isFull) ? "即将" : value;
        value = "4".equals(isFull) ? "预约" : value;
        return value;
    }
}
