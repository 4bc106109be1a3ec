package maccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralritia.nursetodoor.AppTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;

/**
 * The accounts tests: a fresh EventBus for each test (screens of earlier tests stay registered on the
 * default one), answers changed by a test put back afterwards, and the doctor of stubs/data/app.json.
 */
public abstract class AccountTestBase extends AppTestBase {
    private final Set<String> answered = new LinkedHashSet<>();

    @Before
    public void freshEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void restoreAnswers() throws Exception {
        JsonNode data = new ObjectMapper().readTree(new File("stubs/data/app.json"));
        for (String service : answered) {
            JsonNode given = data.get(service);
            server.answer(service, given != null ? given.toString() : "{\"code\":0,\"msg\":\"成功\",\"succ\":true}");
        }
    }

    protected void answer(String service, String json) {
        answered.add(service);
        server.answer(service, json);
    }

    /** Types into an EditText, or into the EditText of an AccountEditLayout. */
    protected static void type(View view, String text) {
        EditText et = view instanceof EditText ? (EditText) view : (EditText) ((ViewGroup) view).getChildAt(0);
        et.setText(text);
    }

    /** The error line under an AccountEditLayout, "" while hidden. */
    protected static String error(View accountEditLayout) {
        TextView tv = (TextView) ((ViewGroup) accountEditLayout).getChildAt(1);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /** The doctor of the data file, stored as logged in, as the login screen stores it. */
    protected static Doc loggedInDoctor() {
        Doc doc = new Doc();
        doc.id = "d1";
        doc.docName = "王医生";
        doc.docTitle = "主任医师";
        doc.docGender = "F";
        doc.deptName = "内科";
        doc.hosName = "标准医院";
        doc.docAvatar = server.url() + "doc.png";
        doc.docMobile = "13800000000";
        doc.docIdcard = "11010519491231002X";
        doc.isLogin = true;
        MBaseUrlManger.setTOKEN("doc-token-1");
        MBaseApplication.application.setUser(doc);
        return doc;
    }

    protected static int requestCount() {
        return server.requests().size();
    }
}
