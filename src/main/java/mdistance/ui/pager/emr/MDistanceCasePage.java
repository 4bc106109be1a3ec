/*
 * Shows a page with two text entries, each of which opens MDistanceExaminesActivity with a fixed
 * pair of string arguments. onViewCreated inflates the layout and attaches both click listeners.
 * It also reads the type passed to the constructor to select a branch.
 */
package mdistance.ui.pager.emr;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mdistance.R;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

public class MDistanceCasePage extends MBaseViewPage implements View.OnClickListener {
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int type;
    private TextView checkTv,testTv;

    public MDistanceCasePage(Context context) {
        super(context);
    }

    public MDistanceCasePage(Context context, int type) {
        super(context);
        this.type = type;
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_case_pager);
        testTv = (TextView) findViewById(R.id.test_tv);
        checkTv = (TextView) findViewById(R.id.check_tv);
        testTv.setOnClickListener(this);
        checkTv.setOnClickListener(this);

        switch (type) {
            case 0:

                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The first argument passed on is "2" for the test entry and
        // "1" for the check entry, and each is followed by its own fixed code string.
        int id = v.getId();
        if (id == R.id.test_tv) {
                ActivityUtile.startActivity(MDistanceExaminesActivity.class, new String[]{"2", "000000190001010011"});
        } else if (id == R.id.check_tv) {
                ActivityUtile.startActivity(MDistanceExaminesActivity.class, new String[]{"1", "000000190001010022" });
        }
    }
}
