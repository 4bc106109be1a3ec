/*
 * Shows a paged list of patient messages in a RecyclerView and swaps in an empty-state view when
 * there are none. The owning MMsgListActivity pushes data through setDatas, which replaces the
 * whole list. Scrolling to the bottom either asks the activity for the next page through loadMore
 * or, once the last page is known, switches the adapter's load-more flag off. Tapping an item
 * opens PatMessageDetailsActivity with the item id and the activity's mNurseOrDoc. setActivity
 * must be called before the user scrolls to the end or taps an item.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.ui.activity.MMsgListActivity;
import com.example.mnurse.ui.activity.PatMessageDetailsActivity;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterPatMessageList;

import java.util.ArrayList;

import modulebase.net.res.message.PatMessageRes;
import modulebase.ui.pages.MBaseViewPage;

public class MMessageListPage extends MBaseViewPage implements View.OnClickListener {
    private View mRvNurseNone;
    private RecyclerView mRcData;
    private ListRecyclerAdapterPatMessageList mAdapter;
    private LinearLayoutManager mLayout;
    private MMsgListActivity mActivity;
    private int mType=0;
    /**
     * 全部订单的集合
     */
    private ArrayList<PatMessageRes.PatMessageDetails> mAllOrders = new ArrayList<>();


    /**
     * Updated by each setDatas call. It decides whether reaching the bottom calls loadMore.
     */
    private boolean mIsLastPage = false;

    public MMessageListPage(Context context) {
        super(context);
    }


    @Override
    public void onInitData() {

    }

    public void setDatas(ArrayList<PatMessageRes.PatMessageDetails> list, boolean isLastPage) {
        // the answer can come before the pager has shown this page: its views are made here then
        getView();
        mIsLastPage = isLastPage;
        // The list is cleared and refilled rather than appended to, so a caller that wants pages
        // to accumulate must pass every item loaded so far. The same list object is kept because
        // the adapter was built on it, which is why notifyDataSetChanged is enough to refresh it.
        mAllOrders.clear();
        mAllOrders.addAll(list);

        Log.e("listDetails ",list.toString());

        if (mAllOrders.size() > 0) {
            mRcData.setVisibility(View.VISIBLE);
            mRvNurseNone.setVisibility(View.GONE);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            else
                setAdapter(mRcData);

        } else {
            mRcData.setVisibility(View.GONE);
            mRvNurseNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_nurse_orders);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRvNurseNone = findViewById(R.id.rv_nurse_none);

        setAdapter(mRcData);
        mRcData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging starts once one of the last two items is fully visible. With 20
                    // items, count is 18, so a fully visible position of 18 or 19 passes the
                    // check.
                    int lastItem = mLayout.findLastCompletelyVisibleItemPosition();
                    int count = mAllOrders.size() - 2;
                    if (lastItem < count)
                        return;
                    //滚动到底部
                    if (mIsLastPage) {
                        // Reaching the end of the last page only turns the adapter's load-more
                        // flag off, without calling the activity.
                        mAdapter.setLoadMore(false);
                    } else {
                        mAdapter.setLoadMore(true);
                        mActivity.loadMore();
                    }
                }
            }
        });
    }
    /**
     * Creates a new LinearLayoutManager on every call and keeps it in mLayout, because the scroll
     * listener reads its last visible position.
     */
    private void setAdapter(RecyclerView recyclerView) {
        mLayout = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayout);
        mAdapter = new ListRecyclerAdapterPatMessageList(mAllOrders, context.getResources(), context);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterPatMessageList.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                // The position indexes mAllOrders directly, which works because the adapter was
                // built on this same list.
                PatMessageRes.PatMessageDetails details=mAllOrders.get(position);
                Intent intent = new Intent(mActivity, PatMessageDetailsActivity.class);
                intent.putExtra("consultId",details.getId());
                intent.putExtra("consultType",mActivity.mNurseOrDoc);
                mActivity.startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Provides the activity used for loadMore, for launching the details screen and for reading
     * mNurseOrDoc.
     */
    public void setActivity(MMsgListActivity activity) {
        this.mActivity=activity;
    }
}
