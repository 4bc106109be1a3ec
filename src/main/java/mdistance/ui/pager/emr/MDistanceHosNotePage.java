/*
 * Lists hospital-note entries in a vertical RecyclerView and keeps a header label in step with
 * scrolling. onViewCreated wires up the layout manager, adapter and scroll listener, then calls
 * setData, which fills the adapter with a fixed list of three BookEmrPatient entries. On each
 * scroll, the label shows the complaint text of the first visible row, looked up through the same
 * layout manager the RecyclerView uses.
 */
package mdistance.ui.pager.emr;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mdistance.R;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.adapter.emr.MDistanceHosNoteAdapter;

import modulebase.ui.pages.MBaseViewPage;

public class MDistanceHosNotePage extends MBaseViewPage {
    private RecyclerView rv;

    /**
     * Shared with the scroll listener, which asks it for the first visible position, so it must be
     * the same manager that is set on rv.
     */
    LinearLayoutManager linearLayoutManager;
    private TextView tagTv;
    private ImageView emptyIv;

    private MDistanceHosNoteAdapter adapter;

    public MDistanceHosNotePage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_mdistance_hos_note);
        linearLayoutManager = new LinearLayoutManager(context);
        tagTv = ((TextView) findViewById(R.id.tag_tv));
        emptyIv = (ImageView) findViewById(R.id.empty_iv);
        rv = ((RecyclerView) findViewById(R.id.rv));
        rv.setLayoutManager(linearLayoutManager);
        adapter = new MDistanceHosNoteAdapter();
        rv.setAdapter(adapter);


        rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                BookEmrPatient item = adapter.getItem(firstPosition);
                tagTv.setText(item.complaint);

            }
        });

        setData();

    }

    public void setData(){
        List<BookEmrPatient> dataList = new ArrayList<>();
        BookEmrPatient tj_trjl1 = new BookEmrPatient();
        tj_trjl1.complaint = "2013-3-15 左手末节指开放性骨折";
        BookEmrPatient tj_trjl2 = new BookEmrPatient();
        tj_trjl2.complaint = "2018-13-15 小脑放射性粉粹骨折";
        BookEmrPatient tj_trjl3 = new BookEmrPatient();
        tj_trjl3.complaint = "2018-13-15 股骨头坏死摘除手术";
        dataList.add(tj_trjl1);
        dataList.add(tj_trjl2);
        dataList.add(tj_trjl3);
        // An empty list shows the empty image and returns, leaving the tag label and the adapter
        // untouched. Otherwise the image is hidden, the label is made visible and the list is
        // handed to the adapter.
        if (dataList.size() == 0) {
            emptyIv.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyIv.setVisibility(View.GONE);
            tagTv.setVisibility(View.VISIBLE);
            adapter.setData(dataList);
        }
    }
}
