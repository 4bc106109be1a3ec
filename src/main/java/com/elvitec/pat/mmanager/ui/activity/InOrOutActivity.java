/*
 * Records a person entering or leaving a hospital area. On creation it loads the logged-in
 * manager's areas into a three-column grid and subscribes to EventBus. The person is identified in
 * one of three ways: a scanned or event-delivered text containing "staffId" (a staff member, whose
 * details are then fetched), any other such text (an inpatient code), or a department from a popup
 * plus a typed number (an escort). The fields mStaffId, mPatCodeNumber and mEscortDeptId hold that
 * identity between calls. On submit, the direction radio button and a chosen area are required,
 * and the user type is chosen in order: staff, then patient, then escort.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.GetManageDepartManager;
import com.elvitec.pat.mmanager.net.manager.GetManagePlaceManager;
import com.elvitec.pat.mmanager.net.manager.SaveOutInScanManager;
import com.elvitec.pat.mmanager.net.manager.support.SupportPrivateInfoManager;
import com.elvitec.pat.mmanager.net.req.SaveOutInReq;
import com.elvitec.pat.mmanager.net.res.GetManagerDepRes;
import com.elvitec.pat.mmanager.net.res.GetManagerPlaceRes;
import com.elvitec.pat.mmanager.net.res.SaveOutRes;
import com.elvitec.pat.mmanager.net.res.pic.DeptRes;
import com.elvitec.pat.mmanager.ui.activity.support.ScanCodeActivity;
import com.elvitec.pat.mmanager.ui.adapter.GridRecyclerAdapterManagerPlace;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.event.StaffIdEvent;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.CardsEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 进出扫码
 */
