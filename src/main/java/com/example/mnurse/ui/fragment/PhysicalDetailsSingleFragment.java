package com.example.mnurse.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.mnurse.R;
import com.example.mnurse.net.res.nurse.PhysicalExaminationRes;

/**
 * Shows one abnormal index: its name, its value with the direction appended, and a tips line with
 * the reference range and unit. The hosting context must implement OnFragmentInteractionListener
 * or onAttach throws.
 */
public class PhysicalDetailsSingleFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private TextView mTvName;
    private TextView mTvNumber;
    private TextView mTvTips;

    /**
     * Caches the last item passed to setData so it can be shown again once the views exist.
     */
    private PhysicalExaminationRes.AbnormalIndexsDetails mContent;

    public PhysicalDetailsSingleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PhysicalDetailsSingleFragment.
     */
    public static PhysicalDetailsSingleFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so the fragment can be rebuilt through the empty constructor
        // and still read them in onCreate.
        PhysicalDetailsSingleFragment fragment = new PhysicalDetailsSingleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails fast at attach time rather than at the first button press.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference on detach. After this, onButtonPressed does nothing.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_physical_details_single, container, false);
        mTvName = view.findViewById(R.id.tv_name111);
        mTvNumber = view.findViewById(R.id.tv_number111);
        mTvTips = view.findViewById(R.id.tv_tips);
        // setData may have been called before inflation, when every view was still null, so the
        // cached item is applied now.
        if (mContent != null) setData(mContent);
        return view;
    }

    /**
     * Can be called before or after onCreateView. Each view is updated only if it already exists,
     * and the item is always cached.
     */
    public void setData(PhysicalExaminationRes.AbnormalIndexsDetails details) {
        mContent = details;
        if (mTvName != null) mTvName.setText(details.getIndexName());

        if (mTvNumber != null) {
            String indexDirect = details.getIndexDirect();
            // The direction text is appended with no separator. For example, value 5.2 with
            // direction "H" shows "5.2H". Without a direction, only the value is shown.
            if (!TextUtils.isEmpty(indexDirect)) mTvNumber.setText(details.getIndexValue() + indexDirect);
            else mTvNumber.setText(details.getIndexValue() + "");
        }

        if (mTvTips != null) {
            mTvTips.setVisibility(View.VISIBLE);
            String referenceRange = details.getReferenceRange();
            String unit = details.getUnit();
            // A label is added only to a non-empty part. An empty or missing part becomes blank
            // and gets no label.
            referenceRange = !TextUtils.isEmpty(referenceRange) ? "参考范围：" + referenceRange : "";
            unit = !TextUtils.isEmpty(unit) ? "单位：" + unit : "";
            // The two parts are joined with two spaces, for example "参考范围：3.5-5.5  单位：mmol/L".
            String tips = (referenceRange + "  " + unit).trim();
            if (!TextUtils.isEmpty(tips)) mTvTips.setText(tips);
            else mTvTips.setVisibility(View.GONE);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
