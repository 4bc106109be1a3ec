/*
 * Shows the pop_rv popup, with a header from pop_rv_head above a list of SysDictionary reasons
 * plus refuse_tv and unrefuse_tv buttons, and reports each tap to the OnReusePoPSelelct listener
 * as a type code. Every tap dismisses the popup first: refuse_tv gives 1, unrefuse_tv 2, the
 * header's write_ll 3, and a list item 4 with its entry. onCreate builds the adapter, so
 * setRefuseData needs onCreate to have run.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import brirolin.R;
import brirolin.net.res.SysDictionary;
import brirolin.ui.adapter.popup.ReFuseConsultAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

public class RefusePopupWindow extends MBasePopupWindow implements View.OnClickListener {
    RecyclerView popListRv;
    public ReFuseConsultAdapter adapter;
    private OnReusePoPSelelct onReusePoPSelelct;

    public RefusePopupWindow(Activity context) {
        super(context);

    }

    /**
     * adapter stays null until onCreate has created it.
     */
    public void setRefuseData(List<SysDictionary> listdata) {
        adapter.setData(listdata);
    }

    @Override
    protected void onCreate() {
        this.setPopupWindowView(R.layout.pop_rv);
        popListRv = findViewById(R.id.pop_list_rv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.unrefuse_tv).setOnClickListener(this);
        popListRv.setLayoutManager(new LinearLayoutManager(popListRv.getContext()));
        adapter = new ReFuseConsultAdapter();
        adapter.setOnItemClickListener(new OnItemClick());
        //自定义Head布局
        View head = View.inflate(popListRv.getContext(), R.layout.pop_rv_head, null);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(head);
        popListRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike OnItemClick, this path calls the listener directly, so setOnReusePoPSelelct must
        // be called before the user can tap a button or the header.
        dismiss();
        if (id == R.id.refuse_tv) {
            onReusePoPSelelct.onRefuseMsg(1, null);
        } else if (id == R.id.unrefuse_tv) {
            onReusePoPSelelct.onRefuseMsg(2, null);
        } else if (id == R.id.write_ll) {
            onReusePoPSelelct.onRefuseMsg(3, null);
        }
    }

    public interface OnReusePoPSelelct {
        /**
         * item is the tapped adapter entry for type 4 and null for types 1 to 3.
         */
        void onRefuseMsg(int type, SysDictionary  item);
    }

    public void setOnReusePoPSelelct(OnReusePoPSelelct onReusePoPSelelct) {
        this.onReusePoPSelelct = onReusePoPSelelct;
    }


    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int posotion) {
            SysDictionary sysDictionary = adapter.getItem(posotion);
            if (onReusePoPSelelct != null) {
                onReusePoPSelelct.onRefuseMsg(4, sysDictionary);
            }
            dismiss();
        }
    }
}