public class InOrOutActivity extends MBaseNormalBar {
    //相机权限请求码
    private static final int SCAN_CODE = 222;
    /**
     * Checking either button writes the direction into mInOrOut through the listeners set in
     * initViews.
     */
    private RadioButton mRbIn, mRbOut;
    private RecyclerView mRcPart;
    /**
     * The grid adapter is built over this same list, and the list is only updated in place, so a
     * position from getChoosedPosition indexes straight into it.
     */
    public ArrayList<GetManagerPlaceRes.PlaceObj> mPlaceList = new ArrayList<>();
    private GridRecyclerAdapterManagerPlace mAdapter;
    private TextView mTvUserInfo, mTvTips, mTvServicePlacae, mTvDepart;
    private String mStaffId = "";//护工扫码用到
    private String mInOrOut = "";//1=进入；2=离开
    private String mInpatientAreaId = "";//住院区域id
    private String mEscortDeptId = "";//陪护人员归属id
    private String mEscortNumber = "";
    private String mPatCodeNumber = "";//患者ID
    private String mUserType = "";
    private PopupChooseStatus mPopDep;
    /**
     * A department cache, filled by getDept and reused by later taps on the department row.
     */
    ArrayList<DeptRes.DeptObj> mDepList = new ArrayList<>();
    /**
     * Sent as r.userType to tell the server which identity fields the request carries.
     */
    private final String STAFF = "STAFF", PAT = "PAT", ESCORT = "ESCORT";
    /**
     * Passed to requestPermissions when the scan icon is tapped without camera access.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    private EditText mEtNumber;
    private ImageView mIvScan;
    /**
     * These two views are shown or hidden depending on who was identified: both for staff, only
     * the info block for a patient, and neither after a department pick or a successful save.
     */
    private View mLlSupporterInfo, mRlPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_or_out);
        setBarColor();
        setBarBack();
        setBarTvText(1, "进出扫码");
        initViews();
        // When no manager or admin user is logged in, onCreate returns here, so neither the area
        // request nor the EventBus registration below takes place.
        GetManagePlaceManager m2 = new GetManagePlaceManager(this);
        ManagerLoginRes.ManagerLoginObj infoObj = application.getManagerInfo();
        if (null == infoObj) {
            return;
        }
        ManagerLoginRes.ManagerUserInfo user = infoObj.adminUserVo;
        if (user == null) {
            return;
        }
        m2.getReq().adminUserId = user.id;
        m2.setOnResultBackListener(new GetManagePlaceManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetManagerPlaceRes res = (GetManagerPlaceRes) data;
                int code = res.code;
                if (code == 0) {
                    ArrayList<GetManagerPlaceRes.PlaceObj> places = res.list;
                    // A null or empty list leaves the grid as it was, which is empty on first
                    // load.
                    if (places != null && places.size() > 0) {
                        mPlaceList.clear();
                        mPlaceList.addAll(places);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The loading dialog opens after the request is sent; both callbacks close it.
        m2.doRequest();
        dialogShow();
        // Needed for onBack to receive CardsEvent.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mRbIn = findViewById(R.id.rb_in);
        mRbOut = findViewById(R.id.rb_out);
        mRcPart = findViewById(R.id.rc_part);
        mTvUserInfo = findViewById(R.id.tv_user_info);
        mTvTips = findViewById(R.id.tv_tips);
        mTvServicePlacae = findViewById(R.id.tv_service_place);
        mTvDepart = findViewById(R.id.tv_depart);
        mEtNumber = findViewById(R.id.et_number);
        mIvScan = findViewById(R.id.iv_scan_pic);
        mIvScan.setOnClickListener(this);
        mLlSupporterInfo = findViewById(R.id.ll_pat_info);
        mRlPlace = findViewById(R.id.rl_place);

        findViewById(R.id.rl_depart).setOnClickListener(this);

        // Three columns with scrolling turned off in both directions, so the grid never scrolls by
        // itself.
        StaggeredGridLayoutManager m = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRcPart.setLayoutManager(m);
        mAdapter = new GridRecyclerAdapterManagerPlace(mPlaceList, getResources(), this, mRcPart);
        mRcPart.setAdapter(mAdapter);
        // Only a change to checked writes mInOrOut. It stays empty until one button is picked, and
        // picking the other button overwrites it through that button's own listener.
        mRbIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mInOrOut = "1";
                }
            }
        });
        mRbOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mInOrOut = "2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            ManagerLoginRes.ManagerLoginObj infoObj = application.getManagerInfo();
            if (null == infoObj) {
                return;
            }
            ManagerLoginRes.ManagerUserInfo user = infoObj.adminUserVo;
            if (user == null) {
                return;
            }
            if (TextUtils.isEmpty(mInOrOut)) {
                ToastUtile.showToast("请选择出入类型");
                return;
            }
            // -1 means no area is selected in the grid.
            int choosePos = mAdapter.getChoosedPosition();
            if (choosePos == -1) {
                ToastUtile.showToast("请选择院区");
                return;
            }
            SaveOutInScanManager m = new SaveOutInScanManager(this);
            SaveOutInReq r = m.getReq();
            r.type = mInOrOut;
            r.adminUserId = user.id;
            r.inpatientAreaId = mPlaceList.get(choosePos).id;
            final String finalDes;
            // The order of checks sets precedence. For example, once a staff code has been
            // scanned, mStaffId is non-empty and the request goes out as STAFF even if a patient
            // code or a department is also set.
            if (TextUtils.isEmpty(mStaffId)) {
                if (TextUtils.isEmpty(mPatCodeNumber)) {//陪护人员
                    if (TextUtils.isEmpty(mEscortDeptId)) {
                        ToastUtile.showToast("陪护人员请选择科室");
                        return;
                    }
                    // The number is trimmed, so an entry of only spaces counts as empty.
                    final String tNumber = mEtNumber.getText().toString().trim();
                    if (TextUtils.isEmpty(tNumber)) {
                        ToastUtile.showToast("陪护人员请输入编号");
                        return;
                    }
                    r.escortDeptId = mEscortDeptId;
                    r.escortNumber = tNumber;
                    r.userType = ESCORT;
                    finalDes = "陪护人员" + tNumber;
                } else {//患者
                    r.patCodeNumber = mPatCodeNumber;
                    r.userType = PAT;
                    finalDes = "患者" + mPatCodeNumber;
                }
            } else {//护工
                r.userType = STAFF;
                r.staffId = mStaffId;
                // The description uses the displayed text, which getSupporterInfo fills with the
                // name and sex.
                finalDes = "护工" + mTvUserInfo.getText().toString().trim();
            }
            m.setOnResultBackListener(new SaveOutInScanManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    SaveOutRes res = (SaveOutRes) data;
                    int code = res.code;
                    if (code == 0) {
                        // A success code with a null obj returns here, so no tip is shown and the
                        // identity fields are kept.
                        if (null == res.obj) {
                            return;
                        }
                        // The tip joins the local description with the server's message.
                        mTvTips.setText(finalDes + res.msg);
                        mTvTips.setVisibility(View.VISIBLE);
                        // Clears the identity so the next record needs a new scan or department
                        // pick. The direction and the selected area stay as they were.
                        mStaffId = "";
                        mEscortDeptId = "";
                        mEtNumber.setText("");
                        mPatCodeNumber = "";
                        mTvDepart.setText("");
                        mLlSupporterInfo.setVisibility(View.GONE);
                    } else {
                        ToastUtile.showToast(res.msg);
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            m.doRequest();
            dialogShow();
        } else if (v.getId() == R.id.rl_depart) {
            // The first tap fetches departments, and getDept opens the popup when they arrive. If
            // the server returns none, nothing opens and the next tap fetches again.
            if (mDepList.size() == 0) {
                getDept();
            } else {
                showPopDep();
            }
        } else if (v.getId() == R.id.iv_scan_pic) {
            // Runtime permission applies from API 23 up. The answer arrives in
            // onRequestPermissionsResult under SCAN_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //校验版本是否支持动态权限（大于6.0）
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, SCAN_CODE);
                } else {
                    scanCode();
                }
            } else {//低于6.0不校验
                scanCode();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Starts the ZXing scanner for QR codes only, with ScanCodeActivity as the capture screen and
     * camera id 0, beep on and the barcode image kept. The result comes back through
     * onActivityResult.
     */
    private void scanCode() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        intentIntegrator.setCaptureActivity(ScanCodeActivity.class);
        intentIntegrator.setPrompt("请扫描二维码");
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.initiateScan();
    }

    /**
     * The popup is created once and reused; setDep2 gives it the current list each time it opens.
     */
    private void showPopDep() {
        if (mPopDep == null) {
            mPopDep = new PopupChooseStatus(this);
            mPopDep.setOnPopupBackListener(this);
        }
        mPopDep.setDep2(mDepList);
        mPopDep.showLocation(Gravity.BOTTOM);
    }

    /**
     * Loads departments for the admin user's companyHospitalId, sent as carerHospitalId, and
     * returns early with no request when no manager is logged in.
     */
    private void getDept() {
        ManagerLoginRes.ManagerLoginObj managerInfo = application.getManagerInfo();
        if (null == managerInfo) {
            return;
        }
        ManagerLoginRes.ManagerUserInfo user = managerInfo.adminUserVo;
        if (user == null) {
            return;
        }
        String companyHospitalId = user.companyHospitalId;
        GetManageDepartManager m = new GetManageDepartManager(InOrOutActivity.this);
        m.getReq().carerHospitalId = companyHospitalId;
        m.setOnResultBackListener(new GetManageDepartManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                GetManagerDepRes res = (GetManagerDepRes) data;
                int code = res.code;
                if (code == 0) {
                    GetManagerDepRes.GetManagerDepObj obj = res.obj;
                    if (null == obj) {
                        return;
                    }
                    ArrayList<DeptRes.DeptObj> arrayList = obj.carerHospitalDeptVoList;
                    if (arrayList != null && arrayList.size() > 0) {
                        mDepList.clear();
                        mDepList.addAll(arrayList);
                        // The popup opens only when at least one department came back.
                        showPopDep();
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        m.doRequest();
        dialogShow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SCAN_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanCode();
        }
    }

    /**
     * Runs on the main thread and reads event.result just as onActivityResult reads scanner
     * contents. Any text containing the substring "staffId" is parsed as JSON into StaffIdEvent,
     * and any other non-empty text is taken whole as the patient code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardsEvent event) {
        if (event != null) {
            String result = event.result;
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("staffId")) {
                    StaffIdEvent res = Json.json2Obj(result, StaffIdEvent.class);
                    if (res != null) {
                        mStaffId = res.staffId;
                        if (!TextUtils.isEmpty(mStaffId)) {
                            getSupporterInfo(mStaffId);
                        }
                    }
                } else {//住院患者
                    // Clearing mStaffId is required here, because submit would otherwise still
                    // take the staff path ahead of the patient code.
                    mStaffId = "";
                    mPatCodeNumber = result;
                    mTvUserInfo.setText(mPatCodeNumber);
                    mLlSupporterInfo.setVisibility(View.VISIBLE);
                    // The service-place row belongs to staff only, so it is hidden for a patient.
                    mRlPlace.setVisibility(View.GONE);
                }
            }
            // Any earlier success tip is hidden, even when the result was empty.
            mTvTips.setVisibility(View.GONE);
            Log.e("event =", Json.obj2Json(event));
        }
    }


    /**
     * Fetches staff details and shows them in the info block. Each order is shown as
     * "name--deptName", and several are joined with a full-width semicolon, so orders A/X and B/Y
     * give "A--X；B--Y". With no orders it shows "待岗". A non-zero code or a missing obj or staffVo
     * leaves the display unchanged.
     */
    private void getSupporterInfo(String staffId) {
        SupportPrivateInfoManager m2 = new SupportPrivateInfoManager(this);
        m2.getReq().staffId = staffId;
        m2.setOnResultBackListener(new SupportPrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                SupportLoginRes res = (SupportLoginRes) data;
                int code = res.code;
                if (code == 0) {
                    SupportLoginRes.SupportLoginObj obj = res.obj;
                    if (null == obj) {
                        return;
                    }
                    SupportLoginRes.SupportStaffObj staff = obj.staffVo;
                    if (staff == null) {
                        return;
                    }

                    mLlSupporterInfo.setVisibility(View.VISIBLE);
                    mRlPlace.setVisibility(View.VISIBLE);
                    // Any value other than "M", null included, is shown as female.
                    String xbStr = TextUtils.equals("M", staff.sex) ? "男" : "女";
                    mTvUserInfo.setText(staff.name + "   " + xbStr);

                    ArrayList<SupportLoginRes.SupportOrderObj> orderList = staff.orderList;
                    if (orderList != null && orderList.size() > 0) {
                        String servicePlace = "";
                        for (SupportLoginRes.SupportOrderObj o : orderList) {
                            if (TextUtils.isEmpty(servicePlace)) {
                                servicePlace = o.name + "--" + o.deptName;
                            } else {
                                servicePlace = servicePlace + "；" + o.name + "--" + o.deptName;
                            }
                        }
                        mTvServicePlacae.setText(servicePlace);
                    } else {
                        mTvServicePlacae.setText("待岗");
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        m2.doRequest();
        dialogShow();
    }

    @Override
    public void onPopupBack(int actionId, int pos, Object obj) {
        // Action POP_DEP delivers the department choice. The event's position indexes mDepList, so
        // the list must not change while the popup is open.
        if (actionId == PopupChooseStatus.POP_DEP) {
            // obj is the picked item: its name is shown, and its position indexes mDepList to get
            // the department id.
            SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) obj;
            mTvDepart.setText("" + event.name);
            mEscortDeptId = mDepList.get(event.position).id;
            // Clearing staff and patient makes the next submit take the escort path, which then
            // also needs the typed number.
            mStaffId = "";
            mPatCodeNumber = "";
            mLlSupporterInfo.setVisibility(View.GONE);
        }
        // Every action, POP_DEP included, is also passed to the base class.
        super.onPopupBack(actionId, pos, obj);
    }

    /**
     * Ends the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * parseActivityResult returns null for results that are not from the scanner, so those are
     * ignored. A cancelled scan gives null contents, which TextUtils.isEmpty treats as empty, so
     * only the tip is hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            //处理扫描结果
            String contents = scanResult.getContents();
            Log.e("扫描结果: ", String.valueOf(contents));
            if (!TextUtils.isEmpty(contents)) {
                if (contents.contains("staffId")) {
                    StaffIdEvent res = Json.json2Obj(contents, StaffIdEvent.class);
                    if (res != null) {
                        mStaffId = res.staffId;
                        if (!TextUtils.isEmpty(mStaffId)) {
                            getSupporterInfo(mStaffId);
                        }
                    }
                } else {//住院患者
                    // Like onBack, this clears mStaffId so the patient code is not outranked by an
                    // earlier staff scan.
                    mStaffId = "";
                    mPatCodeNumber = contents;
                    mTvUserInfo.setText(mPatCodeNumber);
                    mLlSupporterInfo.setVisibility(View.VISIBLE);
                    mRlPlace.setVisibility(View.GONE);
                }
            }
            mTvTips.setVisibility(View.GONE);
        }
    }
}
