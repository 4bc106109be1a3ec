package brirolin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import maccount.ScreenTestBase;
import modulebase.ui.adapter.MBasePageAdapter;

/**
 * The consult tests: the logged-in doctor, and taps and texts as a user finds them on a screen.
 */
public abstract class ConsultTestBase extends ScreenTestBase {

    /** A server that has seen nothing yet: a consult's state follows only what this test sent. */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = AppServer.start("stubs/data/app.json");
        System.setProperty("nursetodoor.server", server.url());
        System.setProperty("nursetodoor.upload", server.url() + "qiniu/");
    }

    /** The answer stubs/data/app.json gives for the service. */
    protected static ObjectNode data(String service) throws IOException {
        return (ObjectNode) new ObjectMapper().readTree(new File("stubs/data/app.json")).get(service);
    }

    /** Answers the service with one consult of a list the data file gives, e.g. for its details. */
    protected void answerWith(String service, ObjectNode consult) {
        answer(service, "{\"code\":0,\"msg\":\"成功\",\"obj\":" + consult + "}");
    }

    /** The texts a consult list's tab shows. */
    protected static List<String> tab(Activity list, int index) {
        ViewPager pager = list.findViewById(R.id.view_pager);
        return shownTexts(((MBasePageAdapter) pager.getAdapter()).pagers.get(index).getView());
    }

    /** Types into the shown field with the given hint. */
    protected static void type(View root, String hint, String text) {
        for (View v : shown(root)) {
            if (v instanceof EditText && hint.contentEquals(String.valueOf(((EditText) v).getHint()))) {
                ((EditText) v).setText(text);
                return;
            }
        }
        throw new AssertionError("no field \"" + hint + "\"");
    }

    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (!root.isShown()) {
            return views;
        }
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
