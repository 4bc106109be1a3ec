/*
 * Flat-list page for picking patients inside PatOptionChatActivity, sharing that activity's groups
 * and pats maps with its adapter. A tap passes the item to the adapter, then reports the
 * select-all state.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatsOptionAdapter;

public class PatsOptionPager extends BasePatsPager {

    /**
     * Shadows the base class field; setAdapter also stores the same object there, so both fields
     * point at one adapter.
     */
    private PatsOptionAdapter adapter;

    public PatsOptionPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        HashMap groups=((PatOptionChatActivity)context).getGroups();
        HashMap pats=((PatOptionChatActivity)context).getPats();
        adapter = new PatsOptionAdapter(groups,pats);
        setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatDetails pat= adapter.getItem(position);
        adapter.setOption(pat);
        ((PatOptionChatActivity)context).onOptionPatUpdate(adapter.isOptionAll());
    }

    public void onUpdateOptionPat(){
        adapter.notifyDataSetChanged();
    }

}
