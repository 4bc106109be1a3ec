/*
 * Shows a doctor's patients in a recycler list, with VIP patients first and the rest grouped by
 * the first letter of their names. setPats merges the two lists and records a letter index that
 * getOptionIndex answers from. onCreateData uses vipSize to decide which rows open a group with a
 * visible tag and which show a divider instead. Tapping a row opens that patient's details.
 */
package mdistance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.HashMap;
import java.util.List;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatDetailsActivity;

public class MDistanceWorkPatsAdapter extends AbstractRecyclerAdapter<PatDetails, MDistanceWorkPatsAdapter.ViewHolder> {
    /**
     * The number of leading VIP entries in list. Every position below it is a VIP row.
     */
    protected int      vipSize;
    private   Context  mContext;
    /**
     * Maps each name letter to the running count of letter runs found by setPats, not to a list
     * position.
     */
    private   HashMap<String, Integer> latters;

    public MDistanceWorkPatsAdapter(Context context) {
        latters = new HashMap<>();
        this.mContext = context;
    }

    /**
     * Expects data to hold at least two lists: index 0 is the VIP patients and index 1 is the
     * others. Their letters must be non-null, because equals is called on them.
     */
    public void setPats(List<List<PatDetails>> data) {
        List<PatDetails> pats = data.get(0);
        vipSize = pats.size();
        // addAll extends the first inner list in place, and that same list object becomes the
        // adapter's data.
        pats.addAll(data.get(1));
        this.latters.clear();
        int size = 0;
        String latter = "";
        // Each time the letter changes from the previous entry, the letter is stored with the next
        // counter value. For example, letters A,B,A,A,C give A→0, B→1, then A→2 (replacing A's
        // earlier value), then C→3.
        for (int i = 0; i < pats.size(); i++) {
            String letter = pats.get(i).getNameLetter();
            if (!letter.equals(latter)) {
                this.latters.put(letter, size++);
                latter = letter;
            }
        }
        setData(pats);
    }

    /**
     * The VIP key always answers 0. Any other letter answers the counter stored by setPats, or -1
     * if that letter never appeared.
     */
    public int getOptionIndex(String letter) {
        if ("mpat_vip".equals(letter))
            return 0;
        Integer i = latters.get(letter);
        return i != null ? i : -1;
    }

    /**
     * Counts the non-VIP entries, for example 5 entries with vipSize 2 gives 3.
     */
    public int getPatsSize() {
        return list.size() - vipSize;
    }


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_pat, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holds the views of one patient row: the group tag, the divider, the option icon, the avatar,
     * name, age and VIP marker.
     */
    class ViewHolder extends BaseHolder {
        TextView  patTagTv;
        View      lineView;
        ImageView patOptionIv;
        ImageView patHeadIv;
        TextView  patNameTv;
        TextView  patAgeTv;
        TextView  patVipIv;

        public ViewHolder(View view) {
            super(view);
            patTagTv = (TextView) view.findViewById(R.id.pat_tag_tv);
            lineView = view.findViewById(R.id.line_view);
            patOptionIv = (ImageView) view.findViewById(R.id.pat_option_iv);
            patHeadIv = (ImageView) view.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) view.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) view.findViewById(R.id.pat_age_tv);
            patVipIv = view.findViewById(R.id.pat_vip_iv);
        }
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        PatDetails item = list.get(position);
        String tag = item.getNameLetter();

        int tagTextColor;
        // VIP rows replace the letter with a "VIP" label in a different colour from the letter
        // tags.
        if (position < vipSize) {
            tag = "VIP";
            tagTextColor = 0xfff68d4f;
        } else {
            tagTextColor = 0xffcccccc;
        }
        holder.patTagTv.setText(tag);
        holder.patTagTv.setTextColor(tagTextColor);

        // A tag opens a group at the first row and at the first non-VIP row. Later VIP rows stay
        // false, so all VIPs share one header. Past vipSize, a row shows its tag only when its
        // letter differs from the previous row's letter. With vipSize 2 and letters A,B,A,A,C,
        // positions 0, 2 and 4 show tags.
        boolean newTag = position == 0 || position == vipSize;
        if (position > vipSize) {
            PatDetails previous = list.get(position - 1);
            newTag = !previous.getNameLetter().equals(item.getNameLetter());
        }
        holder.patTagTv.setVisibility(newTag ? View.VISIBLE : View.GONE);
        // The divider is the inverse of the tag, so a row shows exactly one of the two.
        newTag = !newTag;
        holder.lineView.setVisibility(newTag ? View.VISIBLE : View.GONE);


        holder.patNameTv.setText(item.getName());
        holder.patAgeTv.setText(item.getAge() + "岁");
        holder.patVipIv.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        Pat userPat = item.getUserPat();
        // The avatar loads from the user's patAvatar, with a default portrait chosen from
        // patGender passed as the fallback.
        ImageLoadingUtile.loadingCircle(mContext, userPat.patAvatar, DefaultData.getPatPortrait(userPat.patGender), holder.patHeadIv);
        isOption(holder.patOptionIv, item);
    }

    /**
     * This hook hides the option icon on every row. Because it is protected, a subclass can
     * override it to show the icon for selected patients.
     */
    protected void isOption(ImageView option, PatDetails detail) {
        option.setVisibility(View.GONE);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        // Opens the details activity with "2" and the id from the item's follow doctor-patient
        // record.
        PatDetails item = getItem(position);
        ActivityUtile.startActivity(PatDetailsActivity.class, "2", item.getFollowDocpat().id);
    }
}
