package brirolin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import maccount.AccountTestBase;

/**
 * The consult tests: the logged-in doctor, and taps and texts as a user finds them on a screen.
 */
public abstract class ConsultTestBase extends AccountTestBase {

    /** The answer stubs/data/app.json gives for the service. */
    protected static ObjectNode data(String service) throws IOException {
        return (ObjectNode) new ObjectMapper().readTree(new File("stubs/data/app.json")).get(service);
    }

    /** Answers the service with one consult of a list the data file gives, e.g. for its details. */
    protected void answerWith(String service, ObjectNode consult) {
        answer(service, "{\"code\":0,\"msg\":\"成功\",\"obj\":" + consult + "}");
    }

    /** Taps the shown text, or the clickable view around it, as a finger would. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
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

    /** The texts shown under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static View find(View root, String text) {
        for (View v : shown(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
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
