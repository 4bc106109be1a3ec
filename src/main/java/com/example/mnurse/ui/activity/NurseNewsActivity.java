/*
 * Shows a paged list of news articles for one module and opens the chosen article. onCreate works
 * out the module and category, then getDataFromNet requests page 1. Every network result comes
 * back through OnBack, keyed by its "what" code. A list result appends rows to mAllDatas, which
 * the adapter shares. A row click asks for the article details, and OnBack then opens either the
 * video player or the details screen and bumps that row's view count. Scrolling to the end raises
 * mCurrentPage and loads the next page, and a failed load steps it back.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.event.HosNewBean;
import com.example.mnurse.net.manager.nurse.GetInformationByTypeManager;
import com.example.mnurse.net.manager.nurse.GetNewsTypeManager;
import com.example.mnurse.net.manager.nurse.HelpDetailsManager;
import com.example.mnurse.net.manager.nurse.MDocHosNewsManager;
import com.example.mnurse.net.req.nurse.GetInfoByTypeReq;
import com.example.mnurse.net.res.nurse.DocNews;
import com.example.mnurse.net.res.nurse.GetNewsByTypeRes;
import com.example.mnurse.net.res.nurse.HelpDetailsRes;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterArticalList;
import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * 资讯类文章的列表界面
 */

public class NurseNewsActivity extends MBaseNormalBar {
    /**
     * TYPE_ID1 to TYPE_ID4 are the module ids that onCreate picks by index when no "bean" extra is
     * given.
     */
    private String TYPE_ID = "",TYPE_ID1="5d352af3e4b073294276b25a",TYPE_ID2="5d26b230e4b0c5bd4fe6205f",TYPE_ID3="5d26b262e4b0c5bd4fe62063",TYPE_ID4="5d26b251e4b0c5bd4fe62061";
    /**
     * Category copied from mDetails; "2" sends a clicked article to the video player instead of
     * the details screen.
     */
    private String mType;
    private GetNewsTypeManager mTypeManager;
    private GetInformationByTypeManager mManager;
    /**
     * Created on the first row click and reused for every later one.
     */
    private HelpDetailsManager helpDetailsManager;

    private RecyclerView mRcData;
    private View mRvNone;
    private ListRecyclerAdapterArticalList mAdapter;
    /**
     * Holds every page loaded so far, in order. The adapter is built on this same list, so
     * notifyDataSetChanged shows appended rows.
     */
    private ArrayList<DocNews> mAllDatas = new ArrayList<>();
    /**
     * mCurrentPage starts at 1. mTotalPages stays 0 until the first list response, so no extra
     * page is requested before then. mClickedPosition stays -1 until a row is clicked.
     */
    private int mCurrentPage = 1,mTotalPages = 0,mClickedPosition=-1;
    private LinearLayoutManager mLayout;

