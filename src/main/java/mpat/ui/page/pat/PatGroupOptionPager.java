/*
 * Group-based page for picking patients, hosted by PatOptionChatActivity; the context must be that
 * activity, or the casts throw ClassCastException. The adapter gets the activity's own groups and
 * pats maps, so selections are held there and can be seen by other pages. Selection changes go
 * back to the activity with the adapter's select-all state.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import mpat.db.PatDBManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatsGroupOptionAdapter;
import mpat.ui.bean.DataTree;

public class PatGroupOptionPager extends BasePatGroupPager  {

    private PatsGroupOptionAdapter adapter;

    public PatGroupOptionPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        // Group editing is hidden on this selection screen.
        editGroupLl.setVisibility(View.GONE);
        HashMap groups=((PatOptionChatActivity)context).getGroups();
        HashMap pats=((PatOptionChatActivity)context).getPats();
        adapter = new PatsGroupOptionAdapter(this,context,groups,pats);
        rv.setAdapter(adapter);
        loadingData();
    }

    @Override
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> groups) {
        // The adapter also gets the total patient count from the database, separate from the
        // per-group lists.
        int size= PatDBManager.getPatSize();
        adapter.setData(groups,size);
    }

    /**
     * Toggles select-all in the adapter, then reports the new state to the activity.
     */
    public void setOptionAll(){
        adapter.setOptionAll();
        ((PatOptionChatActivity)context).onOptionPats(adapter.isOptionAll());
    }

    public void onOptionPat(){
        ((PatOptionChatActivity)context).onOptionPatUpdate(adapter.isOptionAll());
    }

    /**
    *@作用 刷新当前
    */
    public void onUpdateOptionPat(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Same codes as BasePatsPager.onBack, but clears the SwipeRefreshLayout directly and only if
     * it is refreshing.
     */
    public void onBack(int type) {
        switch (type) {
            case -1:
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                if (adapter.getItemCount() == 0) {
                    loadingData();
                }
                break;
            case 0:
                loadingData();
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                break;
        }
    }


}
