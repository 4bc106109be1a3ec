package mpat.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mpat.net.res.referral.ReferralTag;
import mpat.ui.adapter.referral.ReferralTagAdapter;

/**
 * The referral's tags in rows of three; tapping a tag selects or clears it.
 */
public class TabsLayout extends RecyclerView {

    private ReferralTagAdapter adapter;

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ReferralTagAdapter(context);
        setAdapter(adapter);
    }

    public void setTags(List<ReferralTag> tags) {
        adapter.setData(tags);
    }

    // The chosen tags' values, joined by commas
    public String getTagOption() {
        return adapter.getTagOption();
    }
}
