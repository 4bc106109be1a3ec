/*
 * Builds the cells of one second-level menu grid, each with an icon and a title. Items whose
 * appIdentificationCode is "1" show a fixed bundled icon. Other items load menuIcon through
 * ImageLoadingUtile, with the launcher icon as fallback. A tap on a cell's mRl view passes the
 * bind-time position and the item at that position to the registered listener, which
 * ListRecyclerAdapterManuFather uses to report the click outward.
 */
package com.elvitec.pat.mmanager.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.ManagerManuRes;

import java.util.ArrayList;

import modulebase.utile.image.ImageLoadingUtile;

public class ListRecyclerAdapterManuSun extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ManagerManuRes.ManuObj2> mList = new ArrayList<>();
    private Context context;
    Resources mResources;

    public ListRecyclerAdapterManuSun(ArrayList<ManagerManuRes.ManuObj2> mList, Resources resources, Context context) {
        this.mList = mList;
        this.context = context;
        this.mResources = resources;
    }

    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    private static final int TYPE_NONE = 110;

    private int mChoosedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new OnePictureHolder(View.inflate(context, R.layout.item_menu_sun, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OnePictureHolder) {
            ManagerManuRes.ManuObj2 manuObj2 = mList.get(position);
            String menuIcon = manuObj2.menuIcon;
            String menuName = manuObj2.menuName;
            ((OnePictureHolder) holder).mTvTitle.setText("" + menuName);
            // TextUtils.equals treats null as unequal to "1", so items without a code go to the
            // image-loading branch.
            if (TextUtils.equals("1", manuObj2.appIdentificationCode)) {
                ((OnePictureHolder) holder).mImPic.setImageResource(R.mipmap.icon_manager_pic6);
            } else {
                ImageLoadingUtile.loading(context, menuIcon,
                        com.elvitec.pat.mmanager.R.mipmap.ic_launcher, ((OnePictureHolder) holder).mImPic);
            }
            ((OnePictureHolder) holder).mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The item is fetched again at click time using the position from bind
                        // time, so the listener gets whatever object is at that index when the tap
                        // happens.
                        mListener.onClicked(position, mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final View mRl;
        private TextView mTvTitle;
        private ImageView mImPic;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.iv1);
            mTvTitle = itemView.findViewById(R.id.tv1);
            mRl = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * 对外提供条目点击接口
     */
    public interface OnRecyclerItemClickListener {
        void onClicked(int position, ManagerManuRes.ManuObj2 obj);
    }

    private OnRecyclerItemClickListener mListener;//对外提供条目点击接口

    /**
     * 对外提供item点击接口
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mListener = listener;
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;//一张图片
    }
}
