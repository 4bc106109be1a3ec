/*
 * Shows referral tags as toggleable chips and reports which ones are chosen. Each row's selected
 * look mirrors the tag's isOption flag. A tap on the row flips that flag and redraws the list, and
 * getTagOption reads the flags back into one string.
 */
package mpat.ui.adapter.referral;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import mpat.R;
import mpat.net.res.referral.ReferralTag;

public class ReferralTagAdapter extends AbstractRecyclerAdapter<ReferralTag, ReferralTagAdapter.ViewHolder> {
    private Context context;

    public ReferralTagAdapter(Context context) {
        this.context = context;
    }


    /**
     * Joins the dicValue of the chosen tags with commas in list order, or returns an empty string
     * if none is chosen. Example: A chosen, B not, C chosen gives "A,C". A chosen tag whose value
     * is empty leaves the result empty, so the next chosen tag starts it without a comma.
     */
    public String getTagOption() {
        String option = "";
        for (int i = 0; i < list.size(); i++) {
            ReferralTag referralTag = list.get(i);
            if (referralTag.isOption) {//选中
                if (TextUtils.isEmpty(option)) {//第一次
                    option = referralTag.dicValue;
                } else {
                    option = option + "," + referralTag.dicValue;
                }
            }
        }
        return option;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pat_item_referral_tag, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder viewHolder, int i) {
        ReferralTag referralTag = list.get(i);
        viewHolder.tagTv.setText(referralTag.dicValue);
        viewHolder.tagTv.setSelected(referralTag.isOption);

        // The OnClick carries this row's position, which comes back as the position argument of
        // onViewClick.
        viewHolder.itemView.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(i));
    }

    @Override
    public void onViewClick(View v, int position, int viewId) {
        ReferralTag referralTag = list.get(position);
        referralTag.isOption = !referralTag.isOption;
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseHolder {

        private TextView tagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }

}
