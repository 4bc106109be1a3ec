/*
 * One tab page that lists appointment requests filtered by a single status, chosen by the
 * constructor's type (0 pending, 1 agreed, 2 refused) and mapped by getListType to APPLYING,
 * AGREED or REFUSED. Pull-to-refresh and the first load both go through doRequest, which sets the
 * status filter on PlussManager and sends the request. The result arrives in OnBack(what, ...),
 * which fills the adapter, toggles the empty text and stops the refresh spinner. The two-argument
 * OnBack lets callers mark a single row read or remove it without a reload.
 */
package mplus.ui.pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mplus.R;
import mplus.net.manger.plus.PlussManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.adapter.plus.PlusListAdapter;

public class PlusPage extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    private int type;
    SwipeRefreshLayout viewSl;
    RecyclerView viewRv;
    private TextView emptyTv;
    private PlusListAdapter adapter;
    private PlussManager plusListManager;

    /**
     * @param type 0待处理1已同意2已拒绝
     */
    public PlusPage(Context context, int type) {
        super(context, true);
        this.type = type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mplus_page);
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        initView();
    }

    private void initView() {
        setLayoutRefresh(viewSl);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        viewSl.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        viewSl.setOnRefreshListener(this);
        plusListManager = new PlussManager(this);

        viewRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PlusListAdapter(context);
        viewRv.setAdapter(adapter);

        plusListManager.setData(getListType(type));
        adapter.setOnItemClickListener(new onItemClick());
        plusListManager = new PlussManager(this);
        doRequest();
    }

    @Override
    public void OnBack(int what, Object data, String code, String message) {
        // Any code other than PLUS_LIST_SUCCESS counts as failure, and the rows already shown stay
        // in the adapter.
        if (what != PlussManager.PLUS_LIST_SUCCESS) {
            loadingFailed();
        } else {
            List<AppointmentOutpatientDTO> list = (List<AppointmentOutpatientDTO>) data;
            adapter.setData(list);
            // The empty text shows for a null or zero-length list, so an empty result does not
            // appear as a blank page.
            emptyTv.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed();
        }

        // Runs after both success and failure, so the spinner never stays on after a response.
        if (viewSl.isRefreshing()) {
            viewSl.setRefreshing(false);
        }
        super.OnBack(what, data, code, message);
    }

    @Override
    public void doRequest() {
        // Guards calls made before initView has created the manager.
        if (plusListManager == null) return;
        plusListManager.setData(getListType(type));
        plusListManager.doRequest();
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    /**
     * Code 4 marks the row with this id as read and code 5 removes it; other codes are ignored.
     */
    public void OnBack(int type, String plusId) {
        switch (type) {
            case 4:
                adapter.setRead(plusId);
                break;
            case 5:
                adapter.setDelete(plusId);
                break;
        }
    }

    /**
     * 0待处理1同意2拒绝
     */
    public String getListType(int type) {
        String numStatus = "";
        switch (type) {
            case 0:
                numStatus = "APPLYING";
                break;
            case 1:
                numStatus = "AGREED";
                break;
            case 2:
                numStatus = "REFUSED";
                break;
        }
        return numStatus;
    }

    class onItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            // The detail screen gets the id and the read flag as strings, for example {"42",
            // "false"} for an unread row.
            AppointmentOutpatientDTO item = adapter.getItem(position);
            String id = item.id;
            boolean isRead = item.docReadTime != null;
            ActivityUtile.startActivity(PlusDetailActivity.class, new String[]{id, String.valueOf(isRead)});
        }
    }
}
