/*
 * Shows the signed-in doctor's business card: profile header, notices, photo album and three
 * selectable content lists (consultations, knowledge posts, articles), tied to a three-tab bar
 * that tracks scroll position. Loading is two requests in a row: DocCradManager fetches the card;
 * its success handler passes the doctor id to DocChoiceManager, whose response fills the list and
 * count fields of the same DocCardRes. reqType records how far that chain got, so onResume can
 * reload once both have finished. EventBus events from other screens patch the header, notices and
 * knowledge counters in place, and tab taps and manual scrolling drive each other through the
 * isScrollTab flag.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.view.text.EepansionTextView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.card.DocChoiceManager;
import dranodor.net.manager.card.DocCradManager;
import dranodor.net.manager.consult.ConsultPraiseManager;
import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.adapter.card.MDocCardArtsAdpter;
import dranodor.ui.adapter.card.MDocCardConsultAdpter;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.event.KnowEvent;
import dranodor.ui.view.tab.TabLayoutView;
import dranodor.ui.win.dialog.DialogDocShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 名片
 */

public class MDocCardActivity extends MBaseNotBar implements MDocCardConsultAdpter.PraiseOnClickListener {
    private TextView docNameTv, docDeptTv, docTitleTv, docHosTv, docTimeTv, docIllTimeTv,
            docGradeTv, docAttentionTv, docServiceTv;
    private ImageView dcoDocIv, docCodeIv;
    private TextView mdcoTagTv;
    private TextView mdocConsultAllTv, mdocKnowAllTv, mdocArticleAllTv;
    private TextView consultTitleTv, knowTitleTv, articleTitleTv;
    private TextView emptyTv;
    private TextView docNoticeTitleTv, docNoticeStopTimeTv, docNoticeStopTv;
    private EepansionTextView docNoticeTv;
    //照片
    private View photosLl;
    private TextView mdocPhotoAllTv, mdocPhotoTv;
    /**
     * Three thumbnail slots; setData loops over exactly this many and onClick maps the three photo
     * ids to indexes 0..2.
     */
    private ImageView photoIv[] = new ImageView[3];

