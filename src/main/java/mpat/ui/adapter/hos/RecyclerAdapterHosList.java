/*
 * Binds a list of hospital entries to a RecyclerView, each row showing a name with its contact
 * phone and reporting taps back through one listener. Every position reports TYPE_ONE, so
 * onCreateViewHolder inflates item_hos_list into a OnePictureHolder and onBindViewHolder fills it
 * from the list entry at that position. The constructor keeps the list it is given by reference,
 * and getItemCount reads that list's size, so a caller that changes the list must notify the
 * adapter itself.
 */
package mpat.ui.adapter.hos;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mpat.R;
import mpat.net.res.hos.GetHosListRes;

public class RecyclerAdapterHosList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this with its argument, so the initial empty list exists only until
     * then.
     */
    private ArrayList<GetHosListRes.HosDetails>mHosList=new ArrayList<>();
    private Activity context;
    Resources mResources;
    private static final int TYPE_NONE = 110;
    private static final int TYPE_ONE = 111;
    private static final int TYPE_THREE = 112;

    public RecyclerAdapterHosList(ArrayList<GetHosListRes.HosDetails> list, Resources res,Activity context) {
        this.mHosList = list;
        this.context = context;
        this.mResources = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            View view = View.inflate(context, R.layout.item_hos_list,null);
            OnePictureHolder onePictureHolder = new OnePictureHolder(view);
            return onePictureHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        if (holder1 instanceof OnePictureHolder) {
            // The short name is preferred, and an empty or null short name falls back to the full
            // name: short "" and full "City Hospital" shows "City Hospital".
            GetHosListRes.HosDetails mDetails=mHosList.get(position);
            String hosName=mDetails.getHosShortname();
            String hhosPhone=mDetails.getHosPhone();
            if (TextUtils.isEmpty(hosName)){
                hosName=mDetails.getHosName();
            }

            OnePictureHolder holder = (OnePictureHolder) holder1;
            // The name and the phone number are joined with a contact-phone label between them.
            holder.mTvName.setText(hosName+"   联系电话:"+hhosPhone);
            // The position is captured at bind time, and a tap is dropped when no listener has
            // been added.
            holder.mRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        mListener.onClicked(position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mHosList.size();
    }

    private OnRecyclerItemClickListener mListener;
    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void addOnRecyclerItemClickListener(OnRecyclerItemClickListener listeners){
        mListener=listeners;
    }
    public interface OnRecyclerItemClickListener {
        void onClicked(int position);
    }


    @Override
    public int getItemViewType(int position) {

        return TYPE_ONE;

    }


    public static class OnePictureHolder  extends RecyclerView.ViewHolder{
        private TextView mTvName;
        private final View mRv;

        public OnePictureHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mRv = view.findViewById(R.id.rv);
        }
    }
}
