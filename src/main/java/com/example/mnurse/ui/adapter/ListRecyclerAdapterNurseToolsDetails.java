/*
 * Lists tool details as rows showing the tool name and a "specification × amount" line, with a
 * tips text shown under the last row only. Rows are read from the caller's list at bind time. All
 * rows use TYPE_ONE and share one layout. The activity passed in serves as the context for
 * inflating rows.
 */
package com.example.mnurse.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseToolsDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 条目类型
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private OnRecyclerItemClickListener mListener;
    private ArrayList<ToolDetailsRes.Details> mToolsList = new ArrayList<>();
    private int mChoosedPosition = -1;
    private Activity context;
    Resources mResources;

    public ListRecyclerAdapterNurseToolsDetails(ArrayList<ToolDetailsRes.Details> toolsList, Resources res, Activity context) {
        super();
        this.mToolsList = toolsList;
        this.context = context;
        mResources = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_ONE) {
            // Inflated without a parent, so the inflater does not apply the layout parameters
            // declared on the root.
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_tools_details,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OnePictureHolder) {
            ToolDetailsRes.Details data = mToolsList.get(position);
            int number = data.getAmount();
            String toolName = data.getDetailName();
            String specificationName = data.getSpecificationName();
            OnePictureHolder holder = (OnePictureHolder) viewHolder;
            holder.mTvTools.setText(toolName);
            // The int amount is joined as text: specification "Box" with amount 2 reads "Box × 2".
            holder.mTvToolsAmount.setText(specificationName + " × " + number);

            // 显示提示语
            if (position == mToolsList.size() - 1) {
                holder.mTvTips.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTips.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        return mToolsList.size();
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }

    @Override
    public int getItemViewType(int position) {
            // All rows get TYPE_ONE, so the null return in onCreateViewHolder is not reached for
            // these types.
            return TYPE_ONE;

    }


    /**
     * Looks up the three text views once per holder, so each bind only has to set their text and
     * visibility.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private TextView mTvTips;
        private TextView mTvTools;
        private TextView mTvToolsAmount;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTools = (TextView) itemView.findViewById(R.id.tv_tools_details);
            mTvToolsAmount = (TextView) itemView.findViewById(R.id.tv_tools_amount);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_lips);
        }
    }


}
