/*
 * Picks patients to add to one group, which is passed in as "bean". All patients are read from
 * PatDBManager.getPats into an adapter keyed by the group's id, and loading more is turned off
 * because the list is complete. Tapping a row marks that patient through setOption. Saving joins
 * the marked ids with commas and sends them through GroupMemberManager, with the same string as
 * the request tag. On success, the patient rows and the group's count are updated locally and the
 * screen closes.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.listview.MyRefreshList;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupMemberManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupOptionPatAdapter;
import mpat.ui.view.PatsLayout;

public class GroupOptionPatActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {


    PatsLayout patsLayout;

    DocPatGroup patGroup;
    private GroupOptionPatAdapter adapter;

    private GroupMemberManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_option_pat);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "添加成员");
        setBarTvText(2, 0xff999999, "保存");

        patsLayout = (PatsLayout) findViewById(R.id.pats_layout);
        patGroup = (DocPatGroup) getObjectExtra("bean");
        MyRefreshList lv = patsLayout.getListView();
        // Removing the loading listener turns off paging, since the whole list already comes from
        // the local table.
        lv.setOnLoadingListener(null);
        lv.setOnItemClickListener(this);
        adapter = new GroupOptionPatAdapter(patGroup.id);
        patsLayout.setAdapter(adapter);
        patsLayout.setTag("请选择添加至“" + patGroup.getGroupName() + "”的患者");
        manager = new GroupMemberManager(this);

        loadingData();
    }

    @Override
    protected void option() {
        List<String> patOption = adapter.getPatOption();
        if (patOption == null || patOption.size() == 0) {
            ToastUtile.showToast("请选择患者");
            return;
        }
        // The ids are joined with commas, so ["7", "9"] becomes "7,9". This string is also the tag
        // OnBack splits back into ids.
        String patIds = "";
        for (int i = 0; i < patOption.size(); i++) {
            if (TextUtils.isEmpty(patIds)) {
                patIds = patOption.get(i);
            } else {
                patIds = patIds + "," + patOption.get(i);
            }
        }
        dialogShow();
        manager.setGroupPatAdd(patGroup.id, patIds);
        manager.doRequest(patIds);
    }

    private void loadingData() {
        List<List<PatDetails>> lists = PatDBManager.getPats();
        adapter.setPats(lists);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) return;//这一行不做处理
        // The list position is shifted by one, so position 3 maps to adapter item 2, because the
        // first row is not a patient.
        PatDetails item = adapter.getItem(position - 1);
        List<String> groupIds = item.getGroupIds();
        // Patients already in this group are refused, so they cannot be selected.
        if (groupIds.contains(patGroup.id)) {
            ToastUtile.showToast("该患者不允许操作");
            return;
        }
        adapter.setOption(item.getUserPat().id);
    }

    @Override
    public void OnBack(int what, Object data, String message, String stag) {
        // GROUP_PAT_SUCCESS means the members were added. Patient rows are updated first.
        if (what == GroupMemberManager.GROUP_PAT_SUCCESS) {//添加成员
            // The ids come back from the tag, not from the adapter. patGroupUpdate's returned
            // count is passed negated, together with the number of ids sent, to adjust the group's
            // patient total.
            List<String> patIds = Arrays.asList(stag.split(","));
            int i = PatDBManager.patGroupUpdate(patGroup, patIds);
            //更新分组中的患者数
            PatGroupDBManager.groupUpdatePatSize(patGroup.id,patIds.size(),-i);
            finish();
        }
        dialogDismiss();
        // The dialog is dismissed on every result, and the tag is blanked before reaching the base
        // class.
        super.OnBack(what, data, message, "");
    }


}
