/*
 * Walks the doctor's article screens from the mine page: writing and publishing an article,
 * publishing a draft under a new title, deleting one, adding a picture, a video and a link, and
 * choosing one to send into a chat. Popups are reached through tapPopup, which reads the screen's
 * PopupWindow field by name, clicks a view in its content and builds whatever activity that
 * starts. Checks read the server's last requests for what the app sent. Each test reopens screens
 * through main() to see what the lists show afterwards, and DoctorTestBase reloads the data file's
 * answers before each test.
 */
package dranodor.ui.activity.article;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.app.config.entity.ImageEntity;
import com.google.android.material.tabs.TabLayout;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.event.MBaseArtEvent;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.ui.activity.loading.LoadingImageActivity;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.bean.VideoData;
import dranodor.ui.view.plus.CompileView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My articles, one written and published, one deleted, one article's details, one sent into a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocArticlesActivityTest extends DoctorTestBase {
    /**
     * Holds the last MBaseArtEvent posted on the default EventBus after articleIsSentToTheChat
     * registers this instance; it stays null in the other tests.
     */
    private MBaseArtEvent sent;

    @Test
    public void articleIsWrittenAndPublished() throws Exception {
        Activity articles = tap(main(), maccount.R.id.user_article_rl);
        assertTrue(texts(articles), texts(articles).contains("高血压的日常护理"));
        tapOnly(articles, R.id.article_add_tv);
        // The add button only shows popupArtAdd; its write item opens the compile screen.
        Activity compile = tapPopup(articles, "popupArtAdd", R.id.art_write_tv);
        assertEquals(MDocArtCompileActivity.class, compile.getClass());
        ((CompileView) compile.findViewById(R.id.add_content_ed)).setText("秋季养生");
        ((CompileView) compile.findViewById(R.id.article_text_civ)).setText("多喝水");
        // The bar's right button shows popupArtSave; its issue item publishes the article and
        // opens the detail screen.
        tapOnly(compile, basemodule.R.id.bar_right_tv);
        Activity detail = tapPopup(compile, "popupArtSave", R.id.art_issue_tv);

        // contentApps carries the body as a list of parts; its first part is the text typed into
        // article_text_civ.
        JsonNode added = server.lastRequest("smarthos.article.add");
        assertEquals("秋季养生", added.path("title").asText());
        assertEquals("多喝水", added.path("contentApps").get(0).path("content").asText());
        assertTrue(added.path("isPublish").asBoolean());
        assertEquals(MDocArtDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("秋季养生"));
        // 我的文章 opened again has it published, beside the one draft
        Activity again = tap(main(), maccount.R.id.user_article_rl);
        // The drafts tab label must still count the one draft the data file holds, since a new
        // article is published directly.
        assertTrue(texts(again), texts(again).contains("秋季养生") && texts(again).contains("草稿箱(1)"));
    }

    @Test
    public void draftOpensAsADraftAndIsPublishedWithItsNewTitle() throws Exception {
        Activity articles = tap(main(), maccount.R.id.user_article_rl);
        ((TabLayout) articles.findViewById(R.id.view_pager_indicator)).getTabAt(1).select();
        // Tab 1 lists drafts; tapping a draft's row opens the compile screen, not the detail
        // screen.
        Activity compile = tapText(articles, "冬季预防感冒");
        assertEquals(MDocArtCompileActivity.class, compile.getClass());
        ((CompileView) compile.findViewById(R.id.add_content_ed)).setText("冬季防感冒要点");
        tapOnly(compile, basemodule.R.id.bar_right_tv);
        Activity detail = tapPopup(compile, "popupArtSave", R.id.art_issue_tv);

        // The draft keeps its id a3, so publishing it goes through the modify service rather than
        // article.add.
        assertSent("smarthos.article.modify.v2", "id", "a3");
        assertTrue(texts(detail), texts(detail).contains("冬季防感冒要点"));
        // the published draft leaves the drafts tab
        assertTrue(texts(articles), texts(articles).contains("草稿箱(0)"));
        // and stays out of it, published, when 我的文章 opens again
        Activity again = tap(main(), maccount.R.id.user_article_rl);
        assertTrue(texts(again), texts(again).contains("草稿箱(0)") && texts(again).contains("冬季防感冒要点"));
    }

    @Test
    public void deletedArticleStaysOutOfTheListAndTheCard() throws Exception {
        // List rows show the title after three U+3000 spaces, and find matches the whole text
        // exactly, so they are part of the search. popupArtSetting is read directly from the
        // detail screen.
        MDocArtDetailActivity detail = (MDocArtDetailActivity) tapText(tap(main(), maccount.R.id.user_article_rl), "\u3000\u3000\u3000高血压的日常护理");
        detail.popupArtSetting.getContentView().findViewById(R.id.art_detele_tv).performClick();
        // Confirming the dialog sends the delete request for a1.
        ShadowDialog.getLatestDialog().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        assertSent("smarthos.article.delete", "id", "a1");
        // The article list and the card screen are both reopened and their texts joined, so the
        // deleted title must be missing from each while the other two remain.
        String again = texts(tap(main(), maccount.R.id.user_article_rl)) + texts(tap(main(), maccount.R.id.user_card_rl));
        assertTrue(again, again.contains("冬季预防感冒") && again.contains("怎样量血压") && !again.contains("高血压的日常护理"));
    }

    @Test
    public void pictureIsUploadedIntoTheArticle() throws Exception {
        Activity articles = tap(main(), maccount.R.id.user_article_rl);
        tapOnly(articles, R.id.article_add_tv);
        Activity compile = tapPopup(articles, "popupArtAdd", R.id.art_write_tv);
        ((CompileView) compile.findViewById(R.id.add_content_ed)).setText("秋季养生");
        Activity pictures = tap(compile, R.id.mdoc_art_img_tv);
        assertEquals(LoadingImageActivity.class, pictures.getClass());

        // the gallery is a device: the run hands the picker's answer a file
        ImageEntity picked = new ImageEntity();
        picked.imagePath = new File("stubs/data/doc.png").getAbsolutePath();
        // getImage is the private method a picker result arrives at; calling it with a one-item
        // list adds the file as if it had been chosen.
        Method answer = LoadingImageActivity.class.getDeclaredMethod("getImage", List.class);
        answer.setAccessible(true);
        answer.invoke(pictures, new ArrayList<>(Collections.singletonList(picked)));
        tapOnly(pictures, basemodule.R.id.bar_right_tv);
        // The picture screen finishes once its upload is done; the check below then reads the
        // upload request's module.
        waitFor(pictures::isFinishing);
        assertSent("smarthos.system.file.upload", "module", "ARTICLE_PIC");

        tapOnly(compile, basemodule.R.id.bar_right_tv);
        tapPopup(compile, "popupArtSave", R.id.art_issue_tv);
        // The uploaded picture becomes the first part of contentApps, with content ending in the
        // file's name.
        JsonNode apps = server.lastRequest("smarthos.article.add").path("contentApps");
        assertEquals("IMAGE", apps.get(0).path("contentType").asText());
        assertTrue(apps.get(0).path("content").asText().endsWith("doc.png"));
    }

    @Test
    public void videoIsUploadedIntoTheArticle() throws Exception {
        // Storage permissions are granted before the video screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity articles = tap(main(), maccount.R.id.user_article_rl);
        tapOnly(articles, R.id.article_add_tv);
        Activity compile = tapPopup(articles, "popupArtAdd", R.id.art_write_tv);
        tapOnly(compile, R.id.mdoc_art_video_tv);
        // The video popup's phone item opens VideosActivity, whose rows read the device's videos.
        Activity videos = tapPopup(compile, "popupArtVideo", R.id.art_video_phone_tv);
        assertEquals(VideosActivity.class, videos.getClass());

        // the phone's videos are a device: the run hands the list's choice a file, as a row does
        VideoData video = new VideoData();
        video.videoName = "讲座";
        video.videoPath = new File("stubs/data/app.apk").getAbsolutePath();
        video.videSize = "100";
        video.videoLength = "60000";
        // Starts the upload screen with the VideoData as a row would; opened() then builds it from
        // the started intent.
        ActivityUtile.startActivity(LoadingVideoActivity.class, video);
        Activity upload = opened();
        tapOnly(upload, R.id.video_confirm_tv);
        // If a DialogHint is showing after confirm, its right button lets the upload continue;
        // without one nothing needs clicking.
        Dialog mobileData = ShadowDialog.getLatestDialog();
        if (mobileData instanceof DialogHint && mobileData.isShowing()) {
            mobileData.findViewById(basemodule.R.id.dialog_right_tv).performClick();
        }
        // Before sending the file, the upload asks for a token with the file's name.
        assertSent("smarthos.system.qiniu.token", "fileName", "app.apk");

        // the video goes up to the stand-in cloud, comes into the article under its url and is served from there
        waitFor(upload::isFinishing);
        ((CompileView) compile.findViewById(R.id.add_content_ed)).setText("讲座视频");
        tapOnly(compile, basemodule.R.id.bar_right_tv);
        tapPopup(compile, "popupArtSave", R.id.art_issue_tv);
        JsonNode app = server.lastRequest("smarthos.article.add").path("contentApps").get(0);
        assertEquals("VIDEO", app.path("contentType").asText());
        // AppTestBase sets the upload base to the server url plus qiniu/. The video part must
        // point at that base plus the file name, and reading it back must give the file's exact
        // bytes.
        String url = server.url() + "qiniu/app.apk";
        assertEquals(url, app.path("content").asText());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/data/app.apk").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void linkArticleIsAddedWithItsTitle() throws Exception {
        Activity articles = tap(main(), maccount.R.id.user_article_rl);
        tapOnly(articles, R.id.article_add_tv);
        Activity link = tapPopup(articles, "popupArtAdd", R.id.art_url_tv);
        assertEquals(MDocArtComplieUrlActivity.class, link.getClass());
        String url = server.url() + "help.html";
        ((EditText) link.findViewById(R.id.url_et)).setText(url);
        tapOnly(link, basemodule.R.id.bar_right_tv);
        // Publishing a link asks for its title in a dialog that has its own url_et field.
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.url_et)).setText("冬季进补");
        title.findViewById(R.id.url_compile_issue_tv).performClick();
        // Each field is waited for on its own, but all three are read from the same article.add
        // request.
        assertSent("smarthos.article.add", "title", "冬季进补");
        assertSent("smarthos.article.add", "articleType", "URL");
        assertSent("smarthos.article.add", "content", url);
    }

    @Test
    public void articleIsSentToTheChat() throws Exception {
        main();
        // Registration must come before the tap, since EventBus delivers a plain post only to
        // subscribers already registered.
        EventBus.getDefault().register(this);
        // With arg0 "1", tapping a row must post an MBaseArtEvent of type 1 carrying the article
        // and finish the screen, as the asserts below check.
        Intent intent = new Intent(MBaseApplication.context, MBaseApplication.application.getActivityClass("MDocArticlesOptionActivity"));
        intent.putExtra("arg0", "1");
        Activity option = Robolectric.buildActivity(MDocArticlesOptionActivity.class, intent).setup().get();
        settle(1500);
        tapText(option, "\u3000\u3000\u3000高血压的日常护理");
        assertEquals("a1", sent.article.articleId);
        assertEquals("王医生", sent.article.author);
        assertEquals(1, sent.type);
        assertTrue(option.isFinishing());
    }

    @Subscribe
    public void onSent(MBaseArtEvent event) {
        sent = event;
    }

    /** Taps a view of the popup the screen shows. */
    private static Activity tapPopup(Activity activity, String popup, int id) throws Exception {
        // getDeclaredField looks only in the activity's own class, so the popup field must be
        // declared there and not in a superclass.
        Field field = activity.getClass().getDeclaredField(popup);
        field.setAccessible(true);
        ((PopupWindow) field.get(activity)).getContentView().findViewById(id).performClick();
        settle(1500);
        return opened();
    }
}
