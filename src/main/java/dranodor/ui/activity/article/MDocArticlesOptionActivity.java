/*
 * Lets the doctor pick one published article to send. ArtsManager results page into a
 * pull-to-refresh list, and a tap posts an MBaseArtEvent carrying an ArticleBean to the chat and
 * consult screens, then closes this screen.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.data.ArticleBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.MBaseArtEvent;

import dranodor.R;
import dranodor.net.manager.article.ArtsManager;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.adapter.article.MDocArtOptionAdpter;

import org.greenrobot.eventbus.EventBus;

//************选择要发送的文章***************
public class MDocArticlesOptionActivity extends MBaseNormalBar {

    private RecyclerView viewRv;
    private SwipeRefreshLayout viewSl;
    private MDocArtOptionAdpter adpter;
    private String type;
    private ArtsManager artsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc_swipe, true);
        setBarBack();
        setBarTvText(1, "发送文章");
        setBarColor();

        // Kept as a string and parsed to the event type only when an item is tapped.
        type = getStringExtra("arg0");

        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);

        adpter = new MDocArtOptionAdpter(this);
        adpter.setRecyclerView(viewRv);
        adpter.setOpenRefresh();
        adpter.setRecyclerViewType(this, 1);
        viewRv.setAdapter(adpter);
        adpter.setOnLoadingListener(new OnLoading());
        adpter.setOnItemClickListener(new OnItemClick());

        setLayoutRefresh(viewSl);

        artsManager = new ArtsManager(this);
        // Limits the list to published articles.
        artsManager.setIsPublih(true);

        doRequest();
    }

    @Override
    protected void doRequest() {
        artsManager.doRequest();
    }

    @Override
    public void OnBack(int order, Object data, String url, String showMsg) {
        switch (order) {
            case ArtsManager.DOCARTICLESUCCESS:
                List<DocArticleVo> list = (List<DocArticleVo>) data;
                //判断是否刷新或者加载
                if (artsManager.isFirstPage()) {
                    adpter.setData(list);
                } else adpter.addData(list);
                //设置是否能上啦加载
                adpter.setLoadMore(artsManager.isHavePageNext());
                //加载成功
                loadingSucceed();
                break;
            case ArtsManager.DOCARTICLEFAIL:
                loadingFailed();
                break;
        }
        //刷新完成
        adpter.onRenovationComplete();
        super.OnBack(order, data, url, showMsg);
    }

    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View v, int position) {
            // Only the id, author name and title go into the bean that is sent.
            DocArticleVo docArticleVo = adpter.getItem(position);

            ArticleBean articleBean = new ArticleBean();
            articleBean.articleId = docArticleVo.docArticle.id;
            articleBean.author = docArticleVo.userDocVO.docName;
            articleBean.title = docArticleVo.docArticle.title;

            //发送通知
            MBaseArtEvent standardEvent = new MBaseArtEvent();
            // The event type comes from the "arg0" extra.
            standardEvent.type = NumberUtile.getStringToInt(type);
            standardEvent.article = articleBean;
            // Names the four receiving screens by simple class name.
            standardEvent.setClsName("ChatActivity", "ChatGroupActivity", "MDocConsultDetailsActivity", "MDocVideoConsultDetailsActivity");
            EventBus.getDefault().post(standardEvent);
            finish();
        }

    }

    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoading(boolean isRefresh) {
            // Pull-to-refresh resets paging first, while load-more continues from the manager's
            // current page.
            if (isRefresh) artsManager.setPagerRest();
            artsManager.doRequest();
        }
    }
}
