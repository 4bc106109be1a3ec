/*
 * Lists the patients of one group with avatar, name, age and a VIP badge. A tap on a row's delete
 * view goes through the base adapter's OnClick to onViewClick, which passes the row position to
 * the GroupPatsActivity that owns the list.
 */
package mpat.ui.adapter.pat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.group.GroupPatsActivity;

public class GroupPatsAdapter extends AbstractRecyclerAdapter<PatDetails, GroupPatsAdapter.Holder> {
    /**
     * Must be a GroupPatsActivity, because onViewClick casts it to one.
     */
    private Context context;


    public GroupPatsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PatDetails getItem(int position) {
        return list.get(position);
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        PatDetails patDetails = list.get(position);
        Pat pat = patDetails.getUserPat();
        // Loads the avatar cropped to a circle and passes a default portrait chosen from the
        // patient's gender.
        ImageLoadingUtile.loadingCircle(context, pat.patAvatar, DefaultData.getPatPortrait(pat.patGender), holder.patHeadIv);
        holder.patNameTv.setText(pat.patName);
        // Appends the Chinese years-of-age suffix to the age.
        holder.patAgeTv.setText(pat.getPatAge() + "岁");
        // The base adapter's OnClick keeps the bind-time position and routes the tap to
        // onViewClick.
        holder.deletePatTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // Hides the divider above the first row.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The VIP flag comes from PatDetails, not from the Pat record.
        holder.patVipIv.setVisibility(patDetails.isVip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(View v, int position, int type) {
        // Only taps on the delete view are handled; any other view passed here is ignored.
        if (v.getId() == R.id.delete_pat_tv) ((GroupPatsActivity) context).onPatDelete(position);
    }

    class Holder extends BaseHolder {
        private ImageView patHeadIv;
        private TextView patNameTv, patAgeTv, patVipIv, deletePatTv;
        private View line;

        public Holder(View root) {
            super(root);
            patHeadIv = (ImageView) root.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) root.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) root.findViewById(R.id.pat_age_tv);
            // The VIP view is a TextView despite its name.
            patVipIv = (TextView) root.findViewById(R.id.pat_vip_iv);
            deletePatTv = (TextView) root.findViewById(R.id.delete_pat_tv);
            line = root.findViewById(R.id.line);
        }
    }


}
