/*
 * Lets the logged-in user find another person and either grant them access to one type of data or
 * apply to see theirs. Three radio tabs choose the search: a user by phone or ID number through
 * queryUser, or a doctor or nurse by name through the SearchDocManager branch of queryPersonInfo.
 * mNurseOrDoc records the tab, and each search reads the text box. A user hit fills
 * mUserDeviceList, which feeds both the authorise list and the tick list that tv_next submits; a
 * doctor or nurse hit fills mDocDeviceList. Item taps confirm in a dialog and call
 * authorizeDevice, and each successful grant or submit re-runs queryPersonInfo to refresh the
 * views.
 */
package com.elvitec.pat.mhealthcare.ui.activity.authorize;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.authorize.AuthorizeManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SearchDocManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SearchPersonManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SubmitApplicationManager;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.elvitec.pat.mhealthcare.net.res.authorize.SearchDocRes;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.GridRecyclerAdapterDeviceType;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.ListRecyclerAdapterSearchDoc;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.RecyclerAdapterDeviceAuthorize;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchPersonRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 数据查看授权
 */
public class AuthorizeActivity extends MBaseNormalBar {
    /**
     * Nurse results are shown in mRcDoc, like doctor results; mRcNurse is only ever set GONE in
     * this class.
     */
    private RecyclerView mRcNurse,mRcDoc, mRcUser;
    private RadioButton mRbUser, mRbDoc,mRbNurse;
    private EditText mEtQuery;
    /**
     * Shows the found person's name, the name with a no-devices note, or the not-found text.
     */
    private TextView mTvName;
    /**
     * Submits the ticked types; made visible only after a user search with authorisable types on
     * the user tab, and hidden on every tab switch.
     */
    private View mTvNext;
    /**
     * Only device types whose grantFlag is "0" are kept here by queryUser. The list object is
     * cleared and refilled in place; the user adapter is built from it once, and the application
     * adapter (whose ticks write grantFlag "3") anew on each search.
     */
    ArrayList<SearchPersonRes.DeviceRes> mUserDeviceList = new ArrayList<>();
    /**
     * Rows of a doctor or nurse search. The list is cleared and refilled in place, and the search
     * adapter is then notified rather than rebuilt.
     */
    ArrayList<SearchPersonRes.RequestDataRes> mDocDeviceList = new ArrayList<>();
    private GridRecyclerAdapterDeviceType mAdapterDeviceTypeApplication;
    /**
     * The other party. It is set by a user search that finds authorisable types, or by tapping a
     * doctor or nurse row. Submit sends it as grantUserId and authorizeDevice sends it as
     * applyUserId. A user search with no authorisable types, or any failed search, leaves it as it
     * was.
     */
    private SearchPersonRes.PersonRes mGrantUserInfo;
    private SearchDocManager mDocManager;
    private ListRecyclerAdapterSearchDoc mAdapterSearchDoc;
    private RecyclerAdapterDeviceAuthorize mUserAdapter;
    private SearchPersonManager mUserSearchManager;
    private AuthorizeManager mAuthorizeManager;
    private SubmitApplicationManager mSubmitManager;
    /**
     * Sent unchanged as applyType by both searches.
     */
    public String mApplyType="2";
    /**
     * The tab last checked: -1 for user, 2 for doctor and 1 for nurse. It picks the search, picks
     * nurseInfo or docInfo on item click and is passed to the search adapter.
     */
    public int mNurseOrDoc=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
        setBarColor();
        setBarBack();
        setBarTvText(1, "数据查看授权");
        setBarTvText(2, "授权信息查询");

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNext =  findViewById(R.id.tv_next);
        mEtQuery = (EditText) findViewById(R.id.et_search);
        mRbUser = (RadioButton) findViewById(R.id.rb_a);
        mRbDoc = (RadioButton) findViewById(R.id.rb_b);
        mRbNurse = (RadioButton) findViewById(R.id.rb_nurse);
        mRcDoc = (RecyclerView) findViewById(R.id.rc_doc);
        mRcUser = (RecyclerView) findViewById(R.id.rc_user);
        mRcNurse = (RecyclerView) findViewById(R.id.rc_nurse);
        // Both clicks are handled in onClick below.
        mTvNext.setOnClickListener(this);
        findViewById(R.id.tv_query).setOnClickListener(this);

