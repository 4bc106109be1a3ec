/*
 * Shows garden entries as grid cells, each with an icon and a title. Entries of type "4" and "5"
 * use bundled icons, and every other type loads its iconUrl through ImageLoadingUtile. A tap on a
 * cell's root view passes the position and the entry to the single registered listener, if one is
 * set.
 */
package com.example.mnurse.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoadingUtile;

/**
 * <p/>
 * 适配器
 */
public class GridRecyclerAdapterGardenList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Resources mResources;
    /**
     * Replaced by the constructor's list, which is kept as given; getItemCount reads its size, so
     * it must not be null.
     */
    private ArrayList<NurseGetAllGardensRes.GardenDetails> mTimeList = new ArrayList<>();//列表数据
    private Activity context;//上下文

    /**
     * getItemViewType returns TYPE_ONE for every row, so onCreateViewHolder always inflates
     * item_garden_list; other values would give a null holder.
     */
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private OnRecyclerItemClickListener mListener;

    /**
     * 自定义点击事件接口
     */
    public interface OnRecyclerItemClickListener {
        /**
         * Receives the tapped index and the entry read from the list at click time.
         */
        void onClicked(int position, NurseGetAllGardensRes.GardenDetails bean);//position:点击的索引
    }

    //构造

    public GridRecyclerAdapterGardenList(ArrayList<NurseGetAllGardensRes.GardenDetails> timeList, Resources resources, Activity context) {
        // The caller's list is used directly, so later changes show after the adapter is notified.
        mTimeList = timeList;
        this.context = context;
        this.mResources = resources;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View convertView;
        if (viewType == TYPE_ONE) {
            convertView = View.inflate(context, R.layout.item_garden_list, null);
            vh = new OnePictureHolder(convertView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        //初始化数据和图片
        if (holder instanceof OnePictureHolder) {
            NurseGetAllGardensRes.GardenDetails item = mTimeList.get(position);
            String type = item.getType();

            // Type decides the icon source. TextUtils.equals returns false for a null type, so an
            // entry without a type falls to the remote-icon branch.
            if (TextUtils.equals("4", type)) {
                // Joining with an empty string turns a null title into the text "null" instead of
                // throwing.
                String title = item.getTitle();
                ((OnePictureHolder) holder).mTvTitle.setText("" + title);
                ((OnePictureHolder) holder).mImPic.setImageResource(R.mipmap.icon_healthcare);
            } else if (TextUtils.equals("5", type)) {
                String title = item.getTitle();
                ((OnePictureHolder) holder).mTvTitle.setText("" + title);
                ((OnePictureHolder) holder).mImPic.setImageResource(R.mipmap.icon_healthcare222);
            } else {
                // Any type other than "4" or "5" loads its icon from iconUrl, with the launcher
                // icon as placeholder.
                String imagPath = item.getIconUrl();
                String title = item.getTitle();
                ((OnePictureHolder) holder).mTvTitle.setText("" + title);
                ImageLoadingUtile.loading(this.context, imagPath, R.mipmap.ic_launcher, ((OnePictureHolder) holder).mImPic);
            }


            ((OnePictureHolder) holder).mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so one set after binding still
                    // receives clicks, and clicks are ignored while none is set.
                    if (mListener != null) {
                        // The position is fixed when the cell is bound, but the entry is read from
                        // the list when the click happens.
                        mListener.onClicked(position, mTimeList.get(position));

                    }
                }
            });
        }
    }



    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private ImageView mImPic;
        private TextView mTvTitle;

        /**
         * The root view found by id rl is the click target for the whole cell.
         */
        private final View mRl;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mImPic = (ImageView) itemView.findViewById(R.id.iv1);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv1);
            mRl = itemView.findViewById(R.id.rl);

        }

    }



    @Override
    public int getItemCount() {
        return mTimeList.size();
    }

    /**
     * Keeps only one listener; a new call replaces the previous one.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listner) {
        mListener = listner;
    }



    @Override
    public int getItemViewType(int position) {
        // Every position uses the single garden layout.
        return TYPE_ONE;
    }
}
