package modulebase.ui.view.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout that tells how far it has folded: state 1 open, 2 folded, 3 between; with the
 * offset (0 to -range) and the range it can fold.
 */
public class AppBarLayoutCustom extends AppBarLayout {
    private AppBarChangeListener appBarChangeListener;
    private int state = -1;

    public AppBarLayoutCustom(Context context) {
        super(context);
        init();
    }

    public AppBarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0) {
                    state = 1;
                } else if (Math.abs(verticalOffset) >= range) {
                    state = 2;
                } else {
                    state = 3;
                }
                if (appBarChangeListener != null) {
                    appBarChangeListener.onStateChanged(appBarLayout, state, verticalOffset, range);
                }
            }
        });
    }

    public void setAppBarChangeListener(AppBarChangeListener appBarChangeListener) {
        this.appBarChangeListener = appBarChangeListener;
    }

    public interface AppBarChangeListener {
        /**
         * state: 1 open, 2 folded, 3 between; offset: 0 to -range; range: how far it folds.
         */
        void onStateChanged(AppBarLayout appBarLayout, int state, int offset, int range);
    }
}
