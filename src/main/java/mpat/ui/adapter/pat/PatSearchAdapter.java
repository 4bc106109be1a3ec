/*
 * Shows patient search results as a flat list in the same row layout as the sectioned patient
 * list. Each row reuses its ViewHolder through the view tag and shows the name, age, a VIP badge
 * and a circular avatar. The letter header and the selection icon are always hidden.
 */
package mpat.ui.adapter.pat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;

/**
 * 搜索到的患者列表
 */
public class PatSearchAdapter extends AbstractListAdapter<PatDetails> {


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to reuse, and otherwise the holder
        // stored in the tag is taken back.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PatDetails details = list.get(position);
        viewHolder.patTagTv.setVisibility(View.GONE);
        // Only the first row has no divider above it.
        viewHolder.lineView.setVisibility(position>0?View.VISIBLE:View.GONE);
        viewHolder.patNameTv.setText(details.getName());
        // The age is followed by a years suffix.
        viewHolder.patAgeTv.setText(details.getAge() + "岁");
        viewHolder.patVipIv.setVisibility(details.isVip() ? View.VISIBLE : View.GONE);
        Pat pat = details.getUserPat();
        // The gender-based default portrait is passed to the image loader along with the avatar.
        ImageLoadingUtile.loadingCircle(parent.getContext(), pat.patAvatar, DefaultData.getPatPortrait(pat.patGender), viewHolder.patHeadIv);
        // Search rows offer no selection, unlike subclasses of the sectioned list.
        viewHolder.patOptionIv.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {

        TextView patTagTv;
        View lineView;
        ImageView patOptionIv;
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patVipIv;

        ViewHolder(View convertView) {
            patTagTv = (TextView) convertView.findViewById(R.id.pat_tag_tv);
            lineView = convertView.findViewById(R.id.line_view);
            patOptionIv = (ImageView) convertView.findViewById(R.id.pat_option_iv);
            patHeadIv = (ImageView) convertView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) convertView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) convertView.findViewById(R.id.pat_age_tv);
            patVipIv = (TextView) convertView.findViewById(R.id.pat_vip_iv);
        }
    }

}
