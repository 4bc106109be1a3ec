/*
 * Shows the doctor's withdrawal records as a paged pull-to-refresh list with a header. onCreate
 * builds the list and header, then has DocIncomeExtractManager fetch the first page, and replies
 * arrive in OnBack by their what code. On the first page the records are split by isApplyRecord:
 * application records go to the nested list inside the header and the rest to the main list. Later
 * pages are appended whole to the main list. Refresh resets the manager's pager before requesting,
 * so its reply takes the first-page branch again.
 */
package dranodor.ui.activity.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.list.library.able.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.income.DocIncomeExtractManager;
import dranodor.net.res.income.IncomeExtractRes;
import dranodor.ui.adapter.DocIncomeExtractAdapter;

/**
 * 提现记录
 */
public class DocIncomExtractRecordActivity extends MBaseNormalBar {
    private RefreshList lv;
    private DocIncomeExtractAdapter adapter;
    private DocIncomeExtractManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_more, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "提现记录");
        initCurrView();
        this.manager = new DocIncomeExtractManager(this);
        doRequest();
    }

    private void initCurrView() {
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff5f5f5);
        adapter = new DocIncomeExtractAdapter();
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new LoadingListener());
        // Must run after lv and adapter are set, since addHead attaches its header view to lv.
        addHead();
    }

    //列表头部提示
    private RefreshList applyLv;
    private DocIncomeExtractAdapter applyAdapter;
    private void addHead() {
        View headView = LayoutInflater.from(this).inflate(R.layout.mdoc_income_extract_head, null);
        TextView extractHintTv = (TextView) headView.findViewById(R.id.extract_hint_tv);
        // getHtmlColor is given colors and text segments index by index, four of each; the third
        // segment opens with a line break tag so the bank delay note starts on a new line.
        extractHintTv.setText(StringUtile.getHtmlColor(new String[]{"#999999", "#0B93FF", "#999999", "#0B93FF"}, new String[]{
                "该处显示的是扣除平台或医院管理费用后的税前收入；实际到账金额还要",
                "个人所得税。", "<br/>由于银行系统延迟，实际到账时间可能","略晚于提现时间"}));
        applyLv = (RefreshList) headView.findViewById(R.id.apply_lv);
        applyAdapter = new DocIncomeExtractAdapter();
        applyLv.setAdapter(applyAdapter);
        lv.addHeaderView(headView);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void OnBack(int what, Object object, String str, String code) {
        switch (what) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                List<IncomeExtractRes> data = (List<IncomeExtractRes>) object;
                // A first page replaces the data of both adapters, while later pages only touch
                // the main list.
                if (manager.isFirstPage()) {
                    List<IncomeExtractRes>[] lists = getApplyList(data);
                    applyAdapter.setData(lists[0]);
                    adapter.setData(lists[1]);
                } else {
                    adapter.setAddData(data);
                }
                // Follows the manager's next-page flag, so load-more stops being offered once the
                // last page is in.
                lv.setLoadMore(manager.isHavePageNext());
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs on success and failure alike, so the refresh or load-more indicator always ends.
        lv.onRenovationComplete();
        super.OnBack(what, object, str, code);
    }

    /**
     * Splits in one pass and keeps order: records [A apply, B, C apply] give [[A, C], [B]]; null
     * or empty input gives two empty lists. Index 0 feeds the header list, index 1 the main list.
     */
    private List<IncomeExtractRes>[] getApplyList(List<IncomeExtractRes> data) {
        List<IncomeExtractRes> list1 = new ArrayList<>();
        List<IncomeExtractRes> list2 = new ArrayList<>();
        if(data != null && data.size() != 0){
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).isApplyRecord()){
                    list1.add(data.get(i));
                } else {
                    list2.add(data.get(i));
                }
            }
        }
        return new List[]{list1 , list2};
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh) {
                // Without this reset a pull-down would fetch the next page and append it instead
                // of reloading from the top.
                manager.setPagerRest();
            }
            doRequest();
        }
    }
}
