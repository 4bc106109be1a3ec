/*
 * Shows a flat list of patients, read from the database as a list of lists and handed to a
 * subclass adapter. The subclass must call setAdapter before loadingData can run, because
 * loadingData dereferences adapter. A pull or load on the list calls doRequest. onBack then either
 * keeps the current rows or reloads them from the database.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.listview.MyRefreshList;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.adapter.pat.BasePatsAdapter;
import mpat.ui.view.PatsLayout;

public class BasePatsPager extends MBaseViewPage implements AdapterView.OnItemClickListener {

    protected PatsLayout patsLayout;

    protected BasePatsAdapter adapter;

    public BasePatsPager(Context context) {
        super(context, true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_pats);
        patsLayout = (PatsLayout) findViewById(R.id.pats_layout);
        MyRefreshList listView = patsLayout.getListView();
        listView.setOpenRefresh();
        // Any loading event, whatever showLoading is, triggers a fresh group request rather than
        // paging.
        listView.setOnLoadingListener(new OnLoading());
        listView.setOnItemClickListener(this);
        // PatsLayout and the base page share the list's own swipe layout, so both track the same
        // refresh indicator.
        patsLayout.setSwipeRefreshLayout(listView.getSwipeLayout());
        setLayoutRefresh(listView.getSwipeLayout());
    }

    /**
     * Loads immediately from the database, so the adapter is filled as soon as it is attached.
     */
    protected void setAdapter(BasePatsAdapter adapter){
        this.adapter=adapter;
        patsLayout.setAdapter(adapter);
        loadingData();
    }

    @Override
    public void doRequest() {
        //病人分组数据 医生角度
        PatGroupListManager.getInstance().setUpdate().doRequest();
    }

    protected void loadingData() {
        List<List<PatDetails>> objects = PatDBManager.getPats();
        adapter.setPats(objects);
        // Emptiness counts outer lists only: a result holding one empty inner list is not reported
        // as empty.
        loadingSucceed(objects.size() == 0, true);
    }

    class OnLoading implements OnLoadingListener{
        @Override
        public void onLoading(boolean showLoading) {
            doRequest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * With -1, stop the indicator and reload only if the adapter has no rows. With 0, reload
     * first, then stop it. Any other value is ignored.
     */
    public void onBack(int indexType) {
        switch (indexType) {
            case -1:
                patsLayout.getListView().onRenovationComplete();
                if (adapter.getCount() != 0) {
                    loadingSucceed();
                } else {
                    loadingData();
                }
                break;
            case 0:
                loadingData();
                patsLayout.getListView().onRenovationComplete();
                break;
        }
    }

}