    //card
    private View cardConsultLl, cardKnowLl, cardAticleLl, cardPhotoLl, cardNoticeLl, cardNoticeStopLl;
    /**
     * Scroll anchor for tab 1: the first of the consult, knowledge and article cards whose count
     * is above zero, or null when all three are empty, in which case tab 1 is hidden.
     */
    private View locationChoiView;
    /**
     * Scroll anchor for tab 2: the rest-notice card if a rest notice exists, otherwise the plain
     * notice card, otherwise null, which hides tab 2.
     */
    private View locationNoticeView;
    private EepansionTextView docGoodView, docDetailsView;
    private DocCradManager manager;
    /**
     * Null until the first card response arrives; the choice response and notice events then
     * update this same object instead of replacing it.
     */
    private DocCardRes docCardRes;
    private RecyclerView consultRv, knowRv, articleRv;
    private MDocCardConsultAdpter consultAdpter;
    private MDocKnowAdapter knowAdapter;
    private MDocCardArtsAdpter articleAdapter;
    //分享
    private DialogDocShare dialogDocShare;
    private NestedScrollView scrollView;
    private TextView docGradeMoreTv;
    private TextView mdocCardNameTv;
    private ConsultPraiseManager praiseManager;
    private DocChoiceManager docChoiceManager;
    private TabLayoutView tabLayoutView;
    /**
     * Request stage: 0 while a load is pending, 1 only for the moment between the card response
     * and starting the choice request, 2 once both have succeeded. If the choice request fails it
     * stays 0, so onResume does not reload.
     */
    private int reqType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_card, true);
        // Views and adapters must exist before initData, which starts the request and reads
        // knowAdapter's media listener.
        initCardView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a full load has finished. On the first resume reqType is still 0, so
        // onCreate's request is not sent twice.
        if (reqType == 2) {
            doRequest();
        }
    }

    /**
     * 请求
     */
    @Override
    protected void doRequest() {
        // With reqType 0 or 2 this fetches the card; with 1 it resets to 0 first, so a failed
        // choice request cannot be re-sent by onResume.
        if (reqType != 1) {
            manager.doRequest();
        } else {
            reqType = 0;
            docChoiceManager.doRequest();
        }
    }

    private void initCardView() {
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        // Every id registered with this as listener has a matching branch in onClick(int).
        findViewById(R.id.mdoc_card_share_ll).setOnClickListener(this);
        findViewById(R.id.mdoc_card_compile_rl).setOnClickListener(this);
        findViewById(R.id.mdoc_card_back_iv).setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        // Scroll changes pick the active tab, and any touch clears isScrollTab so tab-driven
        // scrolls do not feed back into the tab bar.
        scrollView.setOnScrollChangeListener(new OnScrollChange());
        scrollView.setOnTouchListener(new OnTouch());
        tabLayoutView = (TabLayoutView) findViewById(R.id.tab_layout_view);
        tabLayoutView.setOnTabOptionListener(new OnTabSelected());

        dcoDocIv = (ImageView) findViewById(R.id.mdco_doc_iv);
        mdcoTagTv = (TextView) findViewById(R.id.mdoc_doc_tag_tv);
        docNameTv = (TextView) findViewById(R.id.mdoc_doc_name_tv);
        docDeptTv = (TextView) findViewById(R.id.mdoc_doc_dept_tv);
        docTitleTv = (TextView) findViewById(R.id.mdoc_doc_title_tv);
        docHosTv = (TextView) findViewById(R.id.mdoc_doc_hos_tv);
        docTimeTv = (TextView) findViewById(R.id.mdoc_doc_time_tv);
        docGradeTv = (TextView) findViewById(R.id.mdoc_doc_grade_tv);
        docGradeMoreTv = (TextView) findViewById(R.id.mdoc_doc_grade_more_tv);
        docGradeMoreTv.setOnClickListener(this);
        docServiceTv = (TextView) findViewById(R.id.mdoc_doc_service_tv);
        docAttentionTv = (TextView) findViewById(R.id.mdoc_doc_attention_tv);
        docGoodView = (EepansionTextView) findViewById(R.id.mdoc_good_view);
        docDetailsView = (EepansionTextView) findViewById(R.id.mdoc_details_view);
        docCodeIv = (ImageView) findViewById(R.id.mdoc_code_iv); //二维码
        docCodeIv.setOnClickListener(this);

        mdocCardNameTv = (TextView) findViewById(R.id.mdoc_card_name_tv);
        AppBarLayoutCustom appBarLayout = (AppBarLayoutCustom) findViewById(R.id.bar_layout);
        appBarLayout.setAppBarChangeListener(new BarChangeListener());

        // 停诊公告
        cardNoticeLl = findViewById(R.id.mdoc_notice_card_ll);
        cardNoticeStopLl = findViewById(R.id.mdoc_notice_stop_card_ll);
        cardAticleLl = findViewById(R.id.mdco_article_card_ll);
        cardKnowLl = findViewById(R.id.mdco_know_card_ll);
        cardConsultLl = findViewById(R.id.mdco_consult_card_ll);
        cardPhotoLl = findViewById(R.id.mdoc_photo_card_ll);

        consultRv = (RecyclerView) findViewById(R.id.mdco_card_consult_rv);
        knowRv = (RecyclerView) findViewById(R.id.mdco_card_know_rv);
        articleRv = (RecyclerView) findViewById(R.id.mdco_card_article_rv);

        articleTitleTv = (TextView) findViewById(R.id.mdoc_article_title_tv);
        knowTitleTv = (TextView) findViewById(R.id.mdoc_know_title_tv);
        consultTitleTv = (TextView) findViewById(R.id.doc_consult_title_tv);

        docNoticeTitleTv = (TextView) findViewById(R.id.mdoc_notice_title_tv);
        docIllTimeTv = (TextView) findViewById(R.id.mdoc_ill_time_tv);
        //照片
        photosLl = findViewById(R.id.mdoc_photos_ll);
        photoIv[0] = (ImageView) findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(R.id.mdoc_photo_3_iv);
        //停诊公告
        docNoticeStopTimeTv = (TextView) findViewById(R.id.mdoc_notice_stop_time_tv);
        docNoticeStopTv = (TextView) findViewById(R.id.mdoc_notice_stop_tv);
        docNoticeTv = (EepansionTextView) findViewById(R.id.mdoc_notice_tv);

        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);

        mdocArticleAllTv = (TextView) findViewById(R.id.mdoc_article_all_tv);
        mdocArticleAllTv.setOnClickListener(this);

        mdocKnowAllTv = (TextView) findViewById(R.id.mdoc_know_all_tv);
        mdocKnowAllTv.setOnClickListener(this);

        mdocPhotoTv = (TextView) findViewById(R.id.mdoc_photo_tv);
        mdocPhotoAllTv = (TextView) findViewById(R.id.mdoc_photo_all_tv);
        mdocPhotoAllTv.setOnClickListener(this);

        mdocConsultAllTv = (TextView) findViewById(R.id.doc_consult_all_tv);
        mdocConsultAllTv.setOnClickListener(this);
        // Each list adapter is bound to its RecyclerView with item clicks enabled; the consult
        // adapter also reports praise taps to PraiseOnClick.
        consultAdpter = new MDocCardConsultAdpter(application);
        consultAdpter.setRecyclerView(consultRv);
        consultAdpter.setRecyclerViewType(this, 1);
        consultAdpter.setOnItemClickListener(true);
        consultRv.setAdapter(consultAdpter);
        consultAdpter.setPraiseOnClickListener(this);

        knowAdapter = new MDocKnowAdapter(this);
        knowAdapter.setOnItemClickListener(true);
        knowAdapter.setRecyclerView(knowRv);
        knowAdapter.setRecyclerViewType(this, 1);
        knowRv.setAdapter(knowAdapter);

        articleAdapter = new MDocCardArtsAdpter();
        articleAdapter.setOnItemClickListener(true);
        articleAdapter.setRecyclerView(articleRv);
        articleAdapter.setRecyclerViewType(this, 1);
        articleRv.setAdapter(articleAdapter);

        // 设置默认
        String[] tags = {"简介", "精选", "动态"};
        //设置Tab标题
        tabLayoutView.setTabTitle(tags);
    }

    private void initData() {
        // The card is always requested for the signed-in user's doctor id; the choice manager gets
        // its id only after the card response.
        Doc doc = application.getUser_2();
        manager = new DocCradManager(this);
        manager.setDate(doc.id);

        docChoiceManager = new DocChoiceManager(this);

        doRequest();
        EventBus.getDefault().register(this);
        //添加播放音频监听
        MediaPlayerManager.getInstance().setAddOnMediaListener(knowAdapter.getMediaListener());
    }

    // 设置数据
    private void setDocData() {
        // Needs docCardRes from the card response, so this is only called from OnBack.
        Doc doc = docCardRes.doc;
        //顶部
        mdocCardNameTv.setText(doc.docName);
        ImageLoadingUtile.loadingCircle(this, doc.docAvatar, DefaultData
                .getDocPortrait(doc.docGender), dcoDocIv);
        // The famous tag shows only when the field is the exact string "true"; any other value or
        // null hides it.
        mdcoTagTv.setVisibility("true".equals(doc.famous) ? View.VISIBLE : View.GONE);

        docTitleTv.setText(doc.docTitle);
        docNameTv.setText(doc.docName);
        docDeptTv.setText(doc.deptName);
        docHosTv.setText(doc.hosName);

        // 关注数
        docAttentionTv.setText(doc.getFansNum());
        // 服务
        docServiceTv.setText(doc.getServeNum());

        // A score of 0 hides the grade with INVISIBLE, which keeps its layout space. A score
        // string of "4.5" is shown as 4.5.
        float docScoureF = NumberUtile.getStringToFloat(doc.getDocScoure()); //平均得分
        docGradeTv.setText(String.valueOf(docScoureF));
        docGradeTv.setVisibility(docScoureF == 0 ? View.INVISIBLE : View.VISIBLE);

        // A missing or unparsable comment count falls back to 0; for example "12" gives "12评价",
        // while 0 gives "暂无评价".
        int evaluateNumInt = NumberUtile.getStringToInt(doc.commentNum, 0); //评价数量
        docGradeMoreTv.setText(evaluateNumInt == 0 ? "暂无评价" : evaluateNumInt + "评价");
        // 擅长
        docGoodView.setText(doc.docSkill);
        // 简介
        docDetailsView.setText(doc.docResume);

        // The response-time line is hidden when the value is null or empty.
        String averageReplyTime = docCardRes.averageReplyTime;
        docTimeTv.setText("平均响应时间" + averageReplyTime);
        docTimeTv.setVisibility(TextUtils.isEmpty(averageReplyTime) ? View.GONE : View.VISIBLE);
        docTimeTv.setVisibility(TextUtils.isEmpty(averageReplyTime) ? View.GONE : View.VISIBLE);
        //看诊时间
        docIllTimeTv.setText(doc.outpatientTime);
        // The QR code image is also a click target that opens the same share dialog as the share
        // button.
        ImageLoadingUtile.loading(this, doc.docQrcode, R.mipmap.default_image, docCodeIv);

    }

    //设置数据
    private void setData() {
        // 照片
        List<MDocPhotosRes> userDocAlbums = docCardRes.userDocAlbums;
        if (docCardRes == null) {
            emptyTv.setVisibility(View.VISIBLE);
        }

        // A null album list is treated as empty, so the loop below hides all three slots.
        if (userDocAlbums == null) {
            userDocAlbums = new ArrayList<>();
        }
        // Slots past the list size become INVISIBLE rather than GONE, so filled thumbnails keep
        // their positions. With 2 photos, slots 0 and 1 load images and slot 2 is blank.
        int size = userDocAlbums.size();
        photosLl.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            if (i >= size) {
                photoIv[i].setVisibility(View.INVISIBLE);
            } else {
                photoIv[i].setVisibility(View.VISIBLE);
                ImageLoadingUtile.loadingCenterCrop(this, userDocAlbums.get(i).url, R
                        .mipmap.default_image, photoIv[i]);
            }
        }
        // Visibility uses the server count, not the list size. The "all" link appears only from 4
        // up, when there are more photos than the three slots: a count of 3 hides it, a count of 5
        // shows it.
        int docAlbumsCount = docCardRes.docAlbumsCount;
        mdocPhotoTv.setText("医生相册  (" + docAlbumsCount + ")");
        mdocPhotoTv.setVisibility(docAlbumsCount == 0 ? View.GONE : View.VISIBLE);
        mdocPhotoAllTv.setVisibility(docAlbumsCount < 4 ? View.GONE : View.VISIBLE);
        cardPhotoLl.setVisibility(docAlbumsCount == 0 ? View.GONE : View.VISIBLE);

        //精选
        List<ConsultsRes> consultInfoList = docCardRes.consultInfoList;
        // Same pattern as the album: count 0 hides the whole card, counts below 4 hide the "all"
        // link. This card is the first choice for the tab 1 anchor.
        consultAdpter.setData(consultInfoList);
        int consultInfoCount = docCardRes.consultInfoCount;
        consultTitleTv.setText("精选推荐  (" + consultInfoCount + ")");
        consultTitleTv.setVisibility(consultInfoCount == 0 ? View.GONE : View.VISIBLE);
        mdocConsultAllTv.setVisibility(consultInfoCount < 4 ? View.GONE : View.VISIBLE);
        cardConsultLl.setVisibility(consultInfoCount == 0 ? View.GONE : View.VISIBLE);
        locationChoiView = consultInfoCount > 0 ? cardConsultLl : null;

        //  健康知识
        List<DocKnowRes> snsKnowledgeList = docCardRes.snsKnowledgeList;
        knowAdapter.setData(snsKnowledgeList);
        int snsKnowledgeCount = docCardRes.snsKnowledgeCount;
        knowTitleTv.setText("医生说  (" + snsKnowledgeCount + ")");
        knowTitleTv.setVisibility(snsKnowledgeCount == 0 ? View.GONE : View.VISIBLE);
        mdocKnowAllTv.setVisibility(snsKnowledgeCount < 4 ? View.GONE : View.VISIBLE);
        cardKnowLl.setVisibility(snsKnowledgeCount == 0 ? View.GONE : View.VISIBLE);
        // Only takes the anchor when the consult card did not, so the anchor stays the first
        // visible card of the three.
        if (snsKnowledgeCount > 0 && locationChoiView == null) locationChoiView = cardKnowLl;

        // 医生文章
        List<DocArticleRes> userDocArticleList = docCardRes.userDocArticleList;
        int docArticleCount = docCardRes.docArticleCount;
        articleAdapter.setData(userDocArticleList);

        articleTitleTv.setText("医生文章  (" + docArticleCount + ")");
        articleTitleTv.setVisibility(docArticleCount == 0 ? View.GONE : View.VISIBLE);
        mdocArticleAllTv.setVisibility(docArticleCount < 4 ? View.GONE : View.VISIBLE);
        cardAticleLl.setVisibility(docArticleCount == 0 ? View.GONE : View.VISIBLE);
        // Article card is the last fallback; if all three counts are 0 the anchor stays null and
        // tab 1 is hidden just below.
        if (docArticleCount > 0 && locationChoiView == null) locationChoiView = cardAticleLl;

        // 设置显示
        tabLayoutView.setOnTabShow(1, locationChoiView != null);
    }

    //停诊公告
    private void setDataNotices(DocNoticeDetails docNotice, DocNoticeDetails docRestNotice) {
        // Reset on every call, so a notice that was cleared stops being a scroll target.
        locationNoticeView = null;
        boolean showNotStop = false, showNot = false;
        // 停诊公告
        if (docRestNotice != null) {
            // Tab 2 gets a tag marker only for a rest notice, not for a plain one.
            tabLayoutView.setOnTagShow(2, true);
            String timeValid = docRestNotice.getTimeValid();
            docNoticeStopTimeTv.setText("停诊时间:   " + timeValid);
            docNoticeStopTv.setText(docRestNotice.content);
            docNoticeStopTimeTv.setVisibility(View.VISIBLE);
            docNoticeStopTv.setVisibility(View.VISIBLE);
            showNotStop = true;
        } else {
            tabLayoutView.setOnTagShow(2, false);
            docNoticeStopTimeTv.setVisibility(View.GONE);
            docNoticeStopTv.setVisibility(View.GONE);
        }
        // The rest-notice card takes priority as the tab 2 anchor over the plain notice card.
        if (showNotStop) {
            locationNoticeView = cardNoticeStopLl;
        }
        cardNoticeStopLl.setVisibility(showNotStop ? View.VISIBLE : View.GONE);

        // 普通公告
        if (docNotice != null) {
            String content = docNotice.content;
            docNoticeTv.setText(content);
            docNoticeTv.setVisibility(View.VISIBLE);
            showNot = true;
        } else {
            docNoticeTv.setVisibility(View.GONE);
        }
        // The plain notice card becomes the anchor only when there is no rest notice.
        if (showNot && locationNoticeView == null) {
            locationNoticeView = cardNoticeLl;
        }
        cardNoticeLl.setVisibility(showNot ? View.VISIBLE : View.GONE);

        // 设置显示
        tabLayoutView.setOnTabShow(2, locationNoticeView != null);
    }

    /**
     * 修改更新照片
     */
    private void onPhotoUpdate(int index) {
        // Passes the full album list plus the tapped slot index (0..2) to the update screen, and
        // stops audio before leaving.
        PhotoOptionBean photoOptionBean = new PhotoOptionBean();
        photoOptionBean.photos = docCardRes.userDocAlbums;
        photoOptionBean.index = index;
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, photoOptionBean, "2");
        MediaPlayerManager.getInstance().setMediaPlayerStop();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.mdoc_card_back_iv) {
            finish();
        } else if (id == R.id.mdoc_card_share_ll || id == R.id.mdoc_code_iv) {
            //分享
            Doc doc = docCardRes.doc;
            // The dialog is created on first use and reused, but given the current doctor on every
            // show.
            if (dialogDocShare == null) dialogDocShare = new DialogDocShare(this);
            dialogDocShare.setDoc(doc);
            dialogDocShare.show();
        } else if (id == R.id.mdoc_card_compile_rl) {
            //编辑
            List<MDocPhotosRes> userDocAlbums = docCardRes.userDocAlbums;
            // The edit screen receives the current album list through the option bean.
            PhotoOptionBean option = new PhotoOptionBean();
            option.photos = userDocAlbums;
            ActivityUtile.startActivity(MDocCardEditActivity.class, option);
            MediaPlayerManager.getInstance().setMediaPlayerStop();

        } else if (id == R.id.mdoc_photo_all_tv) {
            //所有照片
            ActivityUtile.startActivity(MDocPhotosActivity.class);
            // Each navigation away stops the shared media player so knowledge audio does not keep
            // playing on the next screen.
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        } else if (id == R.id.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (id == R.id.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (id == R.id.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        } else if (id == R.id.mdoc_article_all_tv) {
            //所有文章
            ActivityUtile.startActivity(MDocArticlesActivity.class);
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        } else if (id == R.id.mdoc_know_all_tv) {
            //所有知识
            ActivityUtile.startActivity(KnowsActivity.class);
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        } else if (id == R.id.doc_consult_all_tv) {
            // 精选咨询
            ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"),
                    new String[]{"DocCard"});
            // The target activity class is looked up by name through the application, with
            // "DocCard" as the argument.
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        } else if (id == R.id.mdoc_doc_grade_more_tv) {
            //评价
            ActivityUtile.startActivity(DocEvaluatesActivity.class);
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        }
    }

    @Override
    public void OnBack(int what, Object object, String url, String msg) {
        switch (what) {
            case DocCradManager.CARD_WHAT_SUCCEED:  // 名片
                // The card response replaces docCardRes and renders header and notices; reqType 1
                // then makes doRequest start the choice request.
                docCardRes = (DocCardRes) object;
                docChoiceManager.setDocId(docCardRes.doc.id);
                setDocData();
                setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
                reqType = 1;
                doRequest();
                break;
            case DocChoiceManager.CHOICE_WHAT_SUCCEED: // 精选列表
                // Expects docCardRes from case CARD_WHAT_SUCCEED. Only the list and count fields
                // are copied over; the doctor, notices and albums from the card response are kept.
                DocCardRes docCardRes2 = (DocCardRes) object;
                docCardRes.userDocArticleList = docCardRes2.userDocArticleList;
                docCardRes.consultInfoList = docCardRes2.consultInfoList;
                docCardRes.snsKnowledgeList = docCardRes2.snsKnowledgeList;
                docCardRes.consultInfoCount = docCardRes2.consultInfoCount;
                docCardRes.docArticleCount = docCardRes2.docArticleCount;
                docCardRes.snsKnowledgeCount = docCardRes2.snsKnowledgeCount;
                setData();
                // Marks the full load as done, so the next onResume refreshes both requests again.
                reqType = 2;
                loadingSucceed();
                break;
            case ConsultPraiseManager.PRAISE_WHAT_SUCCESS: // 点赞
                ToastUtile.showToast("点赞成功");
                consultAdpter.onUpdate(msg);
                dialogDismiss();
                // The praise result has already been used, so the base OnBack receives an empty
                // msg for this case.
                msg = "";
                break;
            default:
                // Any failure code, including a failed card or choice request, ends the loading
                // state and closes any praise dialog.
                loadingFailed();
                dialogDismiss();
                break;
        }
        // Runs for every code, after the case handling above.
        super.OnBack(what, object, url, msg);
    }

    //精选 点赞事件
    @Override
    public void PraiseOnClick(final ConsultsRes consultsRes) {
        //添加点赞
        if (praiseManager == null) {
            // Created on the first praise tap, so users who never praise never create it.
            praiseManager = new ConsultPraiseManager(this);
        }
        // One manager is reused for all praise taps. The progress dialog shown next is closed when
        // OnBack receives PRAISE_WHAT_SUCCESS or any unhandled code.
        praiseManager.setDataPraise(consultsRes.getConsultId());
        praiseManager.doRequest(consultsRes.getConsultId());
        dialogShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DocCardEvent event) {
        // Events tagged for another class are ignored, so only updates addressed to this activity
        // are applied.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case 1:  // 名片
                // Type 1 updates only the views, not docCardRes, and loads the avatar with the
                // gender-less default portrait.
                ImageLoadingUtile.loadingCircle(this, event.docUrl, DefaultData
                        .getDocPortrait(), dcoDocIv);
                docGoodView.setText(event.docGoodMsg);
                docDetailsView.setText(event.docDetailsMsg);
                break;
            case 2:  // 停诊 公告
                DocNoticeDetails docNotice = event.docNotice;
                // The notice replaces the stored plain or rest notice by its type; any other type
                // changes neither, but the notices are still re-rendered.
                if ("DOC_NOT".equals(docNotice.noticeType)) {
                    docCardRes.userDocNotice = docNotice;
                }
                if ("REST_NOT".equals(docNotice.noticeType)) {
                    docCardRes.userDocRestNotice = docNotice;
                }
                setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowEvent event) {
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case -1: //喜欢，阅读数
                // -1 updates both counters, 0 only likes and 1 only reads; any other type is
                // ignored.
                knowAdapter.setLikesOrReads(event.knowledgeId, event.countLike, event.countRead);
                break;
            case 0: //喜欢
                knowAdapter.setitemLikes(event.knowledgeId, event.countLike);
                break;
            case 1: //阅读数
                knowAdapter.setitemReads(event.knowledgeId, event.countRead);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initData.
        EventBus.getDefault().unregister(this);
        MediaPlayerManager.getInstance().removeOnMediaListener(knowAdapter.getMediaListener());
        super.onDestroy();
    }

    //滑动改变事件
    class BarChangeListener implements AppBarLayoutCustom.AppBarChangeListener {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int state, int offset, int range) {
            // The title's alpha follows how far the bar has moved. A |offset| of 150 over a range
            // of 300 gives alpha 0.5.
            float alphaScrollH = Math.abs(offset) / (float) range;
            mdocCardNameTv.setAlpha(alphaScrollH);
        }
    }

    //Tab点击引起的滚动时为true，触摸后恢复
    private boolean isScrollTab;

    //滑动滚动listener
    class OnScrollChange implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int
                oldScrollY) {
            // Skips tab updates while a tab tap is scrolling the view, which would otherwise
            // select tabs as the scroll passes each section.
            if (isScrollTab) return;
            // The notice section is checked first: once scrollY reaches its top, tab 2 wins
            // whatever the choice anchor's position.
            if (locationNoticeView != null && scrollY >= locationNoticeView.getTop()) {
                tabLayoutView.onTabOption(2, false);
                return;
            }
            // Above the choice anchor selects tab 0, at or below it selects tab 1; with no anchor
            // the tab is left unchanged.
            if (locationChoiView != null) {
                int top = locationChoiView.getTop();
                if (scrollY < top) {
                    tabLayoutView.onTabOption(0, false);
                } else if (scrollY >= top) {
                    tabLayoutView.onTabOption(1, false);
                }
            }
        }

    }

    //滑动touch listener
    class OnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch hands control back to scroll-driven tab selection; returning false lets
            // the scroll view still handle the touch.
            isScrollTab = false;
            return false;
        }
    }

    //Tab选择事件
    class OnTabSelected implements TabLayoutView.OnTabOptionListener {
        @Override
        public void onTabOption(int index) {
            // Set before scrolling so onScrollChange ignores the jump; it stays set until the next
            // touch, even when the early returns below skip the scroll.
            isScrollTab = true;
            switch (index) {
                case 0:
                    scrollView.scrollTo(0, 0);
                    break;
                case 1:
                    // A hidden tab has no anchor, so the tap does nothing.
                    if (locationChoiView == null) return;
                    int scollTopN = locationChoiView.getTop();
                    scrollView.scrollTo(0, scollTopN);
                    break;
                case 2:
                    if (locationNoticeView == null) return;
                    int scollTopN2 = locationNoticeView.getTop();
                    scrollView.scrollTo(0, scollTopN2);
                    break;
            }
        }
    }
}
