/*
 * Shows one kind of hospital record chosen by the arg0 extra. The parsed number both builds the
 * MDistancePatDiseasePager list and picks the bar title.
 */
package mdistance.ui.activity.emr;

import android.os.Bundle;

import com.library.baseui.utile.other.NumberUtile;

import mdistance.net.manager.examine.emr.PatDiseaseListManager;
import mdistance.ui.pager.emr.MDistancePatDiseasePager;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 住院病历的一种记录: arg0 1入院记录 2病程记录 4手术记录 5出院记录
 */
public class MDistanceRecordActivityActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = NumberUtile.getStringToInt(getStringExtra("arg0"), 0);
        setContentView(new MDistancePatDiseasePager(this, null, type).getView());
        setBarColor();
        setBarBack();
        // A number that matches none of the four constants leaves the title empty, while the page
        // is still built with that number.
        String title = "";
        switch (type) {
            case PatDiseaseListManager.HOSIN_RECORD:
                title = "入院记录";
                break;
            case PatDiseaseListManager.DISEASE_RECORD:
                title = "病程记录";
                break;
            case PatDiseaseListManager.OPTION_RECORD:
                title = "手术记录";
                break;
            case PatDiseaseListManager.HOSOUT_RECORD:
                title = "出院记录";
                break;
        }
        setBarTvText(1, title);
    }
}
