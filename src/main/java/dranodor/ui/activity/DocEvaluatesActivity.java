/*
 * Shows the logged-in doctor's received evaluations in a paged, refreshable list. onCreate wires
 * up the views and adapter, gives DocEvaluateManager the user id, and starts the first request.
 * The result arrives in OnBack. On the first page it replaces the list and fills the name and
 * rating header, and on later pages it appends. The load-more switch follows the manager's
 * next-page flag, and the empty hint follows the size of the page just received.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.evaluate.DocEvaluateManager;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.net.res.evaluate.SysComment;
import dranodor.ui.adapter.evaluate.GradeAdapter;

/**
 * 我的评价
 */
public class DocEvaluatesActivity extends MBaseNormalBar {

    private DocEvaluateManager manager;
    private GradeAdapter adapter;
    private TextView docNameTv, emptyTv;
    private RatingBar docGradeRb;
    private RefreshList lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_evaluates, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的评价");
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docGradeRb = (RatingBar) findViewById(R.id.doc_grade_rb);
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);

        adapter = new GradeAdapter();
        lv.setAdapter(adapter);

        manager = new DocEvaluateManager(this);
        // application.getUser_2() must be non-null here, because its id selects whose evaluations
        // are loaded.
        manager.setData(application.getUser_2().id);

        doRequest();
    }

    /**
     * Paging state lives in the manager, and OnBack reads it back through isFirstPage and
     * isHavePageNext.
     */
    @Override
    protected void doRequest() {
        manager.doRequest();

    }

    private void setDoc(Doc doc) {
        docNameTv.setText(doc.docName + "的评价");
        // docScoure is parsed to a float, with 0f passed as the fallback for the rating bar.
        docGradeRb.setRating(NumberUtile.getStringToFloat(doc.docScoure,0f));
    }

    @Override
    public void OnBack(int what, Object object, String url, String error) {
        switch (what) {
            // WHAT_DEAL_SUCCEED is the only code handled as success. Every other code goes to
            // loadingFailed.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                EvaluateResultObject d = (EvaluateResultObject) object;
                List<EvaluateRes> data = d.list;
                // The header is set only from the first page's userDoc, while later pages only add
                // rows to the adapter.
                if (manager.isFirstPage()) {
                    adapter.setData(data);
                    setDoc(d.userDoc);
                } else {
                    adapter.setAddData(data);
                }

                lv.setLoadMore(manager.isHavePageNext());
                // A null or empty list in the current response shows the empty hint, even when the
                // adapter already holds earlier pages.
                emptyTv.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed();
                break;
            default:
                loadingFailed();
        }
        // The base class is always called afterwards with an empty error string, so the received
        // error text is not passed on.
        super.OnBack(what, object, url, "");
    }

    /**
     * Fills the adapter with ten locally built rows, each with a score of 3.5, the ONE2ONEPIC
     * module, and the same patient name and text, without any network request.
     */
    private void test() {
        List<EvaluateRes> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            EvaluateRes e = new EvaluateRes();
            SysComment sc = new SysComment();
            sc.score = "3.5";
            sc.moduleDiyStr = "ONE2ONEPIC";
            sc.content = "测试";
            sc.createTime = new Date();
            Pat pat = new Pat();
            pat.patName = "近距离看";
            e.userPat = pat;
            e.sysComment = sc;
            list.add(e);
        }
        adapter.setData(list);
    }
}
