/*
 * Lists tools as one text line per row: name, amount and price in one color, followed by a "查看"
 * label in another. The line is built into a Spanned by StringUtile.getHtmlColor. Tapping that
 * text reports the row's position to the registered listener. Rows come from the caller's list at
 * bind time and all use TYPE_ONE with one layout.
 */
package com.example.mnurse.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.ToolDetailsRes;
import com.library.baseui.utile.other.StringUtile;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseToolsInDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 条目类型
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    private OnRecyclerItemClickListener mListener;
    private ArrayList<ToolDetailsRes.Details> mToolslist = new ArrayList<>();
    private int mChoosedPosition = -1;
    private Activity context;
    Resources mResources;

    public ListRecyclerAdapterNurseToolsInDetails(ArrayList<ToolDetailsRes.Details> toolslist, Resources res, Activity context) {
        super();
        this.mToolslist = toolslist;
        this.context = context;
        mResources = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_tools_in_details,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof OnePictureHolder) {
            ToolDetailsRes.Details data = mToolslist.get(position);
            String toolsName = data.getName();
            int number = data.getAmount();
            double money = data.getMoney();
            // The two colors pair by index with the two texts in the arrays below: m1 with c1 and
            // m2 with c2.
            String m1 = "#888888";
            String m2 = "#1CC5A2";
            // The double price is joined using Java's default formatting: name "Gauze", amount 2
            // and money 15.0 give "Gauze×2 (￥15.0元)".
            String c1 = toolsName + "×" + number + " (￥" + money + "元)";
            // The leading spaces separate the label from the price text.
            String c2 = "   查看";
            Spanned tools = StringUtile.getHtmlColor(new String[]{m1, m2}, new String[]{c1, c2});
            OnePictureHolder holder = (OnePictureHolder) viewHolder;
            holder.mTvTools.setText(tools);
            // A new click listener replaces the old one on each bind, so a recycled view reports
            // its current row; the position used is the one captured at bind time.
            holder.mTvTools.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when tapped, so taps that happen before a listener is registered are
                    // ignored.
                    if (mListener != null) {
                        mListener.onClicked(position);
                    }

                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mToolslist.size();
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
            // Fixed type for every row, and the only type onCreateViewHolder inflates.
            return TYPE_ONE;

    }


    public static class OnePictureHolder extends RecyclerView.ViewHolder {

        private TextView mTvTools;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTools = (TextView) itemView.findViewById(R.id.tv_tools_details);
        }
    }


}
