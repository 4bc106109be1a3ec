/*
 * Shows the doctor's patients grouped, as a list inside a pull-to-refresh layout. A pull calls
 * doRequest, which asks PatGroupListManager to fetch group data again. loadingData instead reads
 * the groups from the local database, turns each into a DocPatGroup with its patients (VIP first),
 * and passes the list to onGroupData, which subclasses override to fill their own adapter. The
 * view fields stay null until onViewCreated has run.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.DLog;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.bean.DataTree;

public class BasePatGroupPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener{

    protected RecyclerView rv;

    protected SwipeRefreshLayout patRefreshlayout;

    protected LinearLayout editGroupLl;

    public BasePatGroupPager(Context activity) {
        super(activity, true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_group_pager);
        rv = (RecyclerView) findViewById(R.id.recyclerView);
        patRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.RefreshLayout);
        editGroupLl= (LinearLayout) findViewById(R.id.edit_group_ll);
        // The pager itself handles the pull gesture, but onRefresh only re-requests; the list is
        // rebuilt from the database when a subclass calls loadingData.
        patRefreshlayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        rv.setHasFixedSize(true);
        setLayoutRefresh(patRefreshlayout);
    }

    @Override
    public void doRequest() {
        //病人分组数据 医生角度
        PatGroupListManager.getInstance().setUpdate().doRequest();
    }

    protected void loadingData() {
        DLog.e("PatGroupPager","去数据库获取");
        List<TabPatGroup> groups= PatGroupDBManager.getGroup();
        setGroupData(groups);
        loadingSucceed();
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    /**
    *@作用 分级病人数据
    */
    private void setGroupData(List<TabPatGroup> groups) {
        List<DataTree<DocPatGroup,FollowDocpatVoResult>> dataTrees=new ArrayList<>();
        // A null result is treated as no groups, so onGroupData is still called, with an empty
        // list.
        if (groups==null){
            groups=new ArrayList<>();
        }
        for (int i = 0; i < groups.size(); i++) {
            DocPatGroup group= DBReadMnager.getGroup(groups.get(i));
            List<FollowDocpatVoResult> pats= getPats(group.id);
            DataTree<DocPatGroup,FollowDocpatVoResult> dataTree=new DataTree<>(group,pats);
            dataTrees.add(dataTree);
        }
        onGroupData(dataTrees);
    }

    /**
    *@作用 获取病人（VIP病人排在前面）
    */
    private List<FollowDocpatVoResult> getPats(String groupId) {
        // Stable partition: each half keeps database order, so [A normal, B vip, C normal] becomes
        // [B, A, C].
        List<FollowDocpatVoResult> pats= PatDBManager.getGroupPat(groupId);
        List<FollowDocpatVoResult> viplist=new ArrayList<>();
        List<FollowDocpatVoResult> nolist=new ArrayList<>();
        for (int i = 0; i <pats.size() ; i++) {
            FollowDocpatVoResult  patSql=pats.get(i);
            if (patSql.followDocpat.vipStatus){
                viplist.add(patSql);
            }else {
                nolist.add(patSql);
            }
        }
        viplist.addAll(nolist);
        return viplist;
    }

    /**
     * Empty hook; the base class shows nothing until a subclass overrides it.
     */
    protected void onGroupData(List<DataTree<DocPatGroup,FollowDocpatVoResult>> groups){

    }

}
