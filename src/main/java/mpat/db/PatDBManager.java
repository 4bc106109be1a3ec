/*
 * Keeps a local greenDAO table of patients in sync with the server's patient groups and tells the
 * screens when it changes. insertPats clears the table and rebuilds it from a server group list,
 * folding a patient who sits in several groups into one row whose group id and name lists run in
 * parallel. The query methods turn rows back into PatDetails or FollowDocpatVoResult lists, and
 * the group edit methods rewrite those parallel lists, falling back to the "-100"/未分组 pair when a
 * patient is left with no group. They push the change in ungrouped count to PatGroupDBManager.
 * Each write that should refresh the UI ends by posting a PatDataChangeEvent through EventBus.
 */
package mpat.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import modulebase.db.BaseDBManager;
import modulebase.db.bean.TablePatDetails;
import modulebase.db.dao.TablePatDetailsDao;
import modulebase.utile.other.DLog;

import mpat.db.read.DBReadMnager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.page.home.PatsPager;
import mpat.ui.utile.SortPatComparator;
import mpat.ui.utile.SortPatGroupComparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PatDBManager extends BaseDBManager {

    private static String tag = "PatDBManager";

    /**
     * Single DAO shared by every static method in this class; built lazily by getInstance.
     */
    private static TablePatDetailsDao dao;

    /**
     * Creates the DAO from a new session of getDM() on first use and returns that same instance
     * afterwards.
     */
    private static TablePatDetailsDao getInstance() {
        if (dao == null) {
            dao = getDM().newSession().getTablePatDetailsDao();
        }
        return dao;
    }

    /**
     * 批量存储患者明细
     */
    public static void insertPats(List<DocPatGroupVo> patGroupVoList) {

        // The table is cleared before anything is checked, so a null or empty list leaves no rows
        // and is still announced as an update.
        deleteAll();
        if (patGroupVoList == null || patGroupVoList.size() == 0) {
            onEvent(true);
            return;
        }

        // 一个患者可在多个分组, 以患者ID为key合并
        HashMap<String, TablePatDetails> pats = new HashMap<>();

        // 患者分组循环(一个分组里有多个患者)
        for (int i = 0; i < patGroupVoList.size(); i++) {

            // 一个分组
            DocPatGroupVo docPatGroupVo = patGroupVoList.get(i);
            // A group with a blank id is given "-100" and the id is written back into the group
            // object, so the row data built below sees the same id that is stored in the group id
            // list.
            DocPatGroup docPatGroup = docPatGroupVo.docPatGroup;
            String groupId = docPatGroup.id;
            if (TextUtils.isEmpty(groupId)) {
                groupId = "-100";
                docPatGroup.id = groupId;
            }

            // 一个分组里的多个患者
            List<FollowDocpatVoResult> followDocpatDTOs = docPatGroupVo.followDocpatDTOs;
            // 一个分组里一个患者
            for (int j = 0; j < followDocpatDTOs.size(); j++) {

                FollowDocpatVoResult followDocpatDTO = followDocpatDTOs.get(j);
                String patId = followDocpatDTO.userPat.id;

                // Rows are keyed by patient id. Example: patient P in groups A and B yields one
                // row, created from group A, whose id list ends up [A, B] and name list [nameA,
                // nameB].
                TablePatDetails table = pats.get(patId);
                if (table == null) {
                    table = DBReadMnager.setPat(docPatGroup, followDocpatDTO);
                    pats.put(patId, table);
                }
                List<String> groupNames = table.getGroupNames();
                if (groupNames == null) {
                    groupNames = new ArrayList<>();
                }
                List<String> groupids = table.getGroupIds();
                if (groupids == null) {
                    groupids = new ArrayList<>();
                }
                // Name and id are appended together so index i of one list always matches index i
                // of the other; the removal methods depend on that pairing.
                groupNames.add(docPatGroup.groupName);
                groupids.add(groupId);

                table.setGroupNames(groupNames);
                table.setGroupIds(groupids);
            }
        }

        Collection<TablePatDetails> patDetails = pats.values();

        DLog.e(tag, "患者储存条数 " + patDetails.size());

        // This is reached with zero rows when every group had an empty patient list. The cleared
        // table is still announced in that case.
        if (patDetails == null || patDetails.size() == 0) {
            onEvent(true);
            return;
        }

        // Insert-or-replace in one transaction writes the merged rows; the event is posted only
        // after the write.
        getInstance().insertOrReplaceInTx(patDetails);
        onEvent(true);
    }

    public static int getPatSize() {
        // Counts by loading every row and taking the list size.
        return getInstance().queryBuilder().list().size();
    }

    /**
     * 所有患者
     * 头部是星标患者
     */
    public static List<List<PatDetails>> getPats() {

        List<List<PatDetails>> pats = new ArrayList<>();
        List<PatDetails> commonPats = new ArrayList<>();
        List<PatDetails> vipPats = new ArrayList<>();

        List<TablePatDetails> tablePatDetails = getInstance().queryBuilder().list();

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.IsVip.eq(true));
        List<TablePatDetails> vipTablePatDetails = builder.list();

        for (int i = 0; i < vipTablePatDetails.size(); i++) {//星标患者
            vipPats.add(DBReadMnager.getPatDetail(vipTablePatDetails.get(i)));
        }

        for (int i = 0; i < tablePatDetails.size(); i++) {//所有患者
            commonPats.add(DBReadMnager.getPatDetail(tablePatDetails.get(i)));
        }

        // 排序
        SortPatComparator.Collections(vipPats);
        pats.add(vipPats);
        SortPatComparator.Collections(commonPats);
        pats.add(commonPats);

        return pats;
    }

    /**
     * 分组下的所有患者
     * FollowDocpatVoResult数据
     */
    public static List<FollowDocpatVoResult> getGroupPat(String groupId) {

        List<FollowDocpatVoResult> followDocpatVoResults = new ArrayList<>();

        // Candidates are found with a SQL LIKE on the stored group id list, then checked by exact id.
        List<TablePatDetails> tablePatDetails = getInstance().queryBuilder()
                .where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"))
                .list();

        // LIKE matches substrings, so group "12" also finds rows holding "112"; the contains check
        // keeps only rows whose id list has the exact id.
        for (int i = 0; i < tablePatDetails.size(); i++) {

            TablePatDetails details = tablePatDetails.get(i);
            List<String> ids = details.getGroupIds();
            if (ids == null || !ids.contains(groupId)) {
                continue;
            }
            followDocpatVoResults.add(DBReadMnager.getFollowDocpatVoResult(details));
        }

        // 排序
        SortPatGroupComparator.Collections(followDocpatVoResults);

        return followDocpatVoResults;
    }

    /**
     * 分组下的所有患者
     * PatDetails数据
     */
    public static List<PatDetails> getGroupPat2(String groupId){
        List<PatDetails> data = new ArrayList<>();

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();

        builder.where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"));

        List<TablePatDetails> list = builder.list();

        for (int i = 0; i <list.size() ; i++) {

            List<String> ids = list.get(i).getGroupIds();
            if (ids == null || !ids.contains(groupId)) {
                continue;
            }
            data.add(DBReadMnager.getPatDetail(list.get(i)));
        }

        // 排序
        SortPatComparator.Collections(data);

        return data;
    }



    /**
     * 修改关联分组
     * <p>
     * return : 非0时说明 旧组要减去对应数量
     */
    public static int patGroupUpdate(DocPatGroup group, List<String> patIds) {

        String groupId = group.id;
        String groupName = group.groupName;
        List<TablePatDetails> tables = new ArrayList<>();
        int patSize = 0;

        for (int i = 0; i < patIds.size(); i++) {

            TablePatDetails table = getPatFormId(patIds.get(i));// patId
            if (table == null) {
                continue;
            }
            List<String> groupIds = table.getGroupIds();
            // This is the String overload of remove, so it drops the "-100" entry by value and
            // reports whether one was there.
            if (groupIds.remove("-100")) {// 未分组
                patSize++;
            }
            groupIds.add(groupId);
            table.setGroupIds(groupIds);

            List<String> groupNames = table.getGroupNames();
            // The ungrouped name is removed by value here to mirror the id removal above.
            groupNames.remove("未分组");
            groupNames.add(groupName);
            table.setGroupNames(groupNames);

            tables.add(table);
        }

        getInstance().updateInTx(tables);

        return patSize;
    }


    /**
     * 患者分组删除
     */
    public static void patGroupDalete(String groupId) {

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.GroupIds.like("%" + groupId + "%"));

        List<TablePatDetails> tables = builder.list();
        if (tables.size() == 0) {
            return;
        }

        int patSize = 0;// 未分组数量
        for (int i = 0; i < tables.size(); i++) {

            TablePatDetails table = tables.get(i);

            List<String> groupIds = table.getGroupIds();
            List<String> groupNames = table.getGroupNames();

            // The index found in the id list is also used on the name list, relying on the two
            // lists being parallel.
            for (int j = 0; j < groupIds.size(); j++) {
                String id = groupIds.get(j);
                if (groupId.equals(id)) {
                    groupIds.remove(j);
                    groupNames.remove(j);
                    break;
                }
            }
            // Example: a patient whose ids were [7] ends with [] after deleting 7, so gets
            // ["-100"] and is counted; a patient with [7, 9] keeps [9] and is not counted.
            if (groupIds.size() == 0) {
                patSize++;
                groupIds.add("-100");// 未分组
                groupNames.add("未分组");
            }
        }
        getInstance().updateInTx(tables);

        // The two-argument groupUpdatePatSize returns at once when patSize is 0, so no count
        // change is posted in that case.
        PatGroupDBManager.groupUpdatePatSize("-100", patSize);
    }

    /**
     * 个人分组删除
     * 返回值：如果该患者仅分配到该组，则返回1，否则返回0。
     */
    public static int patGroupRemove(String groupId, String patId) {
        TablePatDetails patFormId = getPatFormId(patId);
        if (patFormId == null) {
            return 0;
        }
        List<String> groupIds = patFormId.getGroupIds();
        List<String> groupNames = patFormId.getGroupNames();
        for (int j = 0; j < groupIds.size(); j++) {
            String dbGroupId = groupIds.get(j);
            if (groupId.equals(dbGroupId)) {
                groupIds.remove(j);
                groupNames.remove(j);
                break;
            }
        }
        int unassignedCount = 0; // 未分组要加1
        // An emptied list is refilled with the ungrouped pair, and 1 is returned so the caller can
        // add this patient to the ungrouped count.
        if (groupIds.size() == 0) {
            unassignedCount = 1;
            groupIds.add("-100");// 未分组
            groupNames.add("未分组");
        }
        getInstance().update(patFormId);
        return unassignedCount;
    }

    /**
     * Looks up by follow id and returns the first matching row converted to FollowDocpatVoResult,
     * or null when none match.
     */
    public static FollowDocpatVoResult getPat(String followDocpatId) {

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.FollowDocpatId.eq(followDocpatId));
        List<TablePatDetails> tables = builder.list();

        if (tables == null || tables.size() == 0) {
            return null;
        }
        TablePatDetails table = tables.get(0);
        return DBReadMnager.getFollowDocpatVoResult(table);
    }

    /**
     * Returns the first row whose patient id matches, or null; the edit methods above use this and
     * skip patients it cannot find.
     */
    public static TablePatDetails getPatFormId(String patId) {

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.PatId.eq(patId));
        List<TablePatDetails> tables = builder.list();

        if (tables == null || tables.size() == 0) {
            return null;
        }
        return tables.get(0);
    }

    /**
     * Same follow-id lookup as getPat but returns the raw table row.
     */
    public static TablePatDetails getPatFormFollowId(String fid) {

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.FollowDocpatId.eq(fid));
        List<TablePatDetails> tables = builder.list();

        if (tables == null || tables.size() == 0) {
            return null;
        }
        return tables.get(0);
    }

    /**
     * 患者设置星标
     */
    public static void setUpdatePatVip(String patId, boolean isVip) {

        TablePatDetails table = getPatFormId(patId);
        if (table == null) {
            return;
        }
        table.setIsVip(isVip);
        getInstance().update(table);

        // Posts type 0 to the patient screens and also a group refresh, since the starred state is
        // shown in both places.
        onEvent(true);              // 通知首页
        PatGroupDBManager.onEvent(true);
    }

    /**
     * 修改患者分组
     */

    public static void setUpdatePatGroups(String patId, List<String> groupIds, List<String> groupNames) {
        TablePatDetails table = getPatFormId(patId);
        if (table == null) {
            return;
        }
        table.setGroupIds(groupIds);
        table.setGroupNames(groupNames);

        getInstance().update(table);
        // Posts type 1 only; the other listeners' full refresh (type 0) is not sent for a group
        // change.
        onEvent(1);
    }

    /**
     * 患者修改别名(本地要清空字母)
     */
    public static void setUpdatePatNickname(String patId, String patNickname) {

        TablePatDetails table = getPatFormId(patId);
        if (table == null) {
            return;
        }
        table.setPatNickname(patNickname);
        // The stored name letter is emptied together with the rename so the old letter is not used
        // for sorting.
        table.setNameLetter("");// 重新排序
        getInstance().update(table);
        // Sends both type 1 and type 0 patient events, plus a group refresh.
        onEvent(1);
        onEvent(true);
        PatGroupDBManager.onEvent(true);
    }

    /**
     * 患者删除
     */
    public static void setDeletePat(String patId) {

        QueryBuilder<TablePatDetails> builder = getInstance().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.PatId.eq(patId));
        List<TablePatDetails> patDetails = builder.list();

        if (patDetails == null || patDetails.size() == 0) {
            return;
        }

        TablePatDetails patDetail = patDetails.get(0);

        // Deletes the first matching row by primary key; no event is posted and no group counts
        // change here.
        getInstance().deleteByKey(patDetail.getId());

    }

    public static void deleteAll() {
        getInstance().deleteAll();
    }

    /**
     * Maps true to event type 0 and false to -1.
     */
    public static void onEvent(boolean isUpdata) {
        int type = -1;
        if (isUpdata) {
            type = 0;
        }
        onEvent(type);
    }

    /**
     * 数据变更事件
     */
    public static void onEvent(int eventType) {

        PatDataChangeEvent event = new PatDataChangeEvent();
        // Targets listeners both by class and by a plain class name string, so a page in another
        // module can receive the event without this module importing it.
        event.setClsName(PatsPager.class, PatDetailsActivity.class, PatOptionChatActivity.class);
        event.setClsName("MDistanceWorkPatsPager");
        event.type = eventType;
        EventBus.getDefault().post(event);
    }


}
