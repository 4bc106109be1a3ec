/*
 * Handles a barcode scan result: hides the capture screen's bar on start, then wraps the decoded
 * text in a CardsEvent of type 3 aimed at PatSearchReferralActivity, posts it on the default
 * EventBus, and closes.
 */
package mpat.ui.activity.scan;

import modulebase.ui.event.CardsEvent;
import modulebase.zxing.activity.MBaseCaptureActivity;

import mpat.ui.activity.pats.details.PatSearchReferralActivity;

import org.greenrobot.eventbus.EventBus;

public class BoundMedicaScanActivity extends MBaseCaptureActivity {
    @Override
    protected void onInit() {
        barViewGone();
    }

    @Override
    protected void onScanResult(String result, String decodeType, String time) {
        CardsEvent event=new CardsEvent();
        event.type=3;
        event.cls= PatSearchReferralActivity.class;
        event.result=result;
        EventBus.getDefault().post(event);
        finish();
    }
}
