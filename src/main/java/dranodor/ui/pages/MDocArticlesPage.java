/*
 * Shows a doctor's articles, published or drafts depending on the constructor flag, in a
 * swipe-refreshable, paged RecyclerView. onViewCreated wires the adapter and two managers and
 * fires the first list request; ArtsManager results come back through OnBack, which replaces the
 * rows for the first page and appends them for later pages. Deleting starts from the adapter's
 * delete listener, opens a confirm dialog and, once confirmed, sends a delete through
 * ArtDetailManager, whose callback removes the row. onBack(ArtEvent) applies add, update and
 * remove events using separate type codes for drafts and published lists, and in draft mode keeps
 * the activity's second tab title showing the row count, so the context must then be an
 * MDocArticlesActivity.
 */
package dranodor.ui.pages;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;

import dranodor.R;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.manager.article.ArtsManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.adapter.article.MDocArtsAdpter;
import dranodor.ui.event.ArtEvent;

/**
 * 文章管理，草稿箱
 */
public class MDocArticlesPage extends MBaseViewPage {
    private RecyclerView viewRv;
    private SwipeRefreshLayout viewSl;
    private MDocArtsAdpter adpter;
    private TextView emptyTv;
    /**
     * Fetches the paged article list.
     */
    private ArtsManager artsManager;
    /**
     * Sends the delete request.
     */
    private ArtDetailManager manager;
    /**
     * Article ID held between opening the confirm dialog and confirming it.
     */
    private String artId;
    //草稿箱
    private boolean isDraft;

