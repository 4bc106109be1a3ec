/*
 * Lists blood pressure readings, one full-width row each, showing the reading time on two lines,
 * the values, the conclusion text and a colour chosen from the conclusion flags. mType decides
 * what a row shows: "2" shows the pulse and its conclusion, and any other value shows diastolic
 * and systolic pressure with both conclusions. In short mode the count is capped at seven, and
 * positions past 5 get a separate view type. A tap on the delete view passes the reading to the
 * registered listener.
 */
package com.elvitec.pat.mhealthcare.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.BloodPressureRes;

import java.util.ArrayList;
import java.util.List;

public class ListRecyclerAdapterBloodPressure extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BloodPressureRes.BloodPressure> mToolsList = new ArrayList<>();
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    Resources mResources;
    private Activity context;
    private OnRecyclerItemClickListener mListener;
    private int mChoosedPosition = 0;
    private boolean mIsShort = false;
    /**
     * "2" selects the pulse display; any other value, null included, selects the two pressure
     * values.
     */
    public String mType = "";

    public ListRecyclerAdapterBloodPressure(List<BloodPressureRes.BloodPressure> list, Resources resources, Activity activity, String type) {
        mToolsList = list;
        context = activity;
        mResources = resources;
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Short mode splits the positions: indexes 0 to 5 use the reading row type, and higher
        // indexes use TYPE_THREE.
        if (mIsShort) {
            if (position <= 5) {
                return TYPE_ONE;
            } else {
                return TYPE_THREE;
            }
        } else {
            return TYPE_ONE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            // The row is inflated without a parent, and onBindViewHolder then sets the content
            // view's width itself.
            View view = View.inflate(context, R.layout.item_blood_pressure, null);
            return new OnePictureHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePictureHolder) {
            //获取手机的宽度px像素
            WindowManager wm = context.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // The screen width in pixels is read again on every bind and applied as the content
            // view's width, so each row spans the display.
            int width = displayMetrics.widthPixels;
            ViewGroup.LayoutParams layoutParams = ((OnePictureHolder) holder).mRlContent.getLayoutParams();
            layoutParams.width = width;
            ((OnePictureHolder) holder).mRlContent.setLayoutParams(layoutParams);
            //获取每个Item位置的数据
            BloodPressureRes.BloodPressure bloodPressure = mToolsList.get(position);
            // Both pressure conclusions are read for every row, including in pulse mode, so each
            // reading needs sbpConslution and dbpConslution objects.
            BloodPressureRes.ConslutionFlag sbpConslution = bloodPressure.sbpConslution;
            BloodPressureRes.ConslutionFlag dbpConslution = bloodPressure.dbpConslution;
            String sbpConslutionFlag = sbpConslution.conclusionFlag;
            String dbpConslutionFlag = dbpConslution.conclusionFlag;
            ((OnePictureHolder) holder).mTvTime.setText(bloodPressure.formatTime.split(" ")[0] + "\r\n" + bloodPressure.formatTime.split(" ")[1]);
            // The values are doubles, so concatenation prints a decimal part. Pressure mode puts
            // dbp above sbp, e.g. 80.0 and 120.0 show as "80.0" above "120.0", and the conclusions
            // follow the same order.
            double dbp = bloodPressure.dbp;
            double sbp = bloodPressure.sbp;
            if (TextUtils.equals("2", mType)) {
                ((OnePictureHolder) holder).mTvData.setText(bloodPressure.pul + "");
                BloodPressureRes.ConslutionFlag pulConslution = bloodPressure.pulConslution;
                String pulConslutionFlag = pulConslution.conclusionFlag;
                ((OnePictureHolder) holder).mTvDes.setText(pulConslution.conclusion);
                // Flag "1" or "4" turns all three texts colorRed_c8, "0" uses black88 and black33,
                // and any other flag, null included, uses colorRed_f6. Every branch sets the
                // colours, so a recycled row never keeps an old colour.
                if (TextUtils.equals("1", pulConslutionFlag) || TextUtils.equals("4", pulConslutionFlag)) {
                    ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                    ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                    ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                } else {
                    if (TextUtils.equals("0", pulConslutionFlag)) {
                        ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.black88));
                        ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.black33));
                        ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.black88));
                    } else {
                        ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                        ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                        ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                    }
                }
            } else {
                ((OnePictureHolder) holder).mTvData.setText(dbp + "\r\n" + sbp);
                ((OnePictureHolder) holder).mTvDes.setText(dbpConslution.conclusion + "\n" + sbpConslution.conclusion);
                // Pressure mode turns colorRed_c8 when either flag is "1" or "4"; e.g. an sbp flag
                // of "0" with a dbp flag of "4" gives red.
                if (TextUtils.equals("1", sbpConslutionFlag) || TextUtils.equals("4", sbpConslutionFlag) || TextUtils.equals("4", dbpConslutionFlag) || TextUtils.equals("1", dbpConslutionFlag)) {
                    ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                    ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                    ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed_c8));
                } else {
                    // The black colours need both flags to be "0"; e.g. flags "0" and "2" fall
                    // through to colorRed_f6.
                    if (TextUtils.equals("0", sbpConslutionFlag) && TextUtils.equals("0", dbpConslutionFlag)) {
                        ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.black88));
                        ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.black33));
                        ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.black88));
                    } else {
                        ((OnePictureHolder) holder).mTvDes.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                        ((OnePictureHolder) holder).mTvData.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                        ((OnePictureHolder) holder).mTvTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed_f6));
                    }
                }
            }
            ((OnePictureHolder) holder).mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the reading at the position captured when the row was
                    // bound.
                    if (mListener != null) {
                        mListener.onClicked(mToolsList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Changing the mode redraws every row, because both the count and the view types depend on it.
     */
    public void setIsShort(boolean isShort) {
        mIsShort = isShort;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mIsShort) {
            int size = mToolsList.size();
            // With 10 readings, short mode reports 7 rows: positions 0 to 5 as readings and
            // position 6 as TYPE_THREE. With fewer than 6 readings, the real size is used.
            return size >= 6 ? 7 : size;
        } else {
            return mToolsList.size();
        }
    }

    public static class OnePictureHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTime;
        private final TextView mTvData;
        private final TextView mTvDes;
        private final TextView mTvDelete;
        private final RelativeLayout mRlContent;

        public OnePictureHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvData = itemView.findViewById(R.id.tv_data_boss);
            mTvDes = itemView.findViewById(R.id.tv_des);
            mTvDelete = itemView.findViewById(R.id.click);
            mRlContent = itemView.findViewById(R.id.content_layout);
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onClicked(BloodPressureRes.BloodPressure bloodPressure);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

}
