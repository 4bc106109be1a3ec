/*
 * Adds selection to the flat patient list of BasePatsAdapter, using the same pair of
 * owner-supplied maps as the grouped picker: selected patient id to name, and group id to
 * selected-member count. setOption toggles one patient and moves each of its groups' counts by
 * one, and isOption draws the tick for a bound row.
 */
package mpat.ui.adapter.pat;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import mpat.net.res.pat.details.PatDetails;

public class PatsOptionAdapter extends BasePatsAdapter {
    private HashMap<String, Integer> groups;
    private HashMap<String, String> pats;

    public PatsOptionAdapter(HashMap<String, Integer> groups, HashMap<String, String> pats) {
        this.groups = groups;
        this.pats = pats;
    }

    /*单项选择*/
    public void setOption(PatDetails details) {
        String patId = details.getFollowDocpat().id;

        List<String> groupIds = details.getGroupIds();
        boolean isRemove = false;
        if (pats.containsKey(patId)) {
            pats.remove(patId);
            isRemove = true;
        } else {
            String name = details.getName();
            this.pats.put(patId, name);

        }
        setUpdateGroup(groupIds, isRemove);
        notifyDataSetChanged();
    }


    /**
     * Same counting rule as the grouped adapter: missing counts start at zero, each listed group
     * changes by one, and results never drop below zero.
     */
    private void setUpdateGroup(List<String> groupIds, boolean isRemove) {
        for (int j = 0; j < groupIds.size(); j++) {
            String groupId = groupIds.get(j);
            Integer size = groups.get(groupId);
            if (size == null) {
                size = 0;
            }
            if (isRemove) {
                size = size - 1;
            } else {
                size = size + 1;
            }
            if (size < 0) {
                size = 0;
            }
            groups.put(groupId, size);
        }
    }

    public boolean isOptionAll() {
        // list and vipSize come from the base class, and the list size minus vipSize is the count
        // that means everything is selected.
        return pats.size() == (list.size() - vipSize);
    }

    @Override
    protected void isOption(ImageView patOptionIv, PatDetails pat) {
        String patId = pat.getFollowDocpat().id;
        String name = pats.get(patId);
        // Unlike the grouped adapter, this checks the stored name, so a selected id whose name is
        // null or empty draws unticked.
        boolean isHas = !TextUtils.isEmpty(name);
        patOptionIv.setSelected(isHas);
    }
}
