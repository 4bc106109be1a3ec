/*
 * Binds each income record to a list row showing the patient name and avatar, the income item, a
 * signed amount and a formatted time. Rows are recycled through a ViewHolder kept in the view tag.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.income.IncomeSourceRes;

//收入adapter
public class DocIncomeAdapter extends AbstractListAdapter<IncomeSourceRes> {


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated without a parent; the holder is stored in the tag so recycled views skip
            // the findViewById lookups.
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        IncomeSourceRes incomeSourceRes = list.get(position);
        holder.nameTv.setText(incomeSourceRes.patName);        //患者姓名
        // When the patient has no avatar, the default patient portrait is used as the placeholder.
        ImageLoadingUtile.loadingCircle(parent.getContext(), incomeSourceRes.patAvatar, DefaultData.getPatPortrait(null),holder.patIv);     //患者头像
        holder.contentTv.setText(incomeSourceRes.getIncomeProject());

        // The amount string is parsed with 0 as the fallback and divided by 100. For example,
        // "-1250" becomes -12.5.
        float price = NumberUtile.getStringToFloat(incomeSourceRes.amount, 0F) / 100F;
        String ph = "";
        // The sign is added by hand and the value printed with Math.abs, so -12.5 shows as "-12.5"
        // and 12.5 as "+12.5". Zero has no sign and shows as "0.0".
        if(price<0){
            ph="-";
        }else if(price>0){
            ph="+";
        }
        holder.moneyTv.setText(ph+String.valueOf(Math.abs(price)));            //价钱（需要三种状态）
        holder.dataTv.setText(DateUtile.getDateFormat(incomeSourceRes.incomeTime,DateUtile.DATA_FORMAT_MD_HM_2));//时间
        // The divider is hidden on the first row only.
        int line = position==0?View.GONE:View.VISIBLE;
        holder.lineView.setVisibility(line);
        return convertView;
    }

    static
    class ViewHolder {
        ImageView patIv;
        TextView nameTv;
        TextView contentTv;
        TextView dataTv;
        TextView moneyTv;
        View lineView;

        ViewHolder(View view) {
            patIv= (ImageView) view.findViewById(R.id.pat_iv);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            dataTv = (TextView) view.findViewById(R.id.data_tv);
            moneyTv = (TextView) view.findViewById(R.id.money_tv);
            lineView = view.findViewById(R.id.line_view);
        }
    }
}
