/*
 * Binds each income-extract record to a row showing a transaction time and a formatted amount.
 * Apply records show their creation time with an icon. Other records show their payout time with
 * no icon.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.other.APKInfo;

import dranodor.R;
import dranodor.net.res.income.IncomeExtractRes;

public class DocIncomeExtractAdapter extends AbstractListAdapter<IncomeExtractRes> {
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_extract,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        IncomeExtractRes extract = list.get(position);

        boolean record = extract.isApplyRecord();
        //交易时间：申请记录显示创建时间（带图标），否则显示出账时间
        if(record){
            // Apply records get the money icon beside the creation time, spaced 5dp from the text.
            TextViewManager.setText(parent.getContext(),holder.moneyTimeTv,R.mipmap.income_money_icon,
                    DateUtile.getDateFormat(extract.createTime,DateUtile.DATA_FORMAT_MD_HM_2),0);
            holder.moneyTimeTv.setCompoundDrawablePadding((int) APKInfo.getInstance(). getDIPTOPX(5));
        }else {
            // Clears the icon and padding, because a recycled view may still carry them from an
            // apply-record row.
            holder.moneyTimeTv.setCompoundDrawables(null, null, null, null);
            holder.moneyTimeTv.setCompoundDrawablePadding(0);
            holder.moneyTimeTv.setText(DateUtile.getDateFormat(extract.outTime,DateUtile.DATA_FORMAT_MD_HM_2));
        }
        // makeFee is turned into a string, parsed with 0 as the fallback, divided by 100 and then
        // formatted by StringUtile.getPrice.
        float price = NumberUtile.getStringToFloat(extract.makeFee + "", 0F) / 100F;
        holder.moneyTv.setText(StringUtile.getPrice(price));            //价钱

        // The first row hides its divider line; all other rows show it.
        int visibility=position==0?View.GONE:View.VISIBLE;
        holder.lineView.setVisibility(visibility);

        return convertView;
    }

    class ViewHolder {
        private TextView moneyTimeTv;
        private TextView moneyTv;
        private View lineView;

        ViewHolder(View view) {
            moneyTimeTv = (TextView) view.findViewById(R.id.money_time_tv);
            moneyTv = (TextView) view.findViewById(R.id.money_tv);
            lineView = view.findViewById(R.id.line_view);
        }
    }
}
