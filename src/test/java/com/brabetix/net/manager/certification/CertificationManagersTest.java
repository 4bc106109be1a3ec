/*
 * Calls IdCardManager and RealNameManager directly, with a RequestBack that records the latest
 * callback. Each call is checked twice: on the request fields the server got, and on the code,
 * object and message handed back. The real-name manager is used again for a second request after
 * the server's answer is changed to a failure.
 */
package com.brabetix.net.manager.certification;

import com.brabetix.net.res.RealNameAuthRes;
import com.elvitec.pat.mhealthcare.HealthTestBase;
import com.jalvalio.net.common.RequestBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import modulebase.net.res.pat.IllPatRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ID-card OCR and the real-name check, called as a screen calls them, report their own
 * codes with the card's data or the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationManagersTest extends HealthTestBase {
    /**
     * Each callback overwrites these fields, so the assertions read the latest callback.
     */
    private int what;
    private Object obj;
    private String msg;

    private final RequestBack back = new RequestBack() {
        @Override
        public void OnBack(int w, Object o, String m, String other) {
            what = w;
            obj = o;
            msg = m;
        }
    };

    @Test
    public void readsTheIdCardAndChecksTheRealName() throws Exception {
        IdCardManager idCard = new IdCardManager(back);
        idCard.setData("aWQ=");
        idCard.doRequest();
        settle(1500);
        assertEquals("aWQ=", sent("smarthos.certification.idcard.ocr", "imageBase64"));
        assertEquals(IdCardManager.WHAT_SUCCEED, what);
        assertEquals("c1", ((IllPatRes) obj).id);

        RealNameManager realName = new RealNameManager(back);
        realName.setData("330106199001011234", "https://files/id.png");
        realName.doRequest();
        settle(1500);
        assertEquals("330106199001011234", sent("smarthos.certification.realname.auth", "compatId"));
        assertEquals("https://files/id.png", sent("smarthos.certification.realname.auth", "imageUrl"));
        assertEquals(RealNameManager.WHAT_SUCCEED, what);
        assertTrue(obj instanceof RealNameAuthRes);

        // Only the answer changes: the same manager sends its earlier data again, and the failure
        // comes back as WHAT_FAILED with the server's msg.
        answer("smarthos.certification.realname.auth", "{\"code\":1,\"msg\":\"证件与姓名不符\"}");
        realName.doRequest();
        settle(1500);
        assertEquals(RealNameManager.WHAT_FAILED, what);
        assertEquals("证件与姓名不符", msg);
    }
}
