/*
 * Renders a list of evaluation records, one row per EvaluateRes. Each row takes its star score,
 * source text, content and creation time from the record's SysComment, and the patient name and
 * avatar from its Pat. createView reuses a recycled row when one is passed in, so child views are
 * found only once, through a ViewHolder stored as the row's tag.
 */
package dranodor.ui.adapter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.SysComment;

public class GradeAdapter extends AbstractListAdapter<EvaluateRes> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder saved earlier is read back, which
        // works only because every recycled row was built by this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EvaluateRes res = list.get(position);
        SysComment comment = res.sysComment;
        Pat pat = res.userPat;
        // The score string is parsed with 0.0F as the fallback value, so the rating bar shows zero
        // stars when that fallback is returned.
        float score = NumberUtile.getStringToFloat(comment.score, 0.0F);
        holder.gradeRb.setRating(score);
        holder.gradeSourceTv.setText(comment.getModuleDiyStr());
        holder.gradeContextTv.setText(comment.content);
        String time = DateUtile.getTime(comment.createTime);
        holder.gradeTimeTv.setText("    |    " + time);

        holder.patNameIv.setText(pat.getPatNameHint());
        ImageLoadingUtile.loadingCircle(parent.getContext(), pat.patAvatar, R.mipmap.default_head_pat, holder.patHeadIv);
        return convertView;
    }

    /**
     * Caches the six child views of one row so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        RatingBar gradeRb;
        TextView gradeSourceTv;
        TextView gradeContextTv;
        TextView gradeTimeTv;
        ImageView patHeadIv;
        TextView patNameIv;

        ViewHolder(View convertView) {
            gradeRb = (RatingBar) convertView.findViewById(R.id.grade_rb);
            gradeSourceTv = (TextView) convertView.findViewById(R.id.grade_source_tv);
            gradeContextTv = (TextView) convertView.findViewById(R.id.grade_context_tv);
            gradeTimeTv = (TextView) convertView.findViewById(R.id.grade_time_tv);
            patHeadIv = (ImageView) convertView.findViewById(R.id.pat_head_iv);
            patNameIv = (TextView) convertView.findViewById(R.id.pat_name_iv);
        }
    }

}
