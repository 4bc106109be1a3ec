/*
 * Offers three fixed reply-count choices in a list under a reply_pop_rv_head header, plus a cancel
 * button, and forwards the choice to OnReplyNumPoPSelelct before dismissing. The adapter calls
 * back into onItemClick with a position, while cancel_tv and the header's write_ll go through
 * onClick, which passes the view's resource id. Both reach the same onreplySelect(int), so the
 * receiver must tell a list position apart from R.id.cancel_tv or R.id.write_ll.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import brirolin.R;
import brirolin.ui.adapter.popup.ReplyNumAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

public class ReplyLimitPopWin extends MBasePopupWindow
        implements View.OnClickListener,ReplyNumAdapter.OnAdapterItemListener{
    RecyclerView popListRv;
    private ReplyNumAdapter adapter;
    private OnReplyNumPoPSelelct onReplyNumPoPSelelct;

    public ReplyLimitPopWin(Activity context) {
        super(context);
    }

    /**
     * Adapter callback; the listener gets the position exactly as the adapter reports it.
     */
    @Override
    public void onItemClick(int position) {
        if (onReplyNumPoPSelelct != null) {
            onReplyNumPoPSelelct.onreplySelect(position);
        }
        dismiss();
    }

    @Override
    protected void onCreate() {
        this.setPopupWindowView(R.layout.reply_pop_rv);
        popListRv = findViewById(R.id.pop_list_rv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        popListRv.setLayoutManager(new LinearLayoutManager(popListRv.getContext()));
        adapter = new ReplyNumAdapter();
        adapter.setOnItemClickListener(true);
        // Registers this popup as the adapter's item callback, routing list taps to onItemClick.
        adapter.setAdapterListener(this);
        //自定义Head布局
        View head = View.inflate(popListRv.getContext(), R.layout.reply_pop_rv_head, null);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(head);
        String[] data = {"赠送1条", "赠送3条", "赠送5条"};
        adapter.setData(Arrays.asList(data));
        popListRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only these two views lead to dismissal and a callback here; any other click only reaches
        // super.onClick.
        if (v.getId() == R.id.cancel_tv || v.getId() == R.id.write_ll) {
            dismiss();
            if (onReplyNumPoPSelelct != null) {
                onReplyNumPoPSelelct.onreplySelect(v.getId());
            }
        }
    }

    public interface OnReplyNumPoPSelelct {
        void onreplySelect(int position);
    }

    public void setOnreplySelect(OnReplyNumPoPSelelct onReplyNumPoPSelelct) {
        this.onReplyNumPoPSelelct = onReplyNumPoPSelelct;
    }
}
