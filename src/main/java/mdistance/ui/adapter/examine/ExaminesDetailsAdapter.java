/*
 * Fills detail rows from JIANYANJGXX records in one of two modes chosen by the isBody flag. The
 * default mode shows lab results with a coloured value and an arrow for the result state. The
 * other mode shows body-exam fields as plain text. Every row also gets decoration that depends on
 * whether it is the last one, so the list ends with a spacer and its own background.
 */
package mdistance.ui.adapter.examine;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import mdistance.R;
import mdistance.net.res.examine.JIANYANJGXX;

public class ExaminesDetailsAdapter extends AbstractListAdapter<JIANYANJGXX> {

    /**
     * The flag is read on each createView call. Call isBody before rows are drawn, because rows
     * already on screen keep the old mode until they are redrawn.
     */
    private boolean isBody;

    public void isBody(boolean isBody) {
        this.isBody = isBody;
    }

    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (null == view) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            view = from.inflate(R.layout.examine_details_item, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        JIANYANJGXX item = list.get(position);
        if (!isBody) {
            //数据
            onExamine(holder, item);
        } else {
            //身体
            onBody(holder, item);
        }

        // Both branches set the background and both line views. This matters because a reused row
        // may last have been the final one, and without the reset its spacer and background would
        // carry over.
        if (position == list.size() - 1) {
            holder.itemViewLl.setBackgroundResource(R.drawable.examine_item_2_bg);
            holder.lineView.setVisibility(View.GONE);
            holder.lineSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.itemViewLl.setBackgroundColor(Color.WHITE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.lineSpaceView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Body mode takes the name from itemname and the value from medicalexamresult, and takes the
     * reference text from getRefrangeDown rather than getRefrange. It sets no colour and adds no
     * arrow.
     */
    private void onBody(Holder holder, JIANYANJGXX item) {
        holder.examineNameTv.setText(item.itemname);
        holder.examineAmountTv.setText(item.unit);
        holder.examineValueTv.setText(item.medicalexamresult);
        holder.examineValueReferTv.setText("参考值：" + item.getRefrangeDown());
    }

    private void onExamine(Holder holder, JIANYANJGXX item) {
        holder.examineNameTv.setText(item.assayitemname);
        holder.examineAmountTv.setText(item.unit);
        holder.examineValueReferTv.setText("参考值：" + item.getRefrange());

        // Any state other than 1 to 4, including the fallback of 0, takes the default branch. That
        // branch shows grey text with no arrow.
        int state = NumberUtile.getStringToInt(item.resultstate, 0);
        String result = item.result;
        // Blue is the starting colour, and only states 3 and 4 keep it. For example, result "5.2"
        // with state 2 shows "5.2↑" in red, and with state 3 it shows "5.2↓" in blue.
        int resultColor = 0xff239fff;
        switch (state) {
            case 1:
                result += "↑";
                resultColor = 0xffff0000;
                break;
            case 2:
                result += "↑";
                resultColor = 0xffff0000;
                break;
            case 3:
                result += "↓";
                break;
            case 4:
                result += "↓";
                break;
            default:
                resultColor = 0xff999999;
                break;
        }
        holder.examineValueTv.setTextColor(resultColor);
        holder.examineValueTv.setText(result);
    }

    /**
     * Caches the views of one detail row: the name, value, unit and reference texts, the divider,
     * the end spacer and the outer layout.
     */
    class Holder {
        private TextView examineNameTv;
        private TextView examineValueTv;
        private TextView examineAmountTv;
        private TextView examineValueReferTv;
        private View lineView;
        private View lineSpaceView;

        private LinearLayout itemViewLl;

        public Holder(View view) {
            examineNameTv = view.findViewById(R.id.examine_name_tv);
            examineValueTv = view.findViewById(R.id.examine_value_tv);
            examineAmountTv = view.findViewById(R.id.examine_amount_tv);
            examineValueReferTv = view.findViewById(R.id.examine_value_refer_tv);
            lineView = view.findViewById(R.id.line_view);
            itemViewLl = view.findViewById(R.id.item_view_ll);
            lineSpaceView = view.findViewById(R.id.line_space_view);
        }
    }
}
