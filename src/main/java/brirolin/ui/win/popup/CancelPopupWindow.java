/*
 * Shows a popup with a header row, a list of SysDictionary reasons and two text buttons, and turns
 * each tap into one call on the registered OnCancelPoPSelelct with a numeric type. onCreate
 * inflates pop_cancel_rv, wires the buttons and header to onClick and builds the adapter, so
 * setRefuseData only works after onCreate has run. Every tap dismisses the popup: refuse_tv sends
 * 1, unrefuse_tv sends 2, the header's write_ll sends 3, and a list item sends 4 together with the
 * tapped entry.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import brirolin.R;
import brirolin.net.res.SysDictionary;
import brirolin.ui.adapter.popup.ReFuseConsultAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

public class CancelPopupWindow extends MBasePopupWindow implements View.OnClickListener {
    public RecyclerView popListRv;
    private TextView refuse_tv;
    private TextView unrefuse_tv;
    public ReFuseConsultAdapter adapter;
    private OnCancelPoPSelelct onCancelPoPSelelct;

    public CancelPopupWindow(Activity context) {
        super(context);

    }

    /**
     * Hands the list to the adapter created in onCreate; calling this earlier dereferences a null
     * adapter.
     */
    public void setRefuseData(List<SysDictionary> listdata) {
        adapter.setData(listdata);
    }

    @Override
    protected void onCreate() {
        this.setPopupWindowView(R.layout.pop_cancel_rv);
        popListRv = findViewById(R.id.pop_list_rv);
        refuse_tv = findViewById(R.id.refuse_tv);
        unrefuse_tv = findViewById(R.id.unrefuse_tv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.unrefuse_tv).setOnClickListener(this);
        popListRv.setLayoutManager(new LinearLayoutManager(popListRv.getContext()));
        adapter = new ReFuseConsultAdapter();
        // Item taps go to the inner OnItemClick, which reports type 4; button and header taps go
        // to onClick instead.
        adapter.setOnItemClickListener(new CancelPopupWindow.OnItemClick());
        //自定义Head布局
        View head = View.inflate(popListRv.getContext(), R.layout.pop_rv_cancel_head, null);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(head);
        popListRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup closes before the listener runs, and this path calls the listener directly, so
        // setOnCancelPoPSelelct must come before the user can tap a button or the header.
        dismiss();
        if (id == R.id.refuse_tv) {
            onCancelPoPSelelct.onCancelMsg(1, null);
        } else if (id == R.id.unrefuse_tv) {
            onCancelPoPSelelct.onCancelMsg(2, null);
        } else if (id == R.id.write_ll) {
            onCancelPoPSelelct.onCancelMsg(3, null);
        }
    }

    public interface OnCancelPoPSelelct {
        /**
         * type is 1 to 4 as set by onClick and OnItemClick; item is the adapter entry for type 4
         * and null for types 1 to 3.
         */
        void onCancelMsg(int type, SysDictionary item);
    }

    public void setOnCancelPoPSelelct(OnCancelPoPSelelct onCancelPoPSelelct) {
        this.onCancelPoPSelelct = onCancelPoPSelelct;
    }


    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int posotion) {
            SysDictionary sysDictionary = adapter.getItem(posotion);
            if (onCancelPoPSelelct != null) {
                onCancelPoPSelelct.onCancelMsg(4, sysDictionary);
            }
            dismiss();
        }
    }
}
