/*
 * Shows patients picked for referral, and each row holds the name, the ID card number, the
 * outpatient record number and a gender-based default portrait. Rows are reused through the view
 * tag. When the gender is missing, it is taken from the ID card number if that number is valid.
 */
package mpat.ui.adapter.pat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.IdCardUtil;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.details.PatReferral;

/**
 * 选中患者列表
 */
public class PatSerchReferralAdapter extends AbstractListAdapter<PatReferral> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pat_referral, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PatReferral details = list.get(position);

        // The first row has no divider above it.
        viewHolder.lineView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);


        String idcard = details.idcard;
        String gender = details.patSex;
        viewHolder.patNameTv.setText(details.name);
        // The age field is used to show the ID card number.
        viewHolder.patAgeTv.setText(idcard);
        String medicalRecord = details.medicalRecord;
        // A missing record number shows as the label alone, without null text.
        if (medicalRecord == null) {
            medicalRecord = "";
        }
        viewHolder.patNumberTv.setText("门诊号："+medicalRecord);
        // 未填写性别时从身份证号推断
        if (TextUtils.isEmpty(gender)&&IdCardUtil.validateCard(idcard)){
            gender= IdCardUtil.getCradGender(idcard);
        }
        // The portrait is always a local resource, and no image is loaded from the network here.
        viewHolder.patHeadIv.setImageResource(DefaultData.getPatPortrait(gender));
        return convertView;
    }

    class ViewHolder {

        View lineView;
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patNumberTv;

        ViewHolder(View convertView) {
            lineView = convertView.findViewById(R.id.line_view);
            patHeadIv = (ImageView) convertView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) convertView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) convertView.findViewById(R.id.pat_age_tv);
            patNumberTv = (TextView) convertView.findViewById(R.id.pat_number_tv);
        }
    }

}
