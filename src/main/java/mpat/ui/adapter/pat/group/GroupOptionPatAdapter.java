/*
 * Shows patients with a check mark for adding to the group groupId. A patient is shown checked
 * when the user toggled its id into patOption or when it already belongs to that group.
 */
package mpat.ui.adapter.pat.group;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.adapter.pat.BasePatsAdapter;

public class GroupOptionPatAdapter extends BasePatsAdapter {

    private List<String> patOption = new ArrayList<>();
    private String groupId;

    public GroupOptionPatAdapter(String groupId) {
        this.groupId = groupId;
    }


    public List<String> getPatOption() {
        return patOption;
    }

    /**
     * Toggles the id, so tapping the same patient twice removes it again.
     */
    public void setOption(String patId) {
        if (patOption.contains(patId)) patOption.remove(patId);
        else patOption.add(patId);
        notifyDataSetChanged();
    }

    @Override
    protected void isOption(ImageView optionIv, PatDetails patDetails) {
        Pat pat = patDetails.getUserPat();
        boolean isAdd = patOption.contains(pat.id);
        // Patients already in the group show checked even though they are not in patOption.
        isAdd = isAdd || patDetails.getGroupIds().contains(groupId);
        optionIv.setSelected(isAdd);
    }
}
