/*
 * Exercises the nurse's reading screens against the stub server: the message list and a message, a
 * news article and its share popup, a tool and the check history from an order, and the study
 * videos. It also covers the doctor's physical-exam reports with their read tab, and the
 * questionnaire screen fed from the stub data file. Each step taps a row or button, takes the
 * screen that open returns, and checks its class, its text, or the last request of a named method.
 */
package com.example.mnurse.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.NurseTestBase;
import com.example.mnurse.R;
import com.example.mnurse.ui.activity.disease.DiseaseQuestionShowActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralritia.nursetodoor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import modulebase.net.res.PneumoniaRes;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages, news and tools; physical-exam reports; check history, questionnaire, video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NurseTestBase.DeviceGeocoder.class)
public class NurseRecordsTest extends NurseTestBase {

    /**
     * Takes the first child of the list with the given id and finds the wanted view inside it. The
     * list must already have a child, because getChildAt returns null otherwise and the chain then
     * throws.
     */
    private static View firstRow(Activity activity, int list, int row) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(row);
    }

    @Test
    public void readsMessageNewsAndTool() throws Exception {
        NurseMainActivity main = nurseMain();
        Activity messages = open(main.findViewById(R.id.mdoc_home_msg_rl));
        assertEquals(MMsgListActivity.class, messages.getClass());
        assertTrue(screen(messages).contains("您有一个新的上门输液订单"));
        // Opening the first message fetches it by id m1 through push.get, and the detail shows its
        // title.
        Activity message = open(clickable(firstRow(messages, R.id.rc_data, R.id.tv_title)));
        assertEquals(PatMessageDetailsActivity.class, message.getClass());
        assertEquals("m1", server.lastRequest("smarthos.home.nurse.push.get").path("id").asText());
        assertTrue(screen(message).contains("新订单"));
        // once read, the message leaves the unread tab for the read one
        message.finish();
        settle(600);
        assertTrue(!screen(messages).contains("您有一个新的上门输液订单"));
        clickable(messages.findViewById(R.id.rl_read)).performClick();
        settle(600);
        assertTrue(screen(messages).contains("您有一个新的上门输液订单"));

        Activity news = open(main.findViewById(R.id.rl_ruler));
        // The first news row fetches the article with newsId news2.
        Activity article = open(clickable(firstRow(news, R.id.rc_data, R.id.new_title_tv)));
        assertEquals(MDocHosNewDetailsActivity.class, article.getClass());
        assertEquals("news2", server.lastRequest("smarthos.system.news.get").path("newsId").asText());
        assertTrue(screen(article).contains("上门护理服务规范"));
        // The article's right bar button opens the share popup, which offers the WeChat friends
        // option.
        article.findViewById(R.id.bar_right_tv).performClick();
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(share).contains("微信好友"));

        // The first order of the home list opens its details. The first tool row there fetches the
        // tool by its detail id, and the history row asks for past checks by the patient's ID card
        // number.
        RecyclerView sub = ((RecyclerView) main.findViewById(R.id.rc_data)).getChildAt(0).findViewById(R.id.rc_sun);
        Activity details = open(sub.getChildAt(0).findViewById(R.id.ll_content));
        Activity tool = open(firstRow(details, R.id.rc_tools, R.id.tv_tools_details));
        assertEquals(ToolDetailsActivity.class, tool.getClass());
        assertEquals("con1", server.lastRequest("smarthos.home.nurse.tool.details").path("classificationDetailId").asText());

        Activity history = open(details.findViewById(R.id.rv_history));
        assertEquals(CheckHistoryActivity.class, history.getClass());
        assertEquals("11010519491231002X", server.lastRequest("smarthos.home.nurse.pat.history").path("patientIdNumber").asText());
        // The history must list a record and not show the empty-list text.
        assertTrue(screen(history).contains("上门输液") && !screen(history).contains("暂无数据"));

        Activity videos = open(main.findViewById(R.id.rl_study));
        Activity video = open(firstRow(videos, R.id.rc_data, R.id.ll_content));
        assertEquals(VedioPlayerActivity.class, video.getClass());
        // The first video row opens the player, with a page under the stub server's url passed as
        // arg0.
        assertEquals(server.url() + "help.html", video.getIntent().getStringExtra("arg0"));
    }

    @Test
    public void readsPhysicalReport() throws Exception {
        // Physical reports are reached from the doctor's home, so a doctor session is set up
        // first. The entry is found by its label among the touchable views, and the last match
        // wins.
        loggedInDoctor();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        View entry = null;
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "体检报告解读".contentEquals(((TextView) v).getText())) {
                entry = v;
            }
        }
        Activity list = open(entry);
        assertEquals(PhysicalListActivity.class, list.getClass());
        // The report list request carries the doctor's id d1.
        assertEquals("d1", server.lastRequest("smarthos.home.nurse.physical.list").path("docId").asText());
        Activity report = open(firstRow(list, R.id.rc_data, R.id.tv_check));
        assertEquals(PhysicalExaminationDetailsActivity.class, report.getClass());
        assertEquals("po1", server.lastRequest("smarthos.home.nurse.physical.details").path("id").asText());
        // The report's first abnormal row opens its own screen, and the summary row opens one that
        // shows the blood-pressure finding.
        Activity abnormal = open(firstRow(report, R.id.rv_abnormal, R.id.rl_abnormal));
        assertEquals(PhysicalSingleAbnormalActivity.class, abnormal.getClass());
        assertTrue(screen(open(report.findViewById(R.id.rl_summarize))).contains("收缩压150mmHg, 高于参考范围"));
        // The body of the same list row opens the order details. Its end button, once the dialog
        // is confirmed, posts physical.end with id p1.
        Activity order = open(firstRow(list, R.id.rc_data, R.id.ll_content));
        assertEquals(PhysicalOrderDetailsActivity.class, order.getClass());
        firstRow(list, R.id.rc_data, R.id.tv_end).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(600);
        assertEquals("p1", server.lastRequest("smarthos.home.nurse.physical.end").path("id").asText());
        // the read tab lists the reports read only, the one just ended among them
        list.findViewById(R.id.rl_read).performClick();
        settle(600);
        String read = "";
        for (View v : list.getWindow().getDecorView().getTouchables()) {
            read += v.getId() == R.id.ll_content ? texts(v) + "\n" : "";
        }
        assertTrue(read, read.contains("陈阿姨") && read.contains("王大爷") && !read.contains("待解读") && !read.contains("结束服务"));
        // Tapping the read tab's label reloads the list with status "2".
        clickable(list.findViewById(R.id.tv_read)).performClick();
        settle(600);
        assertEquals("2", server.lastRequest("smarthos.home.nurse.physical.list").path("status").asText());
    }

    @Test
    public void showsQuestionnaire() throws Exception {
        // The questions come from the order details reply in the stub data file, so the screen and
        // the test read the same data.
        PneumoniaRes.PneumoniaObj info = new ObjectMapper().treeToValue(new ObjectMapper()
                .readTree(new File("stubs/data/app.json")).get("smarthos.home.nurse.order.details").path("obj").path("pneumoniaInfo"),
                PneumoniaRes.PneumoniaObj.class);
        // The screen is started the way the app starts it, by class name looked up on the
        // application and with the questions as a list. The test then takes the started screen
        // with startNext.
        ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("DiseaseQuestionShowActivity"),
                new ArrayList<PneumoniaRes.PneumoniaQuestion>(info.getQuestions()));
        Activity questions = startNext();
        assertEquals(DiseaseQuestionShowActivity.class, questions.getClass());
        assertTrue(screen(questions).contains(info.getQuestions().get(0).getTitle()));
    }
}