    /**
     * isDraft decides which list ArtsManager fetches and which event codes onBack handles.
     */
    public MDocArticlesPage(Context context, boolean isDraft) {
        super(context, true);
        this.isDraft = isDraft;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc_swipe);
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);

        adpter = new MDocArtsAdpter(context);
        adpter.setIsDraft(isDraft);
        adpter.setOnArtDeleteListenr(new OnArtDelete());
        adpter.setRecyclerView(viewRv);
        adpter.setOpenRefresh(viewSl);
        adpter.setRecyclerViewType(context, 1);
        viewRv.setAdapter(adpter);
        setLayoutRefresh(viewSl);
        adpter.setOnLoadingListener(new OnLoading());
        adpter.setOnItemClickListener(true);

        setLayoutRefresh(viewSl);
        manager = new ArtDetailManager(this);
        artsManager = new ArtsManager(this);
        // Published articles are requested exactly when this is not the draft page.
        artsManager.setIsPublih(!isDraft);
        // Loads the first page as soon as setup finishes.
        doRequest();
    }

    @Override
    public void doRequest() {
        artsManager.doRequest();
    }

    @Override
    public void OnBack(int type, Object object, String msg, String tag) {
        switch (type) {
            case ArtDetailManager.DOC_ART_WHAT_DELETE://删除
                // For deletes, tag carries the removed article's ID; it is blanked afterwards, so
                // super.OnBack receives an empty tag.
                adpter.onArtDelete(tag);
                if (isDraft)
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adpter.getChildCount() + ")");
                tag = "";
                break;
            case ArtsManager.DOCARTICLESUCCESS://文章列表
                List list = (List) object;
                // A null result is treated as an empty page so the size checks below work.
                if (list == null) list = new ArrayList<>();
                if (isDraft)
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + list.size() + ")");
                if (artsManager.isFirstPage()) {
                    adpter.setData(list);
                } else {
                    adpter.addData(list);
                }
                adpter.setLoadMore(artsManager.isHavePageNext());
                // The empty view shows only when the first page came back with no rows.
                emptyTv.setVisibility(artsManager.isFirstPage() && list.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed();
                break;
            case ArtsManager.DOCARTICLEFAIL:
                loadingFailed();
                break;
        }
        // These run for every callback type, including unhandled ones, so the progress dialog and
        // refresh spinner stop either way.
        dialogDismiss();
        adpter.onRenovationComplete();
        super.OnBack(type, object, msg, tag);
    }

    /*********************
     * 删除功能
     *************************/
    //删除 对话框
    private DialogHint dialogHint;

    /**
     * Remembers the article ID and shows a confirm dialog that is built on first use and reused
     * afterwards.
     */
    public void onArtDelete(String tag) {
        this.artId = tag;
        if (dialogHint == null) {
            dialogHint = new DialogHint(context);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.setBtnColours(-13421773, -65279);
            dialogHint.setTxtMsg("删除文章", "文章删除后将无法找回", "取消", "删除");
        }
        dialogHint.show();

    }

    @Override
    public void onDialogBack(int type, int dialogType, String... strings) {
        // Only dialogType 2 starts the deletion; any other dialog result leaves the list
        // untouched.
        if (dialogType == 2) {
            manager.setArtDelete(artId);
            // A progress dialog stays up until OnBack dismisses it.
            dialogShow();
            manager.doRequest(artId);
        }
    }

    /*********************
     * 删除，添加 接收
     *************************/
    public void onBack(ArtEvent event) {
        if (isDraft) {
            onDraft(event);
        } else {
            onIssue(event);
        }
        // After any event, the empty view follows whether the adapter still has rows.
        emptyTv.setVisibility(adpter.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    //草稿箱 操作
    private void onDraft(ArtEvent event) {
        DocArticle docArticle = event.docArticle;
        // Type 7 removes, 8 and 11 add, and 10 updates in place; each then refreshes the draft tab
        // count.
        switch (event.type) {
            case 7:
                adpter.onArtDelete(docArticle.id);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adpter.getChildCount() + ")");
                break;
            case 8:
            case 11:
                // New rows need an author object, built here from the avatar and name of
                // application.getUser_2().
                Doc user = application.getUser_2();
                SysDoc author = new SysDoc();
                author.docAvatar = user.docAvatar;
                author.docName = user.docName;

                DocArticleVo vo = new DocArticleVo();
                vo.docArticle = docArticle;
                vo.userDocVO = author;

                adpter.onArtAdd(vo);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adpter.getChildCount() + ")");
                break;
            case 10:
                adpter.onArtUpdata(docArticle);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adpter.getChildCount() + ")");
                break;
        }
    }

    //已发布 操作
    private void onIssue(ArtEvent event) {
        DocArticle docArticle = event.docArticle;
        // Here 2 and 8 remove, 4, 5 and 9 update, and 6 and 7 add, so codes 7 and 8 have opposite
        // effects on the draft and published lists.
        switch (event.type) {
            case 2:
            case 8:
                adpter.onArtDelete(docArticle.id);
                break;
            case 4:
            case 9:
                adpter.onArtUpdata(docArticle);
                break;
            case 5:
                adpter.onArtUpdata(docArticle);
                break;
            case 6:
            case 7:
                Doc user = application.getUser_2();
                SysDoc author = new SysDoc();
                author.docAvatar = user.docAvatar;
                author.docName = user.docName;

                DocArticleVo vo = new DocArticleVo();
                vo.docArticle = docArticle;
                vo.userDocVO = author;

                adpter.onArtAdd(vo);
                break;
        }
    }

    /**
     * A refresh (isLoadingMore false) resets paging to the first page before requesting; loading
     * more keeps the manager's paging state.
     */
    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoading(boolean isLoadingMore) {
            if (!isLoadingMore) {
                artsManager.setPagerRest();
            }
            artsManager.doRequest();
        }
    }

    /**
     * Routes the adapter's delete clicks to onArtDelete, which asks for confirmation before
     * anything is sent.
     */
    class OnArtDelete implements MDocArtsAdpter.OnArtDeleteListenr {
        @Override
        public void onDelete(String tag) {
            MDocArticlesPage.this.onArtDelete(tag);
        }
    }
}
