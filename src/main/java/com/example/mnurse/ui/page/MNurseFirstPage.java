/*
 * Builds the nurse home page. It inflates the layout and wires the clicks. On creation it sends
 * three requests: one for income and order totals, one for the order list fetched with status "2",
 * and one for the message badge count. Each request reuses a lazily created manager whose result
 * listener writes straight into the views. The hosting NurseMainActivity supplies the location,
 * the address and the order actions, and pushes the login profile, the news banner and the garden
 * grid in through public setters, so setActivity must be called before any row, banner or grid
 * interaction.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseGetAllGardensManager;
import com.example.mnurse.net.manager.nurse.NurseGetOrderListManager;
import com.example.mnurse.net.manager.nurse.NurseStartServiceManager;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.DocNews;
import com.example.mnurse.net.res.nurse.GetOrderListRes;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;
import com.example.mnurse.ui.activity.NurseMainActivity;
import com.example.mnurse.ui.activity.NurseNewsActivity;
import com.example.mnurse.ui.activity.OrderDetailsActivity;
import com.example.mnurse.ui.activity.health.FastHealthActivity;
import com.example.mnurse.ui.adapter.GridRecyclerAdapterGardenList;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterNurseOrdersFather;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.income.NurseTotalNumManager;
import modulebase.net.manager.message.PatMessageManager;
import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.income.NurseTotalNumberRes;
import modulebase.net.res.message.PatMessageRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.bean.MBaseNewsBanner;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.banner.TextBannerView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 护士端的界面
 */

public class MNurseFirstPage extends MBaseViewPage implements View.OnClickListener {
    private ImageView mImHead, mImNewsPic;
    private TextView mTvName, mTvNurseWork,  mTvIncome, mTvMessageCount, mTvTotalNumber, mTvNumberMonth;
    /**
     * Host activity, supplied through setActivity. Order clicks, the banner click, the garden grid
     * and setTextBannerData all dereference it, so it has to be set before any of those run.
     */
    public NurseMainActivity mActivity;
    private LinearLayout homeTextBannerLl;
    private TextBannerView textBannerView;
    private NurseTotalNumManager mNumManager;
    /**
     * Looked up by the same id as mTvMessageCount, so both fields name the one message badge view.
     */
    private TextView messageCountTv;
    private NurseGetOrderListManager mListManager;
    private RecyclerView mRcData,mRcNurseGardens;
    private View mRvNone, mRlRuler, mRlStudy, mRlShare, mRlProject;
    private ListRecyclerAdapterNurseOrdersFather mAdapter;
    private GridRecyclerAdapterGardenList mAdapterGardenList;
    /**
     * Backing list of the order recycler. It is only cleared and refilled, never reassigned, so
     * the adapter built in setAdapter keeps working with this same list object.
     */
    private ArrayList<GetOrderListRes.OrderList> mAllOrders = new ArrayList<>();
    private PatMessageManager mMessageManager;
    /**
     * Title handed in by setTextBannerData and used when the banner is clicked. Until it is set it
     * is null, and the string concatenation in onClick then yields the text "null".
     */
    private String mNewsName;
    private NurseGetAllGardensManager mAllGardenManager;
    /**
     * Backing list of the garden grid: the server entries followed by the two local entries that
     * setGardenList appends.
     */
    ArrayList<NurseGetAllGardensRes.GardenDetails> mAllGardenList = new ArrayList<>();
    private NurseStartServiceManager mStartManager;
    public MNurseFirstPage(Context context) {
        super(context);
    }
    @Override
    public void onInitData() {
    }
    public void setActivity(NurseMainActivity activity) {
        mActivity = activity;
    }
    /**
     * Public entry that lets the host reload the order list. It reruns the same request, with the
     * loading dialog shown.
     */
    public void refreshList(){
        getDataFromNet();
    }
    @Override
    protected void onViewCreated() {
        // The layout must be set before the findViewById calls below, because they look views up
        // inside it.
        setContentView(R.layout.page_nurse_first);
        mImHead = (ImageView) findViewById(R.id.home_doc_head_iv);

        mImNewsPic = (ImageView) findViewById(R.id.iv_new_pic);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.home_doc_work_tv);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvIncome = (TextView) findViewById(R.id.tv_income);
        mTvMessageCount = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        mTvTotalNumber = (TextView) findViewById(R.id.tv_total_number);
        mTvNumberMonth = (TextView) findViewById(R.id.tv_number_month);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcNurseGardens = (RecyclerView) findViewById(R.id.rc_nurse_gardens);
        mRvNone = findViewById(R.id.rv_nurse_none);
        mRlRuler = findViewById(R.id.rl_ruler);
        mRlStudy = findViewById(R.id.rl_study);
        mRlShare = findViewById(R.id.rl_share);
        mRlProject = findViewById(R.id.rl_project);
        messageCountTv = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        findViewById(R.id.mdoc_home_msg_rl).setOnClickListener(this);
        homeTextBannerLl = (LinearLayout) findViewById(R.id.home_text_banner_ll);
        textBannerView = (TextBannerView) findViewById(R.id.home_text_banner_view);
        mRlRuler.setOnClickListener(this);

