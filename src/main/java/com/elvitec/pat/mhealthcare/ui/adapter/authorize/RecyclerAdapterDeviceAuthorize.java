/*
 * Shows one person's device types, each with an authorize button whose look and clickability
 * follow the item's grantFlag. Binding reads the list passed to the constructor by position. A tap
 * on an item not yet granted calls the registered listener with that position, and
 * ListRecyclerAdapterSearchDoc forwards it upward together with its own row index. Every position
 * uses the single TYPE_ONE layout.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchPersonRes;

public class RecyclerAdapterDeviceAuthorize extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// 存储刷新数组
	private ArrayList<SearchPersonRes.DeviceRes> mTimeList = new ArrayList<>();
	// 上一次点击的位置
	private int mChoosedPosition = -1;
	public boolean mIsBind = false;

	private static final int TYPE_ONE = 111;

	private Context context;
	Resources mResources;


	/**
	 * The list is stored as given, not copied; getItemCount calls size() on it, so it must not be
	 * null, and changes to it show after a refresh.
	 */
	public RecyclerAdapterDeviceAuthorize(ArrayList<SearchPersonRes.DeviceRes> timeList,
										  Resources resources, Context context) {
		this.mTimeList = timeList;
		this.context = context;
		this.mResources = resources;
	}

	public void setBind(boolean isBind) {
		mIsBind = isBind;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		if (viewType == TYPE_ONE) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_device_type_authorize, parent, false);
			return new OnePictureHolder(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof OnePictureHolder) {

			final SearchPersonRes.DeviceRes deviceRes = mTimeList.get(position);
			String typeName = deviceRes.typeName;

			// grantFlag "0" means not yet granted: the button stays clickable with white text on
			// blue. Any other value, including null, is treated as granted and the colours are
			// swapped.
			if (TextUtils.equals(deviceRes.grantFlag, "0")) {
				//未授权
				((OnePictureHolder) holder).mTvBind.setClickable(true);
				((OnePictureHolder) holder).mTvBind.setTextColor(ContextCompat.getColor(context, R.color.white));
				((OnePictureHolder) holder).mTvBind.setBackgroundResource(R.color.blue0f);
			} else {
				//已授权
				((OnePictureHolder) holder).mTvBind.setClickable(false);
				((OnePictureHolder) holder).mTvBind.setText("已授权");
				((OnePictureHolder) holder).mTvBind.setTextColor(ContextCompat.getColor(context, R.color.blue0f));
				((OnePictureHolder) holder).mTvBind.setBackgroundResource(R.color.white);
			}

			// Null or empty type names show as an empty label.
			if (TextUtils.isEmpty(typeName)) {
				((OnePictureHolder) holder).mTvName.setText("");
			} else {
				((OnePictureHolder) holder).mTvName.setText(typeName);
			}

			((OnePictureHolder) holder).mTvBind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//授权（已授权的不再响应，setOnClickListener 会重新设为可点击）
					if (mListener != null && TextUtils.equals(deviceRes.grantFlag, "0")) {
						mListener.onBindClicked(position);
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return mTimeList.size();
	}

	/*******************************************************************
	 * 为了recyclerview写的点击事件
	 *******************************************************************/
	public interface OnRecyclerItemClickListener {
		void onBindClicked(int pos);
	}

	private OnRecyclerItemClickListener mListener;

	public void addOnRecyclerItemClickListener(
			OnRecyclerItemClickListener listener) {
		// Only one listener is kept; a second call replaces the first.
		mListener = listener;
	}

	public int getChoosedPosition() {
		return mChoosedPosition;
	}

	public static class OnePictureHolder extends RecyclerView.ViewHolder {
		private ImageView mImPic;
		private TextView mTvName;
		private final TextView mTvBind;

		public OnePictureHolder(View view) {
			super(view);

			mTvName = (TextView) view.findViewById(R.id.tv_name);
			mTvBind = (TextView) view.findViewById(R.id.tv_bind);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_ONE;
	}
}
