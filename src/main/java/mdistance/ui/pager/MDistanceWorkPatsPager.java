/*
 * Shows the patient list of the work board, grouped for a letter index. onViewCreated registers
 * this page on EventBus, builds the views and asks the shared PatGroupListManager to update. The
 * result arrives as a PatDataChangeEvent in onBack. onBack reloads the grouped patients from
 * PatDBManager and shows a count in a header row. Touching a letter in LetterView scrolls to that
 * letter's group, adjusted for the header. The page unregisters from EventBus in onDestory.
 */
package mdistance.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mdistance.R;
import mdistance.ui.adapter.MDistanceWorkPatsAdapter;

import modulebase.ui.pages.MBaseViewPage;

import mpat.db.PatDBManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.event.PatDataChangeEvent;
import mpat.ui.view.LetterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背景作用：工作看板主页的患者列表
 */
public class MDistanceWorkPatsPager extends MBaseViewPage {

    /**
     * Created in the constructor so that it already exists when initsView passes it to letterView.
     */
    private TouchingLetter touchingLetter;//字母索引触摸处理
    private LetterView letterView;
    private RecyclerView rv;
    private MDistanceWorkPatsAdapter adapter;
    private TextView patTagTv;//患者数量标签

    public MDistanceWorkPatsPager(Context context) {
        super(context);
        //字母索引触摸处理
        touchingLetter = new TouchingLetter();
    }

    @Override
    protected void onViewCreated() {
        // Registering before doRequest ensures that the update's change event cannot arrive before
        // this page is listening.
        EventBus.getDefault().register(this);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pager_distance_pats_layout, null));
        //初始化控件
        initsView();
        //请求网络
        doRequest();
    }

    @Override
    public void doRequest() {
        // Nothing comes back from this call directly. The outcome reaches onBack as a
        // PatDataChangeEvent.
        PatGroupListManager.getInstance().setUpdate().doRequest();
    }

    /**
     * 初始化控件
     */
    protected void initsView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        //从布局文件中吧控件找出来
        letterView = (LetterView) findViewById(R.id.letter_view);
        //把接口设置给letterview  使用接口回调来实现父子控件的数据交互
        letterView.setOnTouchingLetterChangedListener(touchingLetter);
        //显示触摸的字符
        TextView textView = (TextView) findViewById(mpat.R.id.dialog_tv);
        letterView.setTextView(textView);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MDistanceWorkPatsAdapter(context);
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
    }

    /**
     * 设置患者数据
     */
    protected void loadingData() {
        // Reads from the local database rather than from the event, so the list shows whatever the
        // last update stored.
        List<List<PatDetails>> lists = PatDBManager.getPats();
        adapter.setPats(lists);
        // An empty result puts the page into its empty state instead of showing rows.
        loadingSucceed(adapter.getPatsSize() == 0, true);
        // For example, 12 patients gives the tag "共12位患者".
        setTag("共" + adapter.getPatsSize() + "位患者");
    }

    /**
     * 设置患者数量标签
     *
     * @param tag 标签文字
     */
    public void setTag(String tag) {
        // The header row is created and added to the adapter only on the first call. Later calls
        // only change its text, so repeated reloads do not stack extra headers.
        if (patTagTv == null) {
            //设置标签
            View view = LayoutInflater.from(context).inflate(R.layout.view_pats_tag, null);
            patTagTv = view.findViewById(R.id.pat_tag_tv);
            adapter.addHeaderView(view);
        }
        patTagTv.setText(tag);
    }

    /**
     * 接收数据更新的通知
     *
     * @param event 患者数据变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatDataChangeEvent event) {
        //判断是否由该来处理
        if (!event.toCompareTag(this)) {
            return;
        }
        //判断是否更新成功
        switch (event.type) {

            // A successful update reloads from the database first and then ends the adapter's
            // refresh.
            case 0://更新数据成功
                loadingData();
                adapter.onRenovationComplete();
                break;
            // A failed update ends the refresh and reloads stored data only when nothing is shown
            // yet, so rows already on screen stay as they are.
            case -1://更新数据
                adapter.onRenovationComplete();
                //判断是否有历史数据
                if (adapter.getPatsSize() == 0) {
                    loadingData();
                }
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        //设置事件再次不在监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps a touched letter to a list position and scrolls there. getOptionIndex returns -1 when
     * no group exists for the letter, and that case is ignored.
     */
    class TouchingLetter implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // The listener is attached in initsView before the adapter is assigned, so an early
            // touch finds the adapter still null.
            if (adapter == null) {
                return;
            }
            int index = adapter.getOptionIndex(s);
            if (index == -1) return;
            // Once setTag has added the count header, the header sits at position 0 and every
            // group shifts down by one. For example, group index 3 scrolls to position 4.
            if (patTagTv != null) {
                //加上head view
                index++;
            }
            rv.smoothScrollToPosition(index);
        }
    }
}
