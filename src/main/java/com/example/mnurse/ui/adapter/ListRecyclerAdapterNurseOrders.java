/*
 * Lists nurse orders in a RecyclerView, one card per item of the list passed to the constructor.
 * Each bind fills in the visit time, patient details, service, address, disease and remark. It
 * then reads the order status to choose the status colour and which action buttons appear. The
 * card, the start button and the refuse button each report the bound position to their own
 * callback on the listener registered through addOnRecyclerItemClickListener. Status codes 2, 10,
 * 11 and 13 show the start button with a label for that status, and only 13 also shows the refuse
 * button.
 */
package com.example.mnurse.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import java.util.ArrayList;

public class ListRecyclerAdapterNurseOrders extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;
    Resources mResources;
    private ArrayList<GetOrderListRes.OrderList.SunOrderList> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;
    private Context context;
    private int mChoosedPosition = -1;

    public ListRecyclerAdapterNurseOrders(ArrayList<GetOrderListRes.OrderList.SunOrderList> list, Resources resources, Context context) {
        this.mList = list;
        this.context = context;
        this.mResources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ONE){
            // getItemViewType always returns TYPE_ONE, so every card is built here, inflated
            // without a parent view.
            return new OnePictureHolder(View.inflate(context, R.layout.item_nurse_order_list, null));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof OnePictureHolder){
            GetOrderListRes.OrderList.SunOrderList sunOrderList = mList.get(position);
            String time = sunOrderList.getDoorDateStr();
            // An empty or null visit date shows a fixed placeholder label instead of a blank time.
            if (TextUtils.isEmpty(time)){
                ((OnePictureHolder)holder).mTvServiceTime.setText("待选择");
            }else{
                ((OnePictureHolder)holder).mTvServiceTime.setText(time);
            }

            OnePictureHolder onePictureHolder = (OnePictureHolder) holder;
            onePictureHolder.mTvIdNumber.setText(sunOrderList.getPatientIdNumber());
            sunOrderList.getActualPayable();
            String isMedicalTool = sunOrderList.getIsMedicalTool();
            sunOrderList.getActualPayableChange();
            sunOrderList.getAmount();
            String serviceName = sunOrderList.getServiceName();
            onePictureHolder.mTvServiceName.setText(serviceName);
            // Only the exact string "0" selects the first tool sentence. Null, an empty value or
            // any other code gives the second sentence, and both sentences include the service
            // name.
            if (TextUtils.equals("0",isMedicalTool)){
                onePictureHolder.mTvTools.setText("患者有" + serviceName + "工具");
            }else{
                onePictureHolder.mTvTools.setText("患者没有" + serviceName + "工具");
            }
            onePictureHolder.mTvServiceAdd.setText(sunOrderList.getServiceAddress());
            // Joins the patient name, the sex, the age followed by a fixed age suffix, and the
            // text from getDicValue into one line, with a single space between the parts.
            onePictureHolder.mTvUserInfo.setText(sunOrderList.getPatientName() + " "
            + sunOrderList.getPatientSex() + " " + sunOrderList.getAge() + "岁 " + sunOrderList.getDicValue());
            onePictureHolder.mTvDisease.setText(sunOrderList.getDiseaseName());
            onePictureHolder.mTvRemark.setText(sunOrderList.getDescription());
            // Appending an empty string turns the status into text, so the codes below are
            // compared as strings. For example, status 11 becomes "11" and matches the third
            // branch.
            String status = sunOrderList.getStatus() + "";
            // Each branch sets the visibility of both buttons, because cards are recycled and
            // would otherwise keep the buttons of the previous order. Statuses 2, 10 and 11 hide
            // the refuse button, 13 shows both buttons, and any other status hides both.
            if (TextUtils.equals(status,"2")){
                // All four actionable statuses share this colour string, and the last branch uses
                // a different one.
                onePictureHolder.mTvType.setTextColor(Color.parseColor("#D68839"));
                onePictureHolder.mTvStart.setVisibility(View.VISIBLE);
                onePictureHolder.mTvStart.setText("马上出发");
                onePictureHolder.mTvRefuse.setVisibility(View.GONE);
            }else if (TextUtils.equals(status,"10")){
                onePictureHolder.mTvType.setTextColor(Color.parseColor("#D68839"));
                onePictureHolder.mTvStart.setVisibility(View.VISIBLE);
                onePictureHolder.mTvStart.setText("结束服务");
                onePictureHolder.mTvRefuse.setVisibility(View.GONE);
            }else if (TextUtils.equals(status,"11")){
                onePictureHolder.mTvType.setTextColor(Color.parseColor("#D68839"));
                onePictureHolder.mTvStart.setVisibility(View.VISIBLE);
                onePictureHolder.mTvStart.setText("开始服务");
                onePictureHolder.mTvRefuse.setVisibility(View.GONE);
            }else if (TextUtils.equals(status,"13")){
                onePictureHolder.mTvType.setTextColor(Color.parseColor("#D68839"));
                onePictureHolder.mTvStart.setVisibility(View.VISIBLE);
                onePictureHolder.mTvStart.setText("接受派单");
                onePictureHolder.mTvRefuse.setVisibility(View.VISIBLE);
            }else{
                onePictureHolder.mTvType.setTextColor(Color.parseColor("#888888"));
                onePictureHolder.mTvStart.setVisibility(View.GONE);
                onePictureHolder.mTvRefuse.setVisibility(View.GONE);
            }
            // The label shown comes from getStatusText, not from the code compared above; only the
            // colour and the buttons follow the code.
            onePictureHolder.mTvType.setText(sunOrderList.getStatusText());

            // All three click listeners are created again on every bind and capture this bind's
            // position. When no listener is registered, taps do nothing.
            onePictureHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null){
                        mListener.onClicked(position);
                    }
                }
            });

            onePictureHolder.mTvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null){
                        mListener.onStartClicked(position);
                    }
                }
            });

            // The refuse callback can be reached only while the button is visible, and the status
            // branches above make it visible only for status 13.
            onePictureHolder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener !=null){
                        mListener.onRefused(position);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches every view of an order card, looking each one up once when the holder is created, so
     * binding only sets values.
     */
    public static class OnePictureHolder extends RecyclerView.ViewHolder{
        private final TextView mTvServiceAdd;
        private final TextView mTvType;
        private final TextView mTvServiceName;
        private final TextView mTvServiceTime;
        private final TextView mTvUserInfo;
        private final TextView mTvTools;
        private final TextView mTvDisease;
        private final TextView mTvRemark;
        private final View mLlContent;
        private final TextView mTvRefuse;
        private final TextView mTvStart;
        private final TextView mTvIdNumber;
        private final View mView;

        public OnePictureHolder(View view) {
            super(view);
            mTvServiceAdd = (TextView) view.findViewById(R.id.tv_address);
            mTvType = view.findViewById(R.id.tv_type);
            mTvServiceName = view.findViewById(R.id.tv_service_name);
            mTvServiceTime = view.findViewById(R.id.tv_time);
            mTvUserInfo = view.findViewById(R.id.tv_user);
            mTvTools = view.findViewById(R.id.tv_tools);
            mTvDisease = view.findViewById(R.id.tv_disease);
            mTvRemark = view.findViewById(R.id.tv_remark);
            mLlContent = view.findViewById(R.id.ll_content);
            mTvRefuse = view.findViewById(R.id.tv_refuse);
            mTvStart = view.findViewById(R.id.tv_start);
            mTvIdNumber = view.findViewById(R.id.tv_patient_idcard);
            mView = view.findViewById(R.id.view_bottom);
        }
    }

    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        this.mListener = listener;
    }


    /**
     * onClicked serves the whole card, onStartClicked serves the action button whatever its label,
     * and onRefused serves the refuse button. Each receives the bound position.
     */
    public interface OnRecyclerItemClickListener{
        void onClicked(int pos);
        void onStartClicked(int pos);
        void onRefused(int pos);
    }

    public int getChoosedPosition() {
        return mChoosedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ONE;
    }
}
