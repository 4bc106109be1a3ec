/*
 * A compound banner view that inflates mplus_view_top into itself and shows the outcome of an
 * appointment's add-number request. setContent picks the title, icon and description text from the
 * DTO's status, and hides the whole view for any other status.
 */
package mplus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mplus.R;
import mplus.net.res.plus.AppointmentOutpatientDTO;

public class PlusTopView extends RelativeLayout {
    private TextView topTitleTv;
    private TextView topTitleMsgTv;
    private ImageView topIv;


    public PlusTopView(Context context) {
        super(context);
        init(context);
    }

    public PlusTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PlusTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, inflating with this view as the parent so that the three
     * looked-up children exist before setContent runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mplus_view_top, this);
        topIv = findViewById(R.id.top_iv);
        topTitleTv = findViewById(R.id.top_title_tv);
        topTitleMsgTv = findViewById(R.id.top_title_msg_tv);
    }

    public void setContent(AppointmentOutpatientDTO dto) {
        // dto.numStatus must be non-null, because a switch on a null String throws. Only "AGREED"
        // and "REFUSED" make the banner visible.
        switch (dto.numStatus) {
            case "AGREED":
                setVisibility(VISIBLE);
                topTitleMsgTv.setText(dto.resultDescription);
                topTitleTv.setText("加号已成功");
                topIv.setImageResource(R.mipmap.plus_agree);
                break;
            case "REFUSED":
                setVisibility(VISIBLE);
                topTitleTv.setText("加号已拒绝");
                topTitleMsgTv.setText(dto.resultDescription);
                topIv.setImageResource(R.mipmap.plus_refuse);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }


}