    private NurseGetAllGardensRes.GardenDetails mDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_news);

        // The screen needs the "bean" extra. Its type decides in case DETAILS_SUCCEED whether a
        // click opens the video player or the article details.
        mDetails =(NurseGetAllGardensRes.GardenDetails)getIntent().getSerializableExtra("bean");
        if (mDetails == null) {
            // the home page's fixed entries (1 to 4) name their category by "arg0" alone; its
            // module is TYPE_ID1 to TYPE_ID4
            mDetails = new NurseGetAllGardensRes.GardenDetails();
            mDetails.setType(getStringExtra("arg0"));
            // arg0 is read as 1 to 4 and shifted to a 0-based index. For example, "3" gives index
            // 2 and so TYPE_ID3. A value that is not a number, or lies outside 1 to 4, throws
            // here.
            mDetails.setModuleId(new String[]{TYPE_ID1, TYPE_ID2, TYPE_ID3, TYPE_ID4}[Integer.parseInt(getStringExtra("arg0")) - 1]);
            mDetails.setTitle("资讯");
        }
        mType = mDetails.getType();

        setBarColor();
        setBarBack();
        setBarTvText(1,mDetails.getTitle()+"");

        initViews();
        getDataFromNet();
    }

    private void getDataFromNet(){
        // A new manager is built for each page. Only the module id and the page number change
        // between requests.
        MDocHosNewsManager manager = new MDocHosNewsManager(this);
        GetInfoByTypeReq req = manager.getReq();
        req.setModuleId(mDetails.getModuleId());
        req.setPageNum(mCurrentPage);
        manager.doRequest();
        // The dialog opened here is dismissed in every OnBack branch.
        dialogShow();
    }

    private void initViews(){
        mRcData = (RecyclerView)findViewById(R.id.rc_data);
        mRvNone = (View)findViewById(R.id.rv_nurse_none);

        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling stops near the end of the list
                if(newState==RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLayout.findLastCompletelyVisibleItemPosition();
                    // With 20 rows loaded, a last fully visible position of 18 or 19 counts as the
                    // end of the list.
                    if (position >= (mAllDatas.size() - 2)) {
                        if (mCurrentPage < mTotalPages) {
                            mAdapter.setLoadMore(true);
                            // The page is raised before the request. The default branch of OnBack
                            // lowers it again if the load fails, so the next scroll retries the
                            // same page.
                            mCurrentPage++;
                            getDataFromNet();
                        }else {
                            mAdapter.setLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnBack(int what, Object object, String type, String content) {
        switch (what){
            // news list loaded
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                dialogDismiss();
                loadingSucceed();
                GetNewsByTypeRes getNewsByTypeRes = (GetNewsByTypeRes)object;
                List<DocNews> mDatas= getNewsByTypeRes.getList();
                // The page count from the latest response replaces the stored one, and it sets the
                // limit for loading more.
                mTotalPages = getNewsByTypeRes.getPage().pages;
                if(mDatas!=null){
                    // New rows are appended, never replacing earlier pages.
                    mAllDatas.addAll(mDatas);
                }

                if(mAllDatas.size()>0){
                    mRcData.setVisibility(View.VISIBLE);
                    mRvNone.setVisibility(View.GONE);

                    // The adapter is built once, on the first non-empty result. Later pages only
                    // trigger a refresh.
                    if(mAdapter==null){
                        mAdapter = new ListRecyclerAdapterArticalList(mAllDatas,getResources(),this);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterArticalList.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position) {
                                // The position is kept because the details callback in case
                                // DETAILS_SUCCEED needs to know which row was opened.
                                mClickedPosition = position;
                                DocNews docNews = mAllDatas.get(position);
                                refreshReadCount(docNews);
                            }
                        });
                        mRcData.setAdapter(mAdapter);
                    }else {
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    mRcData.setVisibility(View.GONE);
                    mRvNone.setVisibility(View.VISIBLE);
                }
                break;
            // article details loaded
            case HelpDetailsManager.DETAILS_SUCCEED:
                dialogDismiss();
                if(TextUtils.equals("2",mType)){
                    // In the video branch the details response is not read. The clicked row's
                    // sourceUrl is passed to the player.
                    ActivityUtile.startActivity(VedioPlayerActivity.class,""+mAllDatas.get(mClickedPosition).sourceUrl);
                }else {
                    HelpDetailsRes helpDetailsRes = (HelpDetailsRes)object;

                    HosNewBean hosNewBean = new HosNewBean();
                    hosNewBean.title = "详情";
                    hosNewBean.msgName = helpDetailsRes.title;
                    hosNewBean.tag = helpDetailsRes.tagName;
                    hosNewBean.time = DateUtile.getDateFormat(helpDetailsRes.createTime,DateUtile.DATA_FORMAT_YMD);
                    hosNewBean.readSzie = helpDetailsRes.viewCount;

                    String newsType = helpDetailsRes.newsType;
                    // External links and URLs are shown as a web address (type 1), and NEWS as
                    // HTML (type 2). Any other newsType leaves both unset.
                    if("EXTERNALLINKS".equals(newsType) || "URL".equals(newsType)){
                        hosNewBean.type = 1;
                        hosNewBean.url = helpDetailsRes.content;
                    }
                    if("NEWS".equals(newsType)){
                        hosNewBean.type = 2;
                        hosNewBean.htmlCode = helpDetailsRes.content;
                    }

                    hosNewBean.isShare = true;
                    hosNewBean.imageShare = helpDetailsRes.titleCoverImg;
                    hosNewBean.titleShare = helpDetailsRes.title;
                    hosNewBean.id = helpDetailsRes.id;

                    ActivityUtile.startActivity(MDocHosNewDetailsActivity.class,hosNewBean);
                }

                // The count is raised locally so the list shows one more view without reloading
                // the page.
                if(mClickedPosition!=-1){
                    DocNews docNews = mAllDatas.get(mClickedPosition);
                    docNews.viewCount+=1;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // A failed details request does not touch the page counter or the list.
            case HelpDetailsManager.DETAILS_FAILED:
                dialogDismiss();
                loadingFailed();
                break;
            // Any other code is treated as a failed list load. The page goes back one step, but
            // not below 1, and the list or the empty view is shown depending on the rows already
            // held.
            default:
                dialogDismiss();
                loadingFailed();
                if(mCurrentPage>1){
                    mCurrentPage--;
                }
                if(mAllDatas.size()>0){
                    mRcData.setVisibility(View.VISIBLE);
                    mRvNone.setVisibility(View.GONE);
                }else {
                    mRcData.setVisibility(View.GONE);
                    mRvNone.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The base class gets every callback, after the branch above has run.
        super.OnBack(what, object, type, content);
    }

    /**
     * Requests the clicked article's details. The result returns through OnBack as DETAILS_SUCCEED
     * or DETAILS_FAILED.
     */
    private void refreshReadCount(DocNews docNews){
        if(helpDetailsManager==null){
            helpDetailsManager = new HelpDetailsManager(this);
        }
        helpDetailsManager.setDetails(docNews.id);
        helpDetailsManager.doRequest();
        dialogShow();
    }
}
