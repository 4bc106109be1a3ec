/*
 * Lists refusal reasons as check boxes and keeps at most one checked. A click on any row goes
 * through onOptionItem, which sets ischecked on that row only and clears it on every other row.
 * getOptionReason then reads back the dicValue of the checked row, or an empty string when none is
 * checked.
 */
package mplus.ui.adapter.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mplus.R;
import mplus.net.res.plus.PlusRefuseReason;

public class PlusRefuseReasonAdapter extends AbstractRecyclerAdapter<PlusRefuseReason, PlusRefuseReasonAdapter.Holder> {
    /**
     * 获取选项对应值
     */
    public String getOptionReason() {
        // The result is an empty string for an empty list or when no row is checked; the loop
        // stops at the first checked row.
        String reason = "";
        for (PlusRefuseReason dto : list) {
            if (dto.ischecked) {
                reason = dto.dicValue;
                break;
            }
        }
        return reason;
    }

    /**
     * 选中某一项
     *
     * @param position
     */
    private void onOptionItem(int position) {
        // Every row's flag is rewritten, so clicking a box that is already checked leaves it
        // checked instead of toggling it off; single choice is enforced here, not by the CheckBox.
        for (int i = 0; i < list.size(); i++) {
            PlusRefuseReason dto = list.get(i);
            if (position == i) {
                dto.ischecked = true;
            } else {
                dto.ischecked = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_refuse_item_layout, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, final int position) {
        PlusRefuseReason dto = list.get(position);
        CheckBox rb = holder.rb;
        // A click listener is used rather than a change listener, so setChecked while binding does
        // not trigger a selection.
        rb.setChecked(dto.ischecked);
        rb.setText(dto.dicValue);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionItem(position);
            }
        });
    }

    class Holder extends BaseHolder {
        private CheckBox rb;

        public Holder(View itemView) {
            super(itemView);
            rb = (CheckBox) itemView.findViewById(R.id.rb);
        }
    }
}
