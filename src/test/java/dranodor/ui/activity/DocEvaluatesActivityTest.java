/*
 * Opens the evaluations screen from the doctor's mine page through DoctorTestBase.tap. It checks
 * the comment rows shown and that the list was asked for doctor d1.
 */
package dranodor.ui.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DoctorTestBase;
import dranodor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's evaluations from the mine page, asked for the logged-in doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class DocEvaluatesActivityTest extends DoctorTestBase {

    @Test
    public void showsTheDoctorsEvaluations() throws Exception {
        Activity evaluates = tap(main(), maccount.R.id.user_evaluate_rl);
        assertEquals(DocEvaluatesActivity.class, evaluates.getClass());
        String shown = texts(evaluates);
        assertTrue(shown, shown.contains("张**") && shown.contains("医生很耐心") && shown.contains("图文问诊"));
        // assertSent polls until the request names d1 as commenteeId, since the fetch can land
        // after the screen's settle.
        assertSent("smarthos.comment.list", "commenteeId", "d1");
    }
}