        // These listeners fire on both check and uncheck, so the isChecked guard makes only the
        // newly checked button react. The old tab is still checked while they run, so the search
        // goes by mNurseOrDoc.
        mRbUser.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mRbUser.isChecked()) {
                    mRcUser.setVisibility(View.VISIBLE);
                    mRcDoc.setVisibility(View.GONE);
                    // tv_next stays hidden until a user search on this tab refills the lists.
                    mTvNext.setVisibility(View.GONE);
                    mNurseOrDoc=-1;
                    queryPersonInfo();
                    mEtQuery.setHint("手机号/身份证号");
                }
            }
        });

        mRbDoc.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mRbDoc.isChecked()) {
                    mRcDoc.setVisibility(View.VISIBLE);
                    mRcUser.setVisibility(View.GONE);
                    mTvNext.setVisibility(View.GONE);
                    mNurseOrDoc=2;
                    queryPersonInfo();
                    mEtQuery.setHint("医生姓名");
                }
            }
        });

        mRbNurse.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mRbNurse.isChecked()) {
                    mRcDoc.setVisibility(View.VISIBLE);
                    mNurseOrDoc=1;
                    mRcUser.setVisibility(View.GONE);
                    mTvNext.setVisibility(View.GONE);
                    queryPersonInfo();
                    mEtQuery.setHint("护士姓名");
                }
            }
        });
    }

    @Override
    protected void option() {
        // Opens AuthorizeDataQueryActivity, the authorisation info screen.
        ActivityUtile.startActivity(AuthorizeDataQueryActivity.class);
    }

    @Override
    public void onClick(View v) {
        // The query button searches on any tab, tv_next submits, and other ids go to the base
        // class.
        int id = v.getId();
        if (id == R.id.tv_query) {
            queryPersonInfo();
            return;
        }
        if (id == R.id.tv_next) {
            // Submission works only on the user tab; on the doctor or nurse tab the click is
            // consumed and nothing is sent.
            if (mRbUser.isChecked()) {
                // The manager is made once and reused, so its request fields and listener are
                // overwritten on each submit.
                if (mSubmitManager == null)
                    mSubmitManager = new SubmitApplicationManager(this);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < mUserDeviceList.size(); i++) {
                    SearchPersonRes.DeviceRes deviceRes = mUserDeviceList.get(i);
                    // Collects the ids of ticked types. For example, three listed types with two
                    // ticked (flag "3") give two ids; none ticked gives the toast and no request.
                    if (TextUtils.equals("3", deviceRes.grantFlag)) {
                        list.add(deviceRes.id);
                    }
                }
                if (list.size() == 0) {
                    ToastUtile.showToast("请选择要申请的数据类型");
                    return;
                }
                SubmitApplicationReq req = mSubmitManager.getReq();
                req.deviceTypeList = list;
                // The logged-in user is the applicant and the searched person the grantor;
                // authorizeDevice uses the opposite roles. tv_next is only made visible just after
                // a user search sets mGrantUserInfo.
                req.applyUserId = application.getUser_2().id;
                req.grantUserId = mGrantUserInfo.id;
                mSubmitManager.setOnResultBackListener(new SubmitApplicationManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object obj) {
                        dialogDismiss();
                        SearchPersonRes res = (SearchPersonRes) obj;
                        ToastUtile.showToast(res.getMsg());
                        // Re-runs the current tab's search with the text now in the box, so the
                        // lists show the flags the server now returns.
                        queryPersonInfo();
                    }

                    @Override
                    public void onFailed(String err) {
                        dialogDismiss();
                        ToastUtile.showToast(err);

                    }
                });
                dialogShow();
                mSubmitManager.doRequest();
            }
            return;
        }
        super.onClick(v);
    }

    /**
     * Starts the search for the current tab with the trimmed text. An empty box only shows a
     * toast, so a tab switch with no text changes visibility but sends nothing.
     */
    private void queryPersonInfo() {
        String query = mEtQuery.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtile.showToast("请填写身份证或手机号码");
        } else {
            // -1 means the user tab; 1 (nurse) and 2 (doctor) share SearchDocManager.
            if (mNurseOrDoc == -1) {
                queryUser(query);
            } else {
                // Created once and reused; searchNurse is called on it only while the nurse tab is
                // active.
                if (mDocManager == null)
                    mDocManager = new SearchDocManager(this);

                if (mNurseOrDoc == 1)
                    mDocManager.searchNurse();

                MyDeviceReq myDeviceReq = mDocManager.getReq();
                // The query fills both docName and nurseName whatever the tab.
                myDeviceReq.docId = application.getUser_2().id;
                myDeviceReq.applyType=mApplyType;
                myDeviceReq.docName = query;
                myDeviceReq.nurseName=query;
                mDocManager.setOnResultBackListener(new SearchDocManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object obj) {
                        dialogDismiss();
                        SearchDocRes res = (SearchDocRes) obj;
                        // Code 0 with rows fills the list. Code 0 with the empty flag, or with a
                        // null or empty list, shows the not-found text and hides every list. Any
                        // other code only shows the server's message and leaves the views as they
                        // were.
                        if (res.getCode() == 0) {
                            SearchDocRes.RequestDocRes requestDocRes = res.obj;
                            if (requestDocRes.empty) {
                                mTvName.setVisibility(View.VISIBLE);
                                mTvName.setText("未查到此用户信息");
                                mTvNext.setVisibility(View.GONE);
                                mRcDoc.setVisibility(View.GONE);
                                mRcNurse.setVisibility(View.GONE);
                                mRcUser.setVisibility(View.GONE);
                            } else {
                                ArrayList<SearchPersonRes.RequestDataRes> deviceTypeList = requestDocRes.list;
                                if (deviceTypeList != null&&deviceTypeList.size()>0) {
                                    mDocDeviceList.clear();
                                    mDocDeviceList.addAll(deviceTypeList);
                                    mTvName.setVisibility(View.GONE);
                                    mRcDoc.setVisibility(View.VISIBLE);
                                    // The adapter and its click handling are set up once. Later
                                    // searches refill mDocDeviceList, pass the current mNurseOrDoc
                                    // through setType and notify the adapter. It is set on mRcDoc
                                    // each time, as a user search shows its application list there.
                                    if (mAdapterSearchDoc == null) {
                                        mAdapterSearchDoc = new ListRecyclerAdapterSearchDoc(mDocDeviceList, getResources(), AuthorizeActivity.this,mNurseOrDoc);
                                        mRcDoc.setLayoutManager(new LinearLayoutManager(AuthorizeActivity.this));
                                        mAdapterSearchDoc.addOnRecyclerItemClickListener(new ListRecyclerAdapterSearchDoc.OnRecyclerItemClickListener() {
                                            @Override
                                            public void onAuthorize(int position, int index) {
                                                // mNurseOrDoc is read at tap time, so the tab active
                                                // then decides whether the row's nurseInfo or
                                                // docInfo becomes the other party.
                                                if(mNurseOrDoc==1){
                                                    mGrantUserInfo=mDocDeviceList.get(position).nurseInfo;
                                                }else {
                                                    mGrantUserInfo = mDocDeviceList.get(position).docInfo;
                                                }
                                                // mGrantUserInfo is set before the dialog, so
                                                // confirming grants to that row's person; choosing 否
                                                // still leaves it set.
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(AuthorizeActivity.this);
                                                builder.setMessage("是否授权此类型数据？授权后此人可查看您的此类所有数据。");
                                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // index picks one of the row's deviceTypes, read
                                                        // from mDocDeviceList when 是 is pressed.
                                                        authorizeDevice(mDocDeviceList.get(position).deviceTypes.get(index));
                                                    }
                                                });
                                                builder.setNegativeButton("否", null);
                                                builder.show();
                                            }
                                        });
                                    } else {
                                        mAdapterSearchDoc.setType(mNurseOrDoc);
                                        mAdapterSearchDoc.notifyDataSetChanged();
                                    }
                                    mRcDoc.setAdapter(mAdapterSearchDoc);
                                } else {
                                    mTvName.setVisibility(View.VISIBLE);
                                    mTvName.setText("未查到此用户信息");
                                    mTvNext.setVisibility(View.GONE);
                                    mRcDoc.setVisibility(View.GONE);
                                    mRcNurse.setVisibility(View.GONE);
                                    mRcUser.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtile.showToast(res.getMsg());
                        }

                    }

                    @Override
                    public void onFailed(String err) {
                        dialogDismiss();
                        ToastUtile.showToast(err);
                    }
                });
                mDocManager.doRequest();
                dialogShow();
            }
        }
    }

    /**
     * Searches one person by the text, sent in mobile whatever its form, with the logged-in user's
     * id as docId.
     */
    private void queryUser(String s) {
        if (mUserSearchManager == null)
            mUserSearchManager = new SearchPersonManager(this);
        MyDeviceReq req = mUserSearchManager.getReq();
        req.setDocId(application.getUser_2().id);
        req.mobile = s;
        req.applyType=mApplyType;
        mUserSearchManager.setOnResultBackListener(new SearchPersonManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                SearchPersonRes res = (SearchPersonRes) obj;
                // A non-zero code only shows the message. An empty flag shows the not-found text
                // and hides all lists and tv_next.
                if (res.getCode() == 0) {
                    SearchPersonRes.RequestDataRes data = res.getObj();
                    if (data.empty) {
                        mTvName.setVisibility(View.VISIBLE);
                        mTvName.setText("未查到此用户信息");
                        mRcDoc.setVisibility(View.GONE);
                        mRcNurse.setVisibility(View.GONE);
                        mTvNext.setVisibility(View.GONE);
                        mRcUser.setVisibility(View.GONE);
                    } else {
                        mTvName.setVisibility(View.VISIBLE);
                        // From here the name line stays visible, showing either the name or the
                        // name with the no-devices note.
                        ArrayList<SearchPersonRes.DeviceRes> deviceTypeList = data.deviceTypes;
                        mUserDeviceList.clear();
                        // Keeps only grantFlag "0". For example, types flagged "0", "1", "0" keep
                        // two.
                        for (SearchPersonRes.DeviceRes deviceRes : deviceTypeList) {
                            if (TextUtils.equals("0", deviceRes.grantFlag)) {
                                mUserDeviceList.add(deviceRes);
                            }
                        }
                        // Nothing can be authorised: lists and tv_next are hidden and
                        // mGrantUserInfo is not updated.
                        if(mUserDeviceList.size()==0) {
                            mTvName.setText(data.userInfo.patName+"  （此用户暂无可授权设备）");
                            mRcDoc.setVisibility(View.GONE);
                            mRcNurse.setVisibility(View.GONE);
                            mTvNext.setVisibility(View.GONE);
                            mRcUser.setVisibility(View.GONE);
                        }else {
                            mGrantUserInfo = data.userInfo;
                            mTvName.setText(mGrantUserInfo.patName);
                            // mRcDoc shows the types to tick for 申请查看, mRcUser the
                            // types to authorise.
                            if(mRbUser.isChecked()) {
                                mRcUser.setVisibility(View.VISIBLE);
                                mTvNext.setVisibility(View.VISIBLE);
                                mRcDoc.setVisibility(View.VISIBLE);
                                mRcNurse.setVisibility(View.GONE);
                                // A new adapter is made on each search over the refilled list, and
                                // it is also given mRcDoc.
                                mAdapterDeviceTypeApplication = new GridRecyclerAdapterDeviceType(mUserDeviceList, getResources(), AuthorizeActivity.this, mRcDoc);
                                mRcDoc.setLayoutManager(new LinearLayoutManager(AuthorizeActivity.this));
                                mRcDoc.setAdapter(mAdapterDeviceTypeApplication);
                            }
                            mRcUser.setLayoutManager(new LinearLayoutManager(AuthorizeActivity.this));
                            // The authorise adapter and its listener are made once; later searches
                            // only notify it, because the same list object was refilled.
                            if (mUserAdapter == null) {
                                mUserAdapter = new RecyclerAdapterDeviceAuthorize(mUserDeviceList, getResources(), AuthorizeActivity.this);
                                mUserAdapter.addOnRecyclerItemClickListener(new RecyclerAdapterDeviceAuthorize.OnRecyclerItemClickListener() {
                                    @Override
                                    public void onBindClicked(int position) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(AuthorizeActivity.this);
                                        builder.setMessage("是否授权此类型数据？授权后此人可查看您的此类所有数据。");
                                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The row is read from mUserDeviceList when 是 is
                                                // pressed, not when the dialog opens.
                                                authorizeDevice(mUserDeviceList.get(position));
                                            }
                                        });
                                        builder.setNegativeButton("否", null);
                                        builder.show();
                                    }
                                });
                                mRcUser.setAdapter(mUserAdapter);
                            } else {
                                mUserAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String err) {
                dialogDismiss();
                ToastUtile.showToast(err);
            }
        });
        dialogShow();
        mUserSearchManager.doRequest();
    }

    /**
     * Grants one data type, with the logged-in user as grantUserId, mGrantUserInfo as applyUserId
     * and the type's id. The manager is created once and its listener replaced per call. Success
     * shows the message and re-runs queryPersonInfo with the text and tab current at that moment;
     * failure only shows the error.
     */
    private void authorizeDevice(SearchPersonRes.DeviceRes deviceRes) {
        if (mAuthorizeManager == null)
            mAuthorizeManager = new AuthorizeManager(this);
        SubmitApplicationReq req = mAuthorizeManager.getReq();
        req.grantUserId = application.getUser_2().id;
        req.applyUserId = mGrantUserInfo.id;
        req.deviceTypeId = deviceRes.id;
        mAuthorizeManager.setOnResultBackListener(new AuthorizeManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                SearchPersonRes res = (SearchPersonRes) obj;
                ToastUtile.showToast(res.getMsg());
                queryPersonInfo();
            }

            @Override
            public void onFailed(String err) {
                dialogDismiss();
                ToastUtile.showToast(err);
            }
        });
        dialogShow();
        mAuthorizeManager.doRequest();
    }
}