        mRlStudy.setOnClickListener(this);
        mRlShare.setOnClickListener(this);
        mRlProject.setOnClickListener(this);
        textBannerView.setOnClickListener(this);
        // The three requests run independently, and each one fills its own views when its answer
        // arrives, in whatever order that happens.
        getCountFromNet();
        getDataFromNet();
        getMsgCountFromNet();
    }

    /**
     * Toggles the message badge, which is the same view that getMsgCountFromNet shows or hides.
     */
    public void setCountVisible() {
        mTvMessageCount.setVisibility(View.VISIBLE);
    }

    public void setCountGone() {
        mTvMessageCount.setVisibility(View.GONE);
    }

    public void getCountFromNet() {
        // The manager is created once and reused; each call resets the nurse id and replaces the
        // listener before sending.
        if (mNumManager == null) {
            mNumManager = new NurseTotalNumManager(this);
        }
        mNumManager.getReq().setNurseId(application.getNurseInfo().getId());
        mNumManager.setOnResultBackListener(new NurseTotalNumManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object res) {
                NurseTotalNumberRes rp = (NurseTotalNumberRes) res;
                // A code of 0 marks success. Any other code only shows the server message and
                // leaves the previous figures on screen, and a failure is ignored silently.
                if (rp.getCode() == 0) {
                    NurseTotalNumberRes.TotalNumberDes obj = rp.getObj();
                    if (obj != null) {
                        // Income is shown with a yuan sign in front, so a total of 120.5 reads
                        // ￥120.5.
                        mTvIncome.setText("￥" + obj.getTotalNurseIncome());
                        mTvTotalNumber.setText(obj.getTotalOrderCount());
                        mTvNumberMonth.setText(obj.getCurrentMonthOrderCount());
                    }
                } else {
                    ToastUtile.showToast(rp.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
        mNumManager.doRequest();
    }

    /**
     * 从网络获取
     */
    private void getDataFromNet() {

        // Requests the nurse's orders with status "2" and the login token. A loading dialog is
        // shown after sending and is dismissed in both callbacks.
        if (mListManager == null) {
            mListManager = new NurseGetOrderListManager(this);
        }
        NurseGetOrderListReq req = mListManager.getReq();
        req.setNurseId(application.getNurseInfo().getId());
        req.setStatus("2");
        req.setToken(application.getNurseInfo().getToken());
        mListManager.setOnResultBackListener(new NurseGetOrderListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object res) {
                dialogDismiss();
                GetOrderListRes rp = (GetOrderListRes) res;
                if (rp.getCode() == 0) {
                    ArrayList<GetOrderListRes.OrderList> allOrders = rp.getObj();
                    // A null list leaves the screen untouched. An empty list only swaps in the
                    // placeholder view: mAllOrders keeps the previous orders, but the recycler is
                    // hidden.
                    if (allOrders != null) {
                        if (allOrders.size() > 0) {
                            mRvNone.setVisibility(View.GONE);
                            mRcData.setVisibility(View.VISIBLE);
                            // Clearing and then calling addAll refills the shared list in place,
                            // so setAdapter only needs to notify an adapter that already exists.
                            mAllOrders.clear();
                            mAllOrders.addAll(allOrders);
                            setAdapter();
                        } else {
                            mRvNone.setVisibility(View.VISIBLE);
                            mRcData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtile.showToast(rp.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        mListManager.doRequest();
        dialogShow();
    }

    private void setAdapter() {
        // The first non-empty result builds the layout manager, the adapter and the click
        // callbacks; later results only notify the adapter.
        if (mAdapter == null) {
            mRcData.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new ListRecyclerAdapterNurseOrdersFather(mAllOrders, context.getResources(), context);
            mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterNurseOrdersFather.OnRecyclerItemClickListener() {
                @Override
                public void onClicked(int position, int SunPosition) {
                    // Order details need the host's address. With an empty address, a centered
                    // toast asks the user to enable location and the click is dropped.
                    if (TextUtils.isEmpty(mActivity.getAddressStr())) {
                        ToastUtile.showToast("请打开定位，重启app", Gravity.CENTER);
                        return;
                    }
                    // position selects the parent order, and SunPosition selects the sub-order
                    // within that order's getHomeOrderDetailVoList.
                    ActivityUtile.startActivity(OrderDetailsActivity.class,
                            mAllOrders.get(position).getHomeOrderDetailVoList().get(SunPosition),
                            mActivity.getLocationStr(), mActivity.getAddressStr());

                }

                @Override
                public void onStartService(int position, int SunPosition) {
                    if (TextUtils.isEmpty(mActivity.getAddressStr())) {
                        ToastUtile.showToast("请打开定位，重启app", Gravity.CENTER);
                        return;
                    }
                    GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(SunPosition);
                    // The sub-order status picks the confirmation question; any status other than
                    // 2, 10, 11 and 13 leaves the message empty.
                    int status = sunOrderList.getStatus();

                    String content = "";
                    if (status == 2) {
                        content = "是否确认现在出发？";
                    } else if (status == 10) {
                        content = "是否确认结束服务？";
                    } else if (status == 11) {
                        content = "是否确认开始服务？";
                    } else if (status == 13) {
                        content = "是否确认接受此派单？";
                    }

                    AlertDialog.Builder buider = new AlertDialog.Builder(mActivity);
                    buider.setMessage(content); //设置内容
                    //设置确定按钮
                    buider.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The sub-order is looked up again when the positive button is
                            // pressed, so it reflects what mAllOrders holds at that moment rather
                            // than when the dialog opened.
                            GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(SunPosition);
                            int status = sunOrderList.getStatus();
                            String orderId = sunOrderList.getId();
                            // The same status values map to actions on the host: 2 to startTime,
                            // 10 to endServiceTime, 11 to startServiceTime, and 13 to
                            // acceptOrRefuse with "1". Any other status does nothing.
                            if (status == 2) {
                                mActivity.startTime(orderId);
                            } else if (status == 10) {
                                mActivity.endServiceTime(orderId);
                            } else if (status == 11) {
                                mActivity.startServiceTime(orderId);
                            } else if (status == 13) {
                                mActivity.acceptOrRefuse(orderId, "", "1");

                            }
                        }
                    });
                    // The negative button has no listener, so pressing it only closes the dialog.
                    buider.setNegativeButton("否", null);

                    //使用builder创建出对话框对象
                    AlertDialog dialog = buider.create();
                    dialog.show(); //显示对话框
                }

                @Override
                public void onServiceRefused(int position, int SunPosition) {
                    // Refusal skips the location check and hands only the sub-order id to the
                    // host's refusePop.
                    GetOrderListRes.OrderList.SunOrderList sunOrderList = mAllOrders.get(position).getHomeOrderDetailVoList().get(SunPosition);
                    int status = sunOrderList.getStatus();
                    String orderId = sunOrderList.getId();

                    mActivity.refusePop(orderId);

                }
            });
            mRcData.setAdapter(mAdapter);
        } else {
            // The adapter already exists, and the caller has already refilled mAllOrders.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setNurseData(NurseLoginRes.LoginUserInfo loginInfo) {
        // Loads the head portrait as a circle, falling back to the default head image.
        ImageLoadingUtile.loadingCircle(context, loginInfo.getHeadPortrait(), R.mipmap.default_doc_head, mImHead);
        mTvName.setText(loginInfo.getName());
        mTvNurseWork.setText(loginInfo.getPost());
    }

    @Override
    public void onClick(View v) {

        // The four shortcut tiles open the news screen with categories "1" to "4".
        if (v.getId() == R.id.rl_ruler) {
            ActivityUtile.startActivity(NurseNewsActivity.class, new String[]{"1"});
        } else if (v.getId() == R.id.rl_study) {
            ActivityUtile.startActivity(NurseNewsActivity.class, new String[]{"2"});
        } else if (v.getId() == R.id.rl_share) {
            ActivityUtile.startActivity(NurseNewsActivity.class, new String[]{"3"});
        } else if (v.getId() == R.id.rl_project) {
            ActivityUtile.startActivity(NurseNewsActivity.class, new String[]{"4"});
        } else if (v.getId() == R.id.mdoc_home_msg_rl) {//消息
            // The message list activity is resolved by name through the application and opened
            // with "NURSE".
            ActivityUtile.startActivity(application.getActivityClass("MMsgListActivity"), new String[]{"NURSE"});
        } else if (v.getId() == R.id.home_text_banner_view) {
            // A banner click builds a GardenDetails of type "1" from the host's news id and the
            // last banner title, then opens the news screen with it.
            String newsId = mActivity.getNewsId();
            NurseGetAllGardensRes.GardenDetails gardenDetails = new NurseGetAllGardensRes.GardenDetails();
            gardenDetails.setModuleId(newsId);
            gardenDetails.setType("1");
            gardenDetails.setTitle(""+mNewsName);
            ActivityUtile.startActivity(NurseNewsActivity.class, gardenDetails);
        }
    }


    public void setTextBannerData(final List<DocNews> list, final String iamgeUrl, final String title) {
        // Posting to the UI thread lets the host call this method from a network callback thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<MBaseNewsBanner> tempList = new ArrayList<>();
                // A null list clears the banner and returns before the title and the picture are
                // updated.
                if (list == null) {
                    textBannerView.setData(tempList);
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    DocNews docNews = list.get(i);
                    MBaseNewsBanner newsBanner = new MBaseNewsBanner();
                    newsBanner.tagName = docNews.tagName;
                    newsBanner.title = docNews.title;
                    tempList.add(newsBanner);
                }
                // An empty but non-null list hides the banner row, while the title and the picture
                // are still updated.
                if (tempList.size() == 0){
                    homeTextBannerLl.setVisibility(View.GONE);
                }
                textBannerView.setData(tempList);
                mNewsName = title;
                // The picture falls back to the launcher icon.
                ImageLoadingUtile.loading(context,iamgeUrl, R.mipmap.ic_launcher,mImNewsPic);
            }
        });
    }

    public void setGardenList(ArrayList<NurseGetAllGardensRes.GardenDetails> list) {
        // A null list hides the grid and leaves the previous entries in mAllGardenList.
        if (list != null) {
            mAllGardenList.clear();
            mAllGardenList.addAll(list);
            // Two local entries of type "4" and "5" are appended after the server entries. For
            // example, 6 server entries give 8 tiles, which is two full rows of the four-column
            // grid.
            NurseGetAllGardensRes.GardenDetails gardenDetails = new NurseGetAllGardensRes.GardenDetails();
            gardenDetails.setTitle("健康数据查看");
            gardenDetails.setType("4");
            mAllGardenList.add(gardenDetails);
            NurseGetAllGardensRes.GardenDetails gardenDetails1 = new NurseGetAllGardensRes.GardenDetails();
            gardenDetails1.setTitle("健康监测");
            gardenDetails1.setType("5");
            mAllGardenList.add(gardenDetails1);

            mRcNurseGardens.setVisibility(View.VISIBLE);
            if (mAdapterGardenList == null) {
                // Four vertical columns, with scrolling switched off in both directions so the
                // grid never scrolls by itself.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };

                mRcNurseGardens.setLayoutManager(staggeredGridLayoutManager);
                mAdapterGardenList = new GridRecyclerAdapterGardenList(mAllGardenList, mActivity.getResources(), mActivity);
                mRcNurseGardens.setAdapter(mAdapterGardenList);
                mAdapterGardenList.addOnRecyclerItemClickListener(new GridRecyclerAdapterGardenList.OnRecyclerItemClickListener() {
                    @Override
                    public void onClicked(int position, NurseGetAllGardensRes.GardenDetails contentDes) {
                        // Types "4" and "5" are the local entries and open their own screens.
                        // Every other entry opens the news screen, with the entry itself passed
                        // along.
                        if (TextUtils.equals("4",contentDes.getType())){
                            ActivityUtile.startActivity(application.getActivityClass("AllAuthorizedDataActivity"),new String[]{"2"});

                        }else if (TextUtils.equals("5",contentDes.getType())){
                            ActivityUtile.startActivity(FastHealthActivity.class,new String[]{"1"});
                        }else
                        ActivityUtile.startActivity(NurseNewsActivity.class, contentDes);
                    }
                });
            } else {
                // The adapter already exists, and mAllGardenList was refilled above.
                mAdapterGardenList.notifyDataSetChanged();
            }
        } else {
            mRcNurseGardens.setVisibility(View.GONE);
        }

    }




    /**
     * 获取消息
     */
    public void getMsgCountFromNet() {
        // Fetches only the first page of type "2" messages for the nurse, so the badge shows how
        // many entries that page holds.
        if (mMessageManager == null) {
            mMessageManager = new PatMessageManager(this);
        }
        PatMessageReq req = mMessageManager.getReq();
        req.setLoginUserId(application.getNurseInfo().getId());
        req.setPageNum("1");
        req.setUserType("NURSE");
        req.setMsgType("2");
        Log.e("req ", req.toString());
        mMessageManager.setOnResultBackListener(new PatMessageManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object res) {
                PatMessageRes rp = (PatMessageRes) res;
                if (rp.getCode() == 0) {
                    PatMessageRes.MessageData messageData = rp.getObj();
                    ArrayList<PatMessageRes.PatMessageDetails> messageList = messageData.getDatas();

                    // A non-empty list shows the badge with its size, so 5 entries show "5". An
                    // empty list hides the badge, and a null list leaves it unchanged.
                    if (messageList != null) {
                        if (messageList.size() > 0) {
                            messageCountTv.setVisibility(View.VISIBLE);
                            messageCountTv.setText(messageList.size() + "");
                        } else {
                            messageCountTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtile.showToast(rp.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                // Unlike the totals request, a failure here is shown as a toast.
                ToastUtile.showToast(error);
            }
        });
        mMessageManager.doRequest();
    }


}
