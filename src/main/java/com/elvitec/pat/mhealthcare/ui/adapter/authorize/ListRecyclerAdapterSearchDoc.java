/*
 * Lists search results for people, each row showing a nurse or doctor (picked by mType) with
 * hospital and department, plus a nested list of that person's device types. Each row builds its
 * own RecyclerAdapterDeviceAuthorize. A tap on a device's authorize button reaches this adapter's
 * listener as onAuthorize(row, device index). The short flag caps how many rows are reported, and
 * setType and setIsShort each redraw every row. The list passed in is kept by reference, so later
 * changes to it show after the next refresh.
 */
package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.authorize.SearchPersonRes;

public class ListRecyclerAdapterSearchDoc extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// 存储刷新数组
	private List<SearchPersonRes.RequestDataRes> mToolsList = new ArrayList<>();
	// 上一次点击的位置
	private int mChoosedPosition = 0;
	// 是否是缩略
	private boolean mIsShort = false;
	
	/**
	 * Selects which embedded record a row shows: 1 reads nurseInfo and labels the name as a nurse,
	 * while any other value reads docInfo and labels it as a doctor.
	 */
	private int mType = -1;

	private static final int TYPE_NONE = 110;
	private static final int TYPE_ONE = 111;
	private static final int TYPE_THREE = 112;

	private Activity context;
	Resources mResources;


	public ListRecyclerAdapterSearchDoc(List<SearchPersonRes.RequestDataRes> toolsList,
										Resources resources, Activity context, int type) {
		this.mToolsList = toolsList;
		this.context = context;
		this.mResources = resources;
		this.mType = type;
	}

	public void setType(int mType) {
		this.mType = mType;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// In short mode positions 0 to 5 use TYPE_ONE and later positions use TYPE_THREE; in full
		// mode every row is TYPE_ONE.
		if (mIsShort){
			if (position<=5){
				return TYPE_ONE;
			}else {
				return TYPE_THREE;
			}
		}else {
			return TYPE_ONE;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ONE) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_search_doc, parent, false);
			return new OnePictureHolder(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof OnePictureHolder) {

			SearchPersonRes.RequestDataRes requestDataRes = mToolsList.get(position);
			SearchPersonRes.PersonRes personRes ;
			if (mType == 1){
				personRes = requestDataRes.nurseInfo;
				((OnePictureHolder) holder).mTvTitle.setText(personRes.nurseName + "护士  " + personRes.hosName + "  " + personRes.deptName);
			}else {
				personRes = requestDataRes.docInfo;
				((OnePictureHolder) holder).mTvTitle.setText(personRes.docName + "医生  " + personRes.hosName + "  " + personRes.deptName);
			}

			ArrayList<SearchPersonRes.DeviceRes> deviceRes = requestDataRes.deviceTypes;
			((OnePictureHolder) holder).mRcDoc.setLayoutManager(new LinearLayoutManager(context));
			RecyclerAdapterDeviceAuthorize recyclerAdapterDeviceAuthorize = new RecyclerAdapterDeviceAuthorize(
					deviceRes, mResources, context);
			recyclerAdapterDeviceAuthorize.addOnRecyclerItemClickListener(new RecyclerAdapterDeviceAuthorize.OnRecyclerItemClickListener() {
				@Override
				public void onBindClicked(int pos) {
					if (mListener != null) {
						// position is the outer row captured at bind time and pos is the device
						// index inside it, so the listener can look up both records.
						mListener.onAuthorize(position, pos);
					}
				}
			});
			((OnePictureHolder) holder).mRcDoc.setAdapter(recyclerAdapterDeviceAuthorize);

		}

	}

	public void setIsShort(boolean isShort) {
		mIsShort = isShort;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		if (mIsShort){
			// 缩略时最多显示7项
			int count = mToolsList.size();
			// Example: 10 results report 7 rows, while 4 results report all 4.
			if (count >= 6){
				return 7;
			}else {
				return count;
			}
		}else {
			return mToolsList.size();
		}
	}
	/*******************************************************************
	 * 为了recyclerview写的点击事件
	 *******************************************************************/
	public interface OnRecyclerItemClickListener {
		void onAuthorize(int pos, int devicePosition);
	}

	private OnRecyclerItemClickListener mListener;

	public void addOnRecyclerItemClickListener(
			OnRecyclerItemClickListener listener) {
		mListener = listener;
	}

	public int getChoosedPosition() {
		return mChoosedPosition;
	}

	/**
	 * Holds the title label and the nested device list of one row layout.
	 */
	public static class OnePictureHolder extends RecyclerView.ViewHolder {
		private TextView mTvTitle;
		private final RecyclerView mRcDoc;

		public OnePictureHolder(View view) {
			super(view);

			mTvTitle = (TextView) view.findViewById(R.id.tv_name);
			mRcDoc = (RecyclerView) view.findViewById(R.id.rc_doc);
		}
	}

}
