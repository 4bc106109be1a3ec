/*
 * Renders one day's schedule entries as rows of hos_item_dept_docs_time, building the name line
 * from name and title for doctors and using a fixed label otherwise. Each row's status text,
 * color, price and time come from the WsScheme returned by getScheme(). The type given at
 * construction decides whether the fee sits in the price view or replaces the status text.
 * Dividers follow this entry's and the previous entry's isDoc(), with both hidden on the first
 * row.
 */
package mhos.ui.adapter.doc;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import mhos.R;
import mhos.net.res.doc.WsScheme;
import mhos.net.res.doc.YyghYyysVo;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

public class HosDeptDocsTimeItemAdapter1 extends AbstractListAdapter<YyghYyysVo> {
    private Context context;
    /**
     * With 1 the price view is always cleared and a bookable fee moves into the status text; other
     * values leave the price as set from the scheme.
     */
    private int type;

    public HosDeptDocsTimeItemAdapter1(Context c, int type) {
        this.context = c;
        this.type = type;
    }

    class ViewHolder {
        View line1View;
        View line2View;
        ImageView userIv;
        TextView userStateTv;
        TextView userPriceTv;
        TextView nameTv;
        TextView userGoodsTv;
        TextView userNumberTv;

        ViewHolder(View v) {
            line1View = v.findViewById(R.id.line_1_view);
            line2View = v.findViewById(R.id.line_2_view);
            userIv = v.findViewById(R.id.user_iv);
            userStateTv = v.findViewById(R.id.user_state_tv);
            userPriceTv = v.findViewById(R.id.user_price_tv);
            nameTv = v.findViewById(R.id.name_tv);
            userGoodsTv = v.findViewById(R.id.user_goods_tv);
            userNumberTv = v.findViewById(R.id.user_number_tv);
        }
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hos_item_dept_docs_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int docImg;
        YyghYyysVo item = list.get(position);
        boolean isDoc = item.isDoc();
        String yszc = item.yszc;
        yszc = yszc == null ? "" : yszc;

        if (isDoc) {
            Spanned spanned = StringUtile.getHtmlSmall(new String[]{item.ysxm}, new String[]{"　" + yszc});
            holder.nameTv.setText(spanned);
        } else {
            holder.nameTv.setText("普通号");
        }

        String goodat = item.goodat;
        goodat = TextUtils.isEmpty(goodat) ? "暂未填写" : goodat;
        if (isDoc) {
            holder.userGoodsTv.setText("擅长：" + goodat);
        } else {
            holder.userGoodsTv.setText(item.yymc);
        }
        // The scheme is used without a null check, so each entry must return one.
        WsScheme wsScheme = item.getScheme();
        String schstate = wsScheme.getSchstate();
        String sch = getFullValue(schstate);
        holder.userStateTv.setText(sch);
        // Only state "0" shows the fee, as regfee followed by "元", so "10" gives "10元". Every
        // other state is grey with an empty price.
        if ("0".equals(schstate)) {
            holder.userStateTv.setTextColor(0xff0893ff);
            holder.userPriceTv.setText(wsScheme.regfee + "元");
        } else {
            holder.userStateTv.setTextColor(0xff999999);
            holder.userPriceTv.setText("");
        }

        holder.userNumberTv.setText(wsScheme.getTime());

        docImg = !isDoc ? R.mipmap.hos_dept : DefaultData.getDocPortrait();
        ImageLoadingUtile.loadingCircle(context, item.yszpwjm, docImg, holder.userIv);
        // These type 1 steps come after the general state handling so they override it. For state
        // "0", the status label is replaced by the fee in orange 0xffe8541e.
        if (type == 1) holder.userPriceTv.setText("");

        if (type == 1 && "0".equals(schstate)) {
            holder.userStateTv.setText(wsScheme.regfee + "元");
            holder.userStateTv.setTextColor(0xffe8541e);
        }


        boolean isLastDoc;
        if (position > 0) {
            YyghYyysVo last = list.get(position - 1);
            isLastDoc = !last.isDoc();
        } else {
            isLastDoc = false;
        }

        // Every previous/current combination sets both dividers, since recycled rows keep their
        // old visibility. isLastDoc is true when the previous entry is not a doctor. After a
        // non-doctor, a non-doctor gets line2 and a doctor gets line1. After a doctor, a doctor
        // gets line2 and a non-doctor gets line1.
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

        if (isLastDoc == false && (!isDoc)) {
            holder.line1View.setVisibility(View.VISIBLE);
            holder.line2View.setVisibility(View.GONE);
        }

        // Runs last so the first row hides both dividers whatever the blocks above chose.
        if (position == 0) {
            holder.line1View.setVisibility(View.GONE);
            holder.line2View.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns three U+3000 ideographic spaces for null or any code outside "0" to "3". The codes
     * differ from HosDeptDocsExpertAdapter1.getFullValue: the label given there for "2" is given
     * here for "3".
     */
    public String getFullValue(String isFull) {
        String value = "\u3000\u3000\u3000";
        value = "0".equals(isFull) ? "预约" : value;
        value = "1".equals(isFull) ? "停诊" : value;
        value = "2".equals(isFull) ? "已结束" : value;
        value = "3".equals(isFull) ? "已满" : value;
        return value;
    }
}
