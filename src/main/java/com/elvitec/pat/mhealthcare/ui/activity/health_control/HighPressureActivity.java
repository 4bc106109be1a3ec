/*
 * One screen serves three kinds of follow-up visit form, chosen by the type code "1", "2" or "3".
 * It is used both to create a record and to edit one. onCreate reads the type, the edit flag and
 * the record id from the intent extras. In edit mode it loads the record through
 * GetVisitDetailsManager, and only after the reply does setType show or hide the rows for that
 * type and setData fill the widgets; for a new form setType runs at once. Symptom and complication
 * checkboxes are stored as comma-separated index codes whose numbering depends on the type, and
 * setData (decode) and option (encode) use the same tables. option checks the input, copies each
 * non-empty field into the save request and, when the save succeeds, posts RefreshListEvent and
 * closes the screen.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetVisitDetailsManager;
import com.elvitec.pat.mhealthcare.net.manager.health_control.SaveVisitDetailsManager;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitDetailsRes;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetVisitTypeRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

//高血压页面
public class HighPressureActivity extends MBaseNormalBar {
    /**
     * Symptom boxes mCb1..mCb10 and complication boxes mCbComplication1..8, shared by all three
     * form types. Type 1 uses symptoms 1-3 and complications 1-4, type 2 uses symptoms 4-9 and
     * complications 5-7, and type 3 uses symptoms 1-9 and complications 1-7. In every type mCb10
     * and mCbComplication8 are the "other" choices, which carry free text and exclude the regular
     * boxes. mCbSeason is one box whose label and request field change with the type.
     */
    private CheckBox mCb1, mCb2, mCb3, mCb4, mCb5, mCb6, mCb7, mCb8, mCb9, mCb10, mCbSeason, mCbComplication1, mCbComplication2, mCbComplication3, mCbComplication4, mCbComplication5, mCbComplication6, mCbComplication7,
            mCbComplication8;
    /**
     * Free-text and numeric inputs. Save copies each one into the request field of the same
     * meaning, and edit mode fills it back from the loaded record. Only systolic pressure,
     * diastolic pressure and heart rate are required, and those three must parse as int.
     */
    private EditText mEtSysPressure, mEtDiaPressure, mEtHeartRate,
            mEtDownBody, mEtDownFoot, mEtDownEye, mEtBmi, mEtOtherBody,
            mEtBloodSugar, mEtRed, mEtTc, mEtTg, mEtLdl, mEtHdl, mEtPeeEgg, mEtPeeTest,
            mEtBun, mEtCr, mEtElectrocardiogram, mEtAssistantCheck, mEtDailySmoke, mEtDailyDrink,
            mEtSportTime, mEtSportFrequency,
            mEtFood, mEtSalt,
            mEtGuide, mEtDrugUntoward, mEtLowSugar, mEtDrugName1, mEtDrugName2, mEtDrugName3, mEtDrugUse1, mEtDrugUse2, mEtDrugUse3,
            mEtDrugGuide, mEtChangeReason, mEtChangeInstitution, mEtVisit, mEtChineseGuide, mEtReceiveDoc, mEtYearCheck,
            mEtCheckInPerson, mEtCheckInInstitution, mEtOtherSymptom, mEtOtherComplication;
    private TextView mTvBloodSugar, mTvFood, mTvLowSugar;
    /**
     * Row containers that setType hides for some types. For example, type 1 hides the foot,
     * glycated-haemoglobin, urine-protein, staple-food and low-sugar rows, and type 2 hides the
     * lower-body and eye rows.
     */
    private View mRlDownBody, mRlPeeEgg, mRlFoot, mRlEye, mRlRed, mRlFood, mRlSalt, mRlLowSugar;
    /**
     * mType holds "1", "2" or "3". mIsEdit matters only as empty or non-empty. mId is the record
     * id.
     */
    private String mType, mIsEdit, mId;
    /**
     * Record loaded in edit mode. It is assigned only when the details request returns code 0, and
     * setData reads from it. The save request has the same class, so load and save share field
     * names.
     */
    private GetVisitDetailsRes.GetVisitDetails mObj1;
    /**
     * Radio choices for mental state, treatment compliance, medication compliance and follow-up
     * way. Within each group of three the buttons map to codes "0", "1" and "2" in declaration
     * order, both in setData and in option.
     */
    private RadioButton mRbMentalGood, mRbMentalCommon, mRbMentalWorse, mRbAllowGood, mRbAllowCommon, mRbAllowWorse, mRbDrugRegular, mRbDrugBreak, mRbDrugNo, mRbPhone, mRbClinic, mRbCFamily;

    /**
     * Sets up the bar and views, then decides between new and edit mode. The order matters:
     * initViews must assign the widget fields before setType or setData touches them, and the
     * request callbacks can only arrive after this method has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_pressure);
        setBarColor();
        setBarBack();
        // arg0 is the form type, arg1 is the edit marker (only its emptiness is tested) and arg2
        // is the record id, which is used as the query key on load and copied into the save
        // request.
        mType = getStringExtra("arg0");
        mIsEdit = getStringExtra("arg1");
        mId = getStringExtra("arg2");
        // Position 2 of the bar gets the save label in blue, and position 1 gets the title below.
        // option is the base class hook that builds and sends the save request.
        setBarTvText(2, 0xFF4587F0, "保存");//设置文字
        initViews();
        // Sets the title for a new form of each type. A type outside "1".."3" leaves the title
        // unset, and setType and option will then touch none of the type-specific widgets.
        if (TextUtils.equals("1", mType)) {
            setBarTvText(1, "新增高血压随访表");//标题
        } else if (TextUtils.equals("2", mType)) {
            setBarTvText(1, "新增糖尿病随访表");//标题
        } else if (TextUtils.equals("3", mType)) {
            setBarTvText(1, "新增综合随访表");//标题
        }
        // Edit mode: the title is replaced with the modify variant for the same type, and the
        // existing record is requested before the layout is shaped.
        if (!TextUtils.isEmpty(mIsEdit)) {
            if (TextUtils.equals("1", mType)) {
                setBarTvText(1, "修改高血压随访表");//标题
            } else if (TextUtils.equals("2", mType)) {
                setBarTvText(1, "修改糖尿病随访表");//标题
            } else if (TextUtils.equals("3", mType)) {
                setBarTvText(1, "修改综合随访表");//标题
            }
            // Visibility waits until the reply arrives, because the server record's own type may
            // differ from arg0 and setType must run with the type the data will be decoded with.
            GetVisitDetailsManager manager = new GetVisitDetailsManager(this);
            // The record to load is identified only by the arg2 id.
            manager.getReq().cloudVisitId = mId;
            manager.setOnResultBackListener(new GetVisitDetailsManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object o) {
                    dialogDismiss();
                    GetVisitDetailsRes res = (GetVisitDetailsRes) o;
                    // Code 0 means success. mType is overwritten with the record's type so that
                    // setType, setData and a later save all agree on the code tables. For example,
                    // a record of type "2" opened with arg0 "1" is shown, decoded and saved as
                    // type 2.
                    if (0 == res.code) {
                        mObj1 = res.obj;
                        if (mObj1 != null) {
                            mType = mObj1.type;
                            setType();
                        }
                        // setData runs after setType, so the rows are already hidden or shown and
                        // the type checks inside it use the record's type rather than mType.
                        setData();
                    } else {
                        // On a non-zero code no record is kept and the form keeps the arg0 type,
                        // so it opens empty but with that type's rows shaped. The server message
                        // is shown.
                        setType();
                        ToastUtile.showToast(res.msg);
                    }
                }

                @Override
                public void onFailed(String error) {
                    // A transport failure is handled like a non-zero code: the loading dialog
                    // closes, the layout is shaped for the arg0 type, and the error text is shown.
                    dialogDismiss();
                    setType();
                    ToastUtile.showToast(error);
                }
            });
            // Sends the detail request and shows the loading dialog. Both callbacks dismiss that
            // dialog before doing anything else.
            manager.doRequest();
            dialogShow();
        } else {
            // New form: the layout is shaped for the arg0 type at once, and every widget keeps its
            // layout default.
            setType();
        }
    }

    /**
     * Copies the loaded record into the widgets. Checkbox groups are decoded from comma-separated
     * index codes with the table for the record's type, text fields are filled, and radio groups
     * are set from "0"/"1"/"2" codes. It does nothing when mObj1 is null.
     */
    private void setData() {
        if (mObj1 != null) {
            String type = mObj1.type;
            // Type 1 table: symptom codes 0, 1 and 2 check mCb1..mCb3, and 3 is "other" on mCb10.
            // Complication codes 0..3 check mCbComplication1..4, and 4 is "other" on
            // mCbComplication8. These are the codes option writes for type 1.
            if (TextUtils.equals("1", type)) {
                String str = mObj1.subjectiveSymptom;
                // A value such as "0,2" splits into ["0","2"] and checks mCb1 and mCb3. Codes
                // outside the table are ignored.
                String[] strs = str.split(",");
                if (strs != null) {
                    for (int i = 0; i < strs.length; i++) {
                        // Checking a regular box fires its listener from initViews, which clears
                        // and hides the other-symptom text and unchecks mCb10. That is why the
                        // "other" code is stored alone and its text is set only in the branch that
                        // handles it.
                        if (TextUtils.equals("0", strs[i])) {
                            mCb1.setChecked(true);
                        } else if (TextUtils.equals("1", strs[i])) {
                            mCb2.setChecked(true);
                        } else if (TextUtils.equals("2", strs[i])) {
                            mCb3.setChecked(true);
                        } else if (TextUtils.equals("3", strs[i])) {
                            // The mCb10 listener shows the text box and unchecks every regular
                            // box. The saved other text is then written and the box made visible
                            // again explicitly.
                            mCb10.setChecked(true);
                            mEtOtherSymptom.setText(mObj1.subjectiveSymptomOther + "");
                            mEtOtherSymptom.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Complications may be empty, and this guard skips decoding in that case. The
                // symptom list above has no such guard because save never leaves symptoms empty.
                String str1 = mObj1.complication;
                if (!TextUtils.isEmpty(str1)) {
                    String[] strs1 = str1.split(",");
                    if (strs1 != null) {
                        for (int i = 0; i < strs1.length; i++) {
                            if (TextUtils.equals("0", strs1[i])) {
                                mCbComplication1.setChecked(true);
                            } else if (TextUtils.equals("1", strs1[i])) {
                                mCbComplication2.setChecked(true);
                            } else if (TextUtils.equals("2", strs1[i])) {
                                mCbComplication3.setChecked(true);
                            } else if (TextUtils.equals("3", strs1[i])) {
                                mCbComplication4.setChecked(true);
                            } else if (TextUtils.equals("4", strs1[i])) {
                                // Checking mCbComplication8 makes its listener uncheck
                                // mCbComplication1..7, which matches the save side writing code 4
                                // alone when "other" is chosen.
                                mCbComplication8.setChecked(true);
                                mEtOtherComplication.setText(mObj1.complicationOther + "");
                                mEtOtherComplication.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals("2", type)) {
                // Type 2: isQuarter "1" checks the season box, and any other value, including
                // null, leaves it unchecked. option writes "1" or "0" back.
                String isQuarter = mObj1.isQuarter;
                if (TextUtils.equals("1", isQuarter)) {
                    mCbSeason.setChecked(true);
                } else {
                    mCbSeason.setChecked(false);
                }
                // Type 2 symptom table: codes 0..5 map to mCb4..mCb9, and 6 is "other" on mCb10.
                // For example, "1,4" checks mCb5 and mCb8.
                String str = mObj1.subjectiveSymptom;
                String[] strs = str.split(",");
                if (strs != null) {
                    for (int i = 0; i < strs.length; i++) {
                        if (TextUtils.equals("0", strs[i])) {
                            mCb4.setChecked(true);
                        } else if (TextUtils.equals("1", strs[i])) {
                            mCb5.setChecked(true);
                        } else if (TextUtils.equals("2", strs[i])) {
                            mCb6.setChecked(true);
                        } else if (TextUtils.equals("3", strs[i])) {
                            mCb7.setChecked(true);
                        } else if (TextUtils.equals("4", strs[i])) {
                            mCb8.setChecked(true);
                        } else if (TextUtils.equals("5", strs[i])) {
                            mCb9.setChecked(true);
                        } else if (TextUtils.equals("6", strs[i])) {
                            mCb10.setChecked(true);
                            mEtOtherSymptom.setText(mObj1.subjectiveSymptomOther + "");
                            mEtOtherSymptom.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Type 2 complication table: codes 0..2 map to mCbComplication5..7, and 3 is
                // "other" on mCbComplication8.
                String str1 = mObj1.complication;
                if (!TextUtils.isEmpty(str1)) {
                    String[] strs1 = str1.split(",");
                    if (strs1 != null) {
                        for (int i = 0; i < strs1.length; i++) {
                            if (TextUtils.equals("0", strs1[i])) {
                                mCbComplication5.setChecked(true);
                            } else if (TextUtils.equals("1", strs1[i])) {
                                mCbComplication6.setChecked(true);
                            } else if (TextUtils.equals("2", strs1[i])) {
                                mCbComplication7.setChecked(true);
                            } else if (TextUtils.equals("3", strs1[i])) {
                                mCbComplication8.setChecked(true);
                                mEtOtherComplication.setText(mObj1.complicationOther + "");
                                mEtOtherComplication.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals("3", type)) {
                // Type 3 reuses mCbSeason for the limosis field, again with "1" meaning checked.
                // setType relabels the box for this type.
                String isQuarter = mObj1.limosis;
                if (TextUtils.equals("1", isQuarter)) {
                    mCbSeason.setChecked(true);
                } else {
                    mCbSeason.setChecked(false);
                }
                // Type 3 symptom table: codes 0..8 map straight to mCb1..mCb9, and 9 is "other" on
                // mCb10. For example, "0,5,8" checks mCb1, mCb6 and mCb9.
                String str = mObj1.subjectiveSymptom;
                String[] strs = str.split(",");
                if (strs != null) {
                    for (int i = 0; i < strs.length; i++) {
                        if (TextUtils.equals("0", strs[i])) {
                            mCb1.setChecked(true);
                        } else if (TextUtils.equals("1", strs[i])) {
                            mCb2.setChecked(true);
                        } else if (TextUtils.equals("2", strs[i])) {
                            mCb3.setChecked(true);
                        } else if (TextUtils.equals("3", strs[i])) {
                            mCb4.setChecked(true);
                        } else if (TextUtils.equals("4", strs[i])) {
                            mCb5.setChecked(true);
                        } else if (TextUtils.equals("5", strs[i])) {
                            mCb6.setChecked(true);
                        } else if (TextUtils.equals("6", strs[i])) {
                            mCb7.setChecked(true);
                        } else if (TextUtils.equals("7", strs[i])) {
                            mCb8.setChecked(true);
                        } else if (TextUtils.equals("8", strs[i])) {
                            mCb9.setChecked(true);
                        } else if (TextUtils.equals("9", strs[i])) {
                            mCb10.setChecked(true);
                            mEtOtherSymptom.setText(mObj1.subjectiveSymptomOther + "");
                            mEtOtherSymptom.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Type 3 complication table: codes 0..6 map to mCbComplication1..7, and 7 is
                // "other" on mCbComplication8. Type 3 uses all eight complication boxes.
                String str1 = mObj1.complication;
                if (!TextUtils.isEmpty(str1)) {
                    String[] strs1 = str1.split(",");
                    if (strs1 != null) {
                        for (int i = 0; i < strs1.length; i++) {
                            if (TextUtils.equals("0", strs1[i])) {
                                mCbComplication1.setChecked(true);
                            } else if (TextUtils.equals("1", strs1[i])) {
                                mCbComplication2.setChecked(true);
                            } else if (TextUtils.equals("2", strs1[i])) {
                                mCbComplication3.setChecked(true);
                            } else if (TextUtils.equals("3", strs1[i])) {
                                mCbComplication4.setChecked(true);
                            } else if (TextUtils.equals("4", strs1[i])) {
                                mCbComplication5.setChecked(true);
                            } else if (TextUtils.equals("5", strs1[i])) {
                                mCbComplication6.setChecked(true);
                            } else if (TextUtils.equals("6", strs1[i])) {
                                mCbComplication7.setChecked(true);
                            } else if (TextUtils.equals("7", strs1[i])) {
                                mCbComplication8.setChecked(true);
                                mEtOtherComplication.setText(mObj1.complicationOther + "");
                                mEtOtherComplication.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // The three required vitals are written with no emptiness check. Every later optional
            // field is written only when non-empty, so an absent value leaves the field as the
            // layout left it.
            String str = mObj1.sbp;
            mEtSysPressure.setText(str + "");
            mEtDiaPressure.setText(mObj1.dbp + "");
            mEtHeartRate.setText(mObj1.heartrate + "");
            if (!TextUtils.isEmpty(mObj1.bmi)) {
                mEtBmi.setText(mObj1.bmi + "");
            }
            if (!TextUtils.isEmpty(mObj1.footPulse)) {
                mEtDownFoot.setText(mObj1.footPulse + "");
            }
            if (!TextUtils.isEmpty(mObj1.fundus)) {
                mEtDownEye.setText(mObj1.fundus + "");
            }
            if (!TextUtils.isEmpty(mObj1.edemaLowerExtremity)) {
                mEtDownBody.setText(mObj1.edemaLowerExtremity + "");
            }
            if (!TextUtils.isEmpty(mObj1.vitalSignOther)) {
                mEtOtherBody.setText(mObj1.vitalSignOther + "");
            }
            if (!TextUtils.isEmpty(mObj1.bloodSugar)) {
                mEtBloodSugar.setText(mObj1.bloodSugar + "");
            }
            if (!TextUtils.isEmpty(mObj1.glycatedHemogLobin)) {
                mEtRed.setText(mObj1.glycatedHemogLobin + "");
            }
            if (!TextUtils.isEmpty(mObj1.tc)) {
                mEtTc.setText(mObj1.tc + "");
            }
            if (!TextUtils.isEmpty(mObj1.tg)) {
                mEtTg.setText(mObj1.tg + "");
            }
            if (!TextUtils.isEmpty(mObj1.ldlC)) {
                mEtLdl.setText(mObj1.ldlC + "");
            }
            if (!TextUtils.isEmpty(mObj1.hdlC)) {
                mEtHdl.setText(mObj1.hdlC + "");
            }
            if (!TextUtils.isEmpty(mObj1.mau)) {
                mEtPeeEgg.setText(mObj1.mau + "");
            }
            if (!TextUtils.isEmpty(mObj1.urineRoutin)) {
                mEtPeeTest.setText(mObj1.urineRoutin + "");
            }
            if (!TextUtils.isEmpty(mObj1.bun)) {
                mEtBun.setText(mObj1.bun + "");
            }

            if (!TextUtils.isEmpty(mObj1.cr)) {
                mEtCr.setText(mObj1.cr + "");
            }
            if (!TextUtils.isEmpty(mObj1.ecg)) {
                mEtElectrocardiogram.setText(mObj1.ecg + "");
            }
            if (!TextUtils.isEmpty(mObj1.assistantExamOther)) {
                mEtAssistantCheck.setText(mObj1.assistantExamOther + "");
            }
            if (!TextUtils.isEmpty(mObj1.smoke)) {
                mEtDailySmoke.setText(mObj1.smoke + "");
            }
            if (!TextUtils.isEmpty(mObj1.drink)) {
                mEtDailyDrink.setText(mObj1.drink + "");
            }
            if (!TextUtils.isEmpty(mObj1.sportTimes)) {
                mEtSportTime.setText(mObj1.sportTimes + "");
            }
            if (!TextUtils.isEmpty(mObj1.sportWeeks)) {
                mEtSportFrequency.setText(mObj1.sportWeeks + "");
            }
            if (!TextUtils.isEmpty(mObj1.staple)) {
                mEtFood.setText(mObj1.staple + "");
            }
            if (!TextUtils.isEmpty(mObj1.salt)) {
                mEtSalt.setText(mObj1.salt + "");
            }
            // Mental state: "0", "1" and "2" select good, common and worse. An empty or unknown
            // code selects nothing.
            String str3 = mObj1.psychology;
            if (!TextUtils.isEmpty(str3)) {
                if (TextUtils.equals("0", str3)) {
                    mRbMentalGood.setChecked(true);
                } else if (TextUtils.equals("1", str3)) {
                    mRbMentalCommon.setChecked(true);
                } else if (TextUtils.equals("2", str3)) {
                    mRbMentalWorse.setChecked(true);
                }
            }
            // Treatment compliance follows the same three-code pattern as mental state, on the
            // allow buttons.
            String str5 = mObj1.treatmentCompliance;
            if (!TextUtils.isEmpty(str5)) {
                if (TextUtils.equals("0", str5)) {
                    mRbAllowGood.setChecked(true);
                } else if (TextUtils.equals("1", str5)) {
                    mRbAllowCommon.setChecked(true);
                } else if (TextUtils.equals("2", str5)) {
                    mRbAllowWorse.setChecked(true);
                }
            }
            // Free-text intervention, adverse reaction and hypoglycaemia fields follow the same
            // non-empty rule as the measurements above.
            if (!TextUtils.isEmpty(mObj1.intervention)) {
                mEtGuide.setText(mObj1.intervention + "");
            }
            if (!TextUtils.isEmpty(mObj1.adverseDrugReaction)) {
                mEtDrugUntoward.setText(mObj1.adverseDrugReaction + "");
            }
            if (!TextUtils.isEmpty(mObj1.hypoglycemia)) {
                mEtLowSugar.setText(mObj1.hypoglycemia + "");
            }
            // Medication compliance: "0" regular, "1" break, "2" no, matching what option writes.
            String str6 = mObj1.complianceOfDrug;
            if (!TextUtils.isEmpty(str6)) {
                if (TextUtils.equals("0", str6)) {
                    mRbDrugRegular.setChecked(true);
                } else if (TextUtils.equals("1", str6)) {
                    mRbDrugBreak.setChecked(true);
                } else if (TextUtils.equals("2", str6)) {
                    mRbDrugNo.setChecked(true);
                }
            }
            // The three drug name and usage slots are filled independently, so a record with only
            // drug1 leaves slots 2 and 3 untouched.
            if (!TextUtils.isEmpty(mObj1.drug1)) {
                mEtDrugName1.setText(mObj1.drug1 + "");
            }
            if (!TextUtils.isEmpty(mObj1.drug2)) {
                mEtDrugName2.setText(mObj1.drug2 + "");
            }
            if (!TextUtils.isEmpty(mObj1.drug3)) {
                mEtDrugName3.setText(mObj1.drug3 + "");
            }
            if (!TextUtils.isEmpty(mObj1.usage1)) {
                mEtDrugUse1.setText(mObj1.usage1 + "");
            }
            if (!TextUtils.isEmpty(mObj1.usage2)) {
                mEtDrugUse2.setText(mObj1.usage2 + "");
            }
            if (!TextUtils.isEmpty(mObj1.usage3)) {
                mEtDrugUse3.setText(mObj1.usage3 + "");
            }
            if (!TextUtils.isEmpty(mObj1.medicationGuide)) {
                mEtDrugGuide.setText(mObj1.medicationGuide + "");
            }
            if (!TextUtils.isEmpty(mObj1.transferReason)) {
                mEtChangeReason.setText(mObj1.transferReason + "");
            }
            if (!TextUtils.isEmpty(mObj1.transferOrganization)) {
                mEtChangeInstitution.setText(mObj1.transferOrganization + "");
            }
            if (!TextUtils.isEmpty(mObj1.followUp)) {
                mEtVisit.setText(mObj1.followUp + "");
            }

            if (!TextUtils.isEmpty(mObj1.tcm)) {
                mEtChineseGuide.setText(mObj1.tcm + "");
            }
            if (!TextUtils.isEmpty(mObj1.diagnostician)) {
                mEtReceiveDoc.setText(mObj1.diagnostician + "");
            }
            if (!TextUtils.isEmpty(mObj1.annualPhysicalExam)) {
                mEtYearCheck.setText(mObj1.annualPhysicalExam + "");
            }
            if (!TextUtils.isEmpty(mObj1.recordPerson)) {
                mEtCheckInPerson.setText(mObj1.recordPerson + "");
            }
            if (!TextUtils.isEmpty(mObj1.recordAgency)) {
                mEtCheckInInstitution.setText(mObj1.recordAgency + "");
            }
            // Follow-up way: "0", "1" and "2" select phone, clinic and family, the same codes
            // option writes.
            String str8 = mObj1.followUpWay;
            if (!TextUtils.isEmpty(str8)) {
                if (TextUtils.equals("0", str8)) {
                    mRbPhone.setChecked(true);
                } else if (TextUtils.equals("1", str8)) {
                    mRbClinic.setChecked(true);
                } else if (TextUtils.equals("2", str8)) {
                    mRbCFamily.setChecked(true);
                }
            }
        }
    }

    /**
     * Hides or shows the widgets that belong to other form types, and relabels the season box.
     * Only the listed views are changed; every other view keeps its layout visibility. Type 3
     * hides nothing, so it shows all symptom and complication boxes.
     */
    private void setType() {
        // Type 1 shows symptoms 1-3 and hides 4-9. It also hides the season box, the complication
        // boxes 5-7 and the foot, glycated-haemoglobin, urine-protein, food and low-sugar rows.
        // mCb10 and mCbComplication1..4 and 8 are not touched here.
        if (TextUtils.equals("1", mType)) {
            mCb1.setVisibility(View.VISIBLE);
            mCb2.setVisibility(View.VISIBLE);
            mCb3.setVisibility(View.VISIBLE);
            mCb4.setVisibility(View.GONE);
            mCb5.setVisibility(View.GONE);
            mCb6.setVisibility(View.GONE);
            mCb7.setVisibility(View.GONE);
            mCb8.setVisibility(View.GONE);
            mCb9.setVisibility(View.GONE);
            mRlFoot.setVisibility(View.GONE);
            mCbSeason.setVisibility(View.GONE);
            mRlRed.setVisibility(View.GONE);
            mRlPeeEgg.setVisibility(View.GONE);
            mRlFood.setVisibility(View.GONE);
            mRlLowSugar.setVisibility(View.GONE);
            mCbComplication5.setVisibility(View.GONE);
            mCbComplication6.setVisibility(View.GONE);
            mCbComplication7.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", mType)) {
            mCbComplication1.setVisibility(View.GONE);
            mCbComplication2.setVisibility(View.GONE);
            mCbComplication3.setVisibility(View.GONE);
            mCbComplication4.setVisibility(View.GONE);
            mCb1.setVisibility(View.GONE);
            mCb2.setVisibility(View.GONE);
            mCb3.setVisibility(View.GONE);
            mCb4.setVisibility(View.VISIBLE);
            mCb5.setVisibility(View.VISIBLE);
            mCb6.setVisibility(View.VISIBLE);
            mCb7.setVisibility(View.VISIBLE);
            mCb8.setVisibility(View.VISIBLE);
            mCb9.setVisibility(View.VISIBLE);
            mRlDownBody.setVisibility(View.GONE);
            mRlEye.setVisibility(View.GONE);
            // For type 2 the season box is shown with the quarterly follow-up label and is saved
            // as isQuarter.
            mCbSeason.setVisibility(View.VISIBLE);
            mCbSeason.setText("季度随访");
        } else if (TextUtils.equals("3", mType)) {
            mCbSeason.setVisibility(View.VISIBLE);
            mCbSeason.setText("空腹");
        }
    }

    /**
     * Binds every widget field and installs the checkbox listeners that keep "other" exclusive.
     * setType, setData and option all assume these fields are non-null, so this must run first.
     */
    protected void initViews() {
        mCbSeason = (CheckBox) findViewById(R.id.cb_season);
        mCb1 = (CheckBox) findViewById(R.id.cb1);
        mCb2 = (CheckBox) findViewById(R.id.cb2);
        mCb3 = (CheckBox) findViewById(R.id.cb3);
        mCb4 = (CheckBox) findViewById(R.id.cb4);
        mCb5 = (CheckBox) findViewById(R.id.cb5);
        mCb6 = (CheckBox) findViewById(R.id.cb6);
        mCb7 = (CheckBox) findViewById(R.id.cb7);
        mCb8 = (CheckBox) findViewById(R.id.cb8);
        mCb9 = (CheckBox) findViewById(R.id.cb9);
        mCb10 = (CheckBox) findViewById(R.id.cb10);
        mCbComplication1 = (CheckBox) findViewById(R.id.cb_complication1);
        mCbComplication2 = (CheckBox) findViewById(R.id.cb_complication2);
        mCbComplication3 = (CheckBox) findViewById(R.id.cb_complication3);
        mCbComplication4 = (CheckBox) findViewById(R.id.cb_complication4);
        mCbComplication5 = (CheckBox) findViewById(R.id.cb_complication5);
        mCbComplication6 = (CheckBox) findViewById(R.id.cb_complication6);
        mCbComplication7 = (CheckBox) findViewById(R.id.cb_complication7);
        mCbComplication8 = (CheckBox) findViewById(R.id.cb_complication8);
        mEtOtherComplication = (EditText) findViewById(R.id.et_other_complication);
        mEtOtherSymptom = (EditText) findViewById(R.id.et_other_symptom);
        mEtSysPressure = (EditText) findViewById(R.id.et_sys_pre);
        mEtDiaPressure = (EditText) findViewById(R.id.et_dia_pre);
        mEtHeartRate = (EditText) findViewById(R.id.et_heat_rate);
        mEtDownBody = (EditText) findViewById(R.id.et_down_body);
        mEtDownFoot = (EditText) findViewById(R.id.et_down_foot);
        mEtDownEye = (EditText) findViewById(R.id.et_down_eyes);
        mEtBmi = (EditText) findViewById(R.id.et_bmi);
        mEtOtherBody = (EditText) findViewById(R.id.et_other_body);
        mEtBloodSugar = (EditText) findViewById(R.id.et_blood_sugar);
        mEtRed = (EditText) findViewById(R.id.et_red_);
        mEtTc = (EditText) findViewById(R.id.et_TC);
        mEtTg = (EditText) findViewById(R.id.et_TG);
        mEtLdl = (EditText) findViewById(R.id.et_LDL_C);
        mEtHdl = (EditText) findViewById(R.id.et_HDL_C);
        mEtPeeEgg = (EditText) findViewById(R.id.et_pee_egg_white);
        mEtPeeTest = (EditText) findViewById(R.id.et_pee_test);
        mEtBun = (EditText) findViewById(R.id.et_BUN);
        mEtCr = (EditText) findViewById(R.id.et_Cr);
        mEtElectrocardiogram = (EditText) findViewById(R.id.et_electrocardiogram);
        mEtDailySmoke = (EditText) findViewById(R.id.et_daily_smoke);
        mEtDailyDrink = (EditText) findViewById(R.id.et_daily_drink);
        mEtAssistantCheck = (EditText) findViewById(R.id.et_assistant_check_other);
        mEtFood = (EditText) findViewById(R.id.et_food);
        mEtSalt = (EditText) findViewById(R.id.et_salt);
        mEtGuide = (EditText) findViewById(R.id.et_guide);
        mEtSportFrequency = (EditText) findViewById(R.id.et_sport_frequency);
        mEtSportTime = (EditText) findViewById(R.id.et_sport_time);
        mEtDrugUntoward = (EditText) findViewById(R.id.et_drug_untoward);
        mEtLowSugar = (EditText) findViewById(R.id.et_low_blood_pressure);
        mEtDrugName1 = (EditText) findViewById(R.id.et_drug_name1);
        mEtDrugName2 = (EditText) findViewById(R.id.et_drug_name2);
        mEtDrugName3 = (EditText) findViewById(R.id.et_drug_name3);
        mEtDrugUse1 = (EditText) findViewById(R.id.et_drug_use1);
        mEtDrugUse2 = (EditText) findViewById(R.id.et_drug_use2);
        mEtDrugUse3 = (EditText) findViewById(R.id.et_drug_use3);
        mEtDrugGuide = (EditText) findViewById(R.id.et_drug_guide);
        mEtChangeReason = (EditText) findViewById(R.id.et_change_reason);
        mEtChangeInstitution = (EditText) findViewById(R.id.et_change_institution);
        mEtVisit = (EditText) findViewById(R.id.et_visit);
        mEtChineseGuide = (EditText) findViewById(R.id.et_chinese_guide);
        mEtReceiveDoc = (EditText) findViewById(R.id.et_receive_doc);
        mEtYearCheck = (EditText) findViewById(R.id.et_year_check);
        mEtCheckInPerson = (EditText) findViewById(R.id.et_check_in_person);
        mEtCheckInInstitution = (EditText) findViewById(R.id.et_check_in_institute);
        mTvBloodSugar = (TextView) findViewById(R.id.tv_blood_sugar);
        mTvFood = (TextView) findViewById(R.id.tv_food);
        mTvLowSugar = (TextView) findViewById(R.id.tv_low_blood_pressure);
        mRlDownBody = findViewById(R.id.rl_down_body);
        mRlPeeEgg = findViewById(R.id.rl_pee_egg_white);
        mRlFoot = findViewById(R.id.rl_foot);
        mRlEye = findViewById(R.id.rl_eye);
        mRlRed = findViewById(R.id.rl_red_);
        mRlFood = findViewById(R.id.rv_food);
        mRlSalt = findViewById(R.id.rl_salt);
        mRlLowSugar = findViewById(R.id.rv_low_blood_pressure);
        mRbMentalGood = (RadioButton) findViewById(R.id.rb_mental_good);
        mRbMentalCommon = (RadioButton) findViewById(R.id.rb_mental_common);
        mRbMentalWorse = (RadioButton) findViewById(R.id.rb_mental_worse);
        mRbAllowGood = (RadioButton) findViewById(R.id.rb_allow_good);
        mRbAllowCommon = (RadioButton) findViewById(R.id.rb_allow_common);
        mRbAllowWorse = (RadioButton) findViewById(R.id.rb_allow_worse);
        mRbDrugRegular = (RadioButton) findViewById(R.id.rb_drug_regular);
        mRbDrugBreak = (RadioButton) findViewById(R.id.rb_drug_break);
        mRbDrugNo = (RadioButton) findViewById(R.id.rb_drug_no);
        mRbPhone = (RadioButton) findViewById(R.id.rb_type_phone);
        mRbClinic = (RadioButton) findViewById(R.id.rb_type_clinic);
        mRbCFamily = (RadioButton) findViewById(R.id.rb_type_family);
        // Checking "other symptom" shows its text box and clears all nine regular boxes. Each
        // cleared box calls its own listener with false, which does nothing, so there is no loop.
        mCb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setVisibility(View.VISIBLE);
                    mCb1.setChecked(false);
                    mCb2.setChecked(false);
                    mCb3.setChecked(false);
                    mCb4.setChecked(false);
                    mCb5.setChecked(false);
                    mCb6.setChecked(false);
                    mCb7.setChecked(false);
                    mCb8.setChecked(false);
                    mCb9.setChecked(false);
                }
            }
        });
        // Checking any regular symptom box clears and hides the other-symptom text and unchecks
        // mCb10. Unchecking mCb10 calls its listener with false, which returns without effect.
        // mCb2..mCb9 below repeat this same rule.
        mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        mCb9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherSymptom.setText("");
                    mEtOtherSymptom.setVisibility(View.GONE);
                    mCb10.setChecked(false);
                }
            }
        });
        // Checking "other complication" shows its text box and unchecks complications 1-7. Like
        // the symptom group, this keeps "other" from ever being saved together with a regular
        // code.
        mCbComplication8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.VISIBLE);
                    mCbComplication1.setChecked(false);
                    mCbComplication2.setChecked(false);
                    mCbComplication3.setChecked(false);
                    mCbComplication4.setChecked(false);
                    mCbComplication5.setChecked(false);
                    mCbComplication6.setChecked(false);
                    mCbComplication7.setChecked(false);
                }
            }
        });
        // Checking any regular complication hides and clears the other-complication text and
        // unchecks mCbComplication8. mCbComplication2..7 below repeat it.
        mCbComplication1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
        mCbComplication7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOtherComplication.setVisibility(View.GONE);
                    mEtOtherComplication.setText("");
                    mCbComplication8.setChecked(false);
                }
            }
        });
    }

    /**
     * Builds the save request from the form and sends it. Checks run in a fixed order: symptoms
     * first, then systolic pressure, diastolic pressure and heart rate. The first failure shows a
     * toast and returns, so no request is sent and no dialog is shown. Edit mode switches the
     * manager to update.
     */
    @Override
    protected void option() {
        final SaveVisitDetailsManager manager = new SaveVisitDetailsManager(this);
        // The request object is a GetVisitDetails, the same class setData reads from, and each
        // field below is set on it directly.
        GetVisitDetailsRes.GetVisitDetails req = manager.getReq();
        // Type 1 encoding: mCb1..mCb3 become codes 0..2 joined by commas in box order, so checking
        // mCb1 and mCb3 gives "0,2".
        if (TextUtils.equals("1", mType)) {
            boolean cb1 = mCb1.isChecked();
            boolean cb2 = mCb2.isChecked();
            boolean cb3 = mCb3.isChecked();
            boolean cb10 = mCb10.isChecked();
            // The first code is assigned and later ones are appended with a leading comma, so the
            // string never starts with a comma.
            String symptons = "";
            if (cb1) {
                symptons = "0";
            }
            if (cb2) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "1";
                } else {
                    symptons += ",1";
                }
            }
            if (cb3) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "2";
                } else {
                    symptons += ",2";
                }
            }
            // "Other" replaces the whole list with "3". Its text is required, and an empty text
            // aborts the save with a toast.
            if (cb10) {
                String otherSymptom = mEtOtherSymptom.getText().toString().trim();
                if (TextUtils.isEmpty(otherSymptom)) {
                    ToastUtile.showToast("请填写其他目前症状");
                    return;
                }
                req.subjectiveSymptomOther = otherSymptom;
                symptons = "3";
            }
            // At least one symptom is required. With nothing checked the save stops here, before
            // the vitals are checked.
            if (TextUtils.isEmpty(symptons)) {
                ToastUtile.showToast("请选择目前症状");
                return;
            }
            req.subjectiveSymptom = symptons;
            // Complications are optional. Boxes 1-4 become codes 0..3 in order.
            boolean cbc1 = mCbComplication1.isChecked();
            boolean cbc2 = mCbComplication2.isChecked();
            boolean cbc3 = mCbComplication3.isChecked();
            boolean cbc4 = mCbComplication4.isChecked();
            boolean cbc8 = mCbComplication8.isChecked();
            String Complications = "";
            if (cbc1) {
                Complications = "0";
            }
            if (cbc2) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "1";
                } else {
                    Complications += ",1";
                }
            }
            if (cbc3) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "2";
                } else {
                    Complications += ",2";
                }
            }
            if (cbc4) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "3";
                } else {
                    Complications += ",3";
                }
            }
            // "Other complication" replaces the list with "4". Unlike the other symptom, its text
            // is optional and is sent only when non-empty.
            if (cbc8) {
                String otherComplication = mEtOtherComplication.getText().toString().trim();
                if (!TextUtils.isEmpty(otherComplication)) {
                    req.complicationOther = otherComplication;
                }
                Complications = "4";
            }
            // When no complication is checked, req.complication is not assigned.
            if (!TextUtils.isEmpty(Complications)) {
                req.complication = Complications;
            }
        } else if (TextUtils.equals("2", mType)) {
            boolean cb4 = mCb4.isChecked();
            boolean cb5 = mCb5.isChecked();
            boolean cb6 = mCb6.isChecked();
            boolean cb7 = mCb7.isChecked();
            boolean cb8 = mCb8.isChecked();
            boolean cb9 = mCb9.isChecked();
            boolean cb10 = mCb10.isChecked();
            String symptons = "";
            if (cb4) {
                symptons = "0";
            }
            if (cb5) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "1";
                } else {
                    symptons += ",1";
                }
            }
            if (cb6) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "2";
                } else {
                    symptons += ",2";
                }
            }
            if (cb7) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "3";
                } else {
                    symptons += ",3";
                }
            }
            if (cb8) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "4";
                } else {
                    symptons += ",4";
                }
            }
            if (cb9) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "5";
                } else {
                    symptons += ",5";
                }
            }
            if (cb10) {
                String otherSymptom = mEtOtherSymptom.getText().toString().trim();
                if (TextUtils.isEmpty(otherSymptom)) {
                    ToastUtile.showToast("请填写其他目前症状");
                    return;
                }
                req.subjectiveSymptomOther = otherSymptom;
                // For type 2 the other-symptom code is "6", mirroring the decode table in setData.
                symptons = "6";
            }
            if (TextUtils.isEmpty(symptons)) {
                ToastUtile.showToast("请选择目前症状");
                return;
            }
            req.subjectiveSymptom = symptons;
            // For type 2, codes 0..2 come from mCbComplication5..7, matching setData.
            boolean cbc5 = mCbComplication5.isChecked();
            boolean cbc6 = mCbComplication6.isChecked();
            boolean cbc7 = mCbComplication7.isChecked();
            boolean cbc8 = mCbComplication8.isChecked();
            String Complications = "";
            if (cbc5) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "0";
                } else {
                    Complications += ",0";
                }
            }
            if (cbc6) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "1";
                } else {
                    Complications += ",1";
                }
            }
            if (cbc7) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "2";
                } else {
                    Complications += ",2";
                }
            }
            if (cbc8) {
                String otherComplication = mEtOtherComplication.getText().toString().trim();
                if (!TextUtils.isEmpty(otherComplication)) {
                    req.complicationOther = otherComplication;
                }
                // For type 2 the other-complication code is "3".
                Complications = "3";
            }
            if (!TextUtils.isEmpty(Complications)) {
                req.complication = Complications;
            }
            // The season box is always sent for type 2 as isQuarter "1" or "0", so an unchecked
            // box clears a quarterly flag that was set before.
            if (mCbSeason.isChecked()) {
                req.isQuarter = "1";
            } else {
                req.isQuarter = "0";
            }
        } else if (TextUtils.equals("3", mType)) {
            if (mCbSeason.isChecked()) {
                req.limosis = "1";
            } else {
                req.limosis = "0";
            }
            boolean cb1 = mCb1.isChecked();
            boolean cb2 = mCb2.isChecked();
            boolean cb3 = mCb3.isChecked();
            boolean cb4 = mCb4.isChecked();
            boolean cb5 = mCb5.isChecked();
            boolean cb6 = mCb6.isChecked();
            boolean cb7 = mCb7.isChecked();
            boolean cb8 = mCb8.isChecked();
            boolean cb9 = mCb9.isChecked();
            boolean cb10 = mCb10.isChecked();
            // With all nine regular boxes checked, the result is "0,1,2,3,4,5,6,7,8".
            String symptons = "";
            if (cb1) {
                symptons = "0";
            }
            if (cb2) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "1";
                } else {
                    symptons += ",1";
                }
            }
            if (cb3) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "2";
                } else {
                    symptons += ",2";
                }
            }
            if (cb4) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "3";
                } else {
                    symptons += ",3";
                }
            }
            if (cb5) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "4";
                } else {
                    symptons += ",4";
                }
            }

            if (cb6) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "5";
                } else {
                    symptons += ",5";
                }
            }
            if (cb7) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "6";
                } else {
                    symptons += ",6";
                }
            }
            if (cb8) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "7";
                } else {
                    symptons += ",7";
                }
            }
            if (cb9) {
                if (TextUtils.isEmpty(symptons)) {
                    symptons = "8";
                } else {
                    symptons += ",8";
                }
            }
            if (cb10) {
                String otherSymptom = mEtOtherSymptom.getText().toString().trim();
                if (TextUtils.isEmpty(otherSymptom)) {
                    ToastUtile.showToast("请填写其他目前症状");
                    return;
                }
                req.subjectiveSymptomOther = otherSymptom;
                symptons = "9";
            }
            if (TextUtils.isEmpty(symptons)) {
                ToastUtile.showToast("请选择目前症状");
                return;
            }
            req.subjectiveSymptom = symptons;
            boolean cbc1 = mCbComplication1.isChecked();
            boolean cbc2 = mCbComplication2.isChecked();
            boolean cbc3 = mCbComplication3.isChecked();
            boolean cbc4 = mCbComplication4.isChecked();
            // Type 3 complications: boxes 1-4 become codes 0..3 here and boxes 5-7 continue as
            // 4..6 below, in one string. For example, boxes 2 and 6 give "1,5".
            String Complications = "";
            if (cbc1) {
                Complications = "0";
            }
            if (cbc2) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "1";
                } else {
                    Complications += ",1";
                }
            }
            if (cbc3) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "2";
                } else {
                    Complications += ",2";
                }
            }
            if (cbc4) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "3";
                } else {
                    Complications += ",3";
                }
            }
            boolean cbc5 = mCbComplication5.isChecked();
            boolean cbc6 = mCbComplication6.isChecked();
            boolean cbc7 = mCbComplication7.isChecked();
            boolean cbc8 = mCbComplication8.isChecked();
            if (cbc5) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "4";
                } else {
                    Complications += ",4";
                }
            }
            if (cbc6) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "5";
                } else {
                    Complications += ",5";
                }
            }
            if (cbc7) {
                if (TextUtils.isEmpty(Complications)) {
                    Complications = "6";
                } else {
                    Complications += ",6";
                }
            }
            if (cbc8) {
                String otherComplication = mEtOtherComplication.getText().toString().trim();
                if (!TextUtils.isEmpty(otherComplication)) {
                    req.complicationOther = otherComplication;
                }
                // For type 3 the other-complication code is "7", replacing any regular codes.
                Complications = "7";
            }
            if (!TextUtils.isEmpty(Complications)) {
                req.complication = Complications;
            }
        }
        // The record id is sent in cloudVisitId for both new and edited forms. In edit mode it is
        // also sent as cloudHomeDoctorVisitId below.
        req.cloudVisitId = mId;
        String sysPresssre = mEtSysPressure.getText().toString().trim();
        if (TextUtils.isEmpty(sysPresssre)) {
            ToastUtile.showToast("请输入收缩压");
            return;
        } else {
            // parseInt normalises the entry, so "0120" is sent as "120". Text that is not a whole
            // number within int range, such as "12.5", throws NumberFormatException, which is
            // caught here and shown as a toast.
            try {
                req.sbp = Integer.parseInt(sysPresssre) + "";
            } catch (NumberFormatException e) {
                ToastUtile.showToast("请输入正确的收缩压");
                return;
            }
        }
        // Diastolic pressure and heart rate below use the same required-integer rule as systolic
        // pressure, each with its own toast.
        String dia = mEtDiaPressure.getText().toString().trim();
        if (TextUtils.isEmpty(dia)) {
            ToastUtile.showToast("请输入舒张压");
            return;
        } else {
            try {
                req.dbp = Integer.parseInt(dia) + "";
            } catch (NumberFormatException e) {
                ToastUtile.showToast("请输入正确的舒张压");
                return;
            }
        }
        String heartRate = mEtHeartRate.getText().toString().trim();
        if (TextUtils.isEmpty(heartRate)) {
            ToastUtile.showToast("请输入心率");
            return;
        } else {
            try {
                req.heartrate = Integer.parseInt(heartRate) + "";
            } catch (NumberFormatException e) {
                ToastUtile.showToast("请输入正确的心率");
                return;
            }
        }

        // From here on every field is optional. A value is copied only when its trimmed text is
        // non-empty, otherwise the request field is not assigned. These are sent as typed, with no
        // numeric parsing.
        String bmi = mEtBmi.getText().toString().trim();
        if (!TextUtils.isEmpty(bmi)) {
            req.bmi = bmi;
        }
        String downBody = mEtDownBody.getText().toString().trim();
        if (!TextUtils.isEmpty(downBody)) {
            req.edemaLowerExtremity = downBody;
        }
        String downEye = mEtDownEye.getText().toString().trim();
        if (!TextUtils.isEmpty(downEye)) {
            req.fundus = downEye;
        }
        String downFoot = mEtDownFoot.getText().toString().trim();
        if (!TextUtils.isEmpty(downFoot)) {
            req.footPulse = downFoot;
        }
        String otherBody = mEtOtherBody.getText().toString().trim();
        if (!TextUtils.isEmpty(otherBody)) {
            req.vitalSignOther = otherBody;
        }
        String bloodsugar = mEtBloodSugar.getText().toString().trim();
        if (!TextUtils.isEmpty(bloodsugar)) {
            req.bloodSugar = bloodsugar;
        }
        String red = mEtRed.getText().toString().trim();
        if (!TextUtils.isEmpty(red)) {
            req.glycatedHemogLobin = red;
        }
        String TC = mEtTc.getText().toString().trim();
        if (!TextUtils.isEmpty(TC)) {
            req.tc = TC;
        }
        String TG = mEtTg.getText().toString().trim();
        if (!TextUtils.isEmpty(TG)) {
            req.tg = TG;
        }
        String LDL = mEtLdl.getText().toString().trim();
        if (!TextUtils.isEmpty(LDL)) {
            req.ldlC = LDL;
        }
        String HDL = mEtHdl.getText().toString().trim();
        if (!TextUtils.isEmpty(HDL)) {
            req.hdlC = HDL;
        }
        String egg = mEtPeeEgg.getText().toString().trim();
        if (!TextUtils.isEmpty(egg)) {
            req.mau = egg;
        }
        String peeTest = mEtPeeTest.getText().toString().trim();
        if (!TextUtils.isEmpty(peeTest)) {
            req.urineRoutin = peeTest;
        }
        String bun = mEtBun.getText().toString().trim();
        if (!TextUtils.isEmpty(bun)) {
            req.bun = bun;
        }
        String cr = mEtCr.getText().toString().trim();
        if (!TextUtils.isEmpty(cr)) {
            req.cr = cr;
        }

        String ecg = mEtElectrocardiogram.getText().toString().trim();
        if (!TextUtils.isEmpty(ecg)) {
            req.ecg = ecg;
        }
        String other = mEtAssistantCheck.getText().toString().trim();
        if (!TextUtils.isEmpty(other)) {
            req.assistantExamOther = other;
        }
        String smoke = mEtDailySmoke.getText().toString().trim();
        if (!TextUtils.isEmpty(smoke)) {
            req.smoke = smoke;
        }
        String drink = mEtDailyDrink.getText().toString().trim();
        if (!TextUtils.isEmpty(drink)) {
            req.drink = drink;
        }
        String frequency = mEtSportFrequency.getText().toString().trim();
        if (!TextUtils.isEmpty(frequency)) {
            req.sportWeeks = frequency;
        }
        String time = mEtSportTime.getText().toString().trim();
        if (!TextUtils.isEmpty(time)) {
            req.sportTimes = time;
        }
        String salt = mEtSalt.getText().toString().trim();
        if (!TextUtils.isEmpty(salt)) {
            req.salt = salt;
        }
        String food = mEtFood.getText().toString().trim();
        if (!TextUtils.isEmpty(food)) {
            req.staple = food;
        }
        // A radio code is assigned only for a checked button. If several in one set were checked
        // the last one wins, and if none is checked the field is not assigned.
        if (mRbMentalGood.isChecked()) {
            req.psychology = "0";
        }
        if (mRbMentalCommon.isChecked()) {
            req.psychology = "1";
        }
        if (mRbMentalWorse.isChecked()) {
            req.psychology = "2";
        }
        if (mRbAllowGood.isChecked()) {
            req.treatmentCompliance = "0";
        }
        if (mRbAllowCommon.isChecked()) {
            req.treatmentCompliance = "1";
        }
        if (mRbAllowWorse.isChecked()) {
            req.treatmentCompliance = "2";
        }
        if (mRbDrugRegular.isChecked()) {
            req.complianceOfDrug = "0";
        }
        if (mRbDrugBreak.isChecked()) {
            req.complianceOfDrug = "1";
        }
        if (mRbDrugNo.isChecked()) {
            req.complianceOfDrug = "2";
        }
        // Follow-up way uses the codes setData decodes: "0" phone, "1" clinic, "2" family.
        if (mRbPhone.isChecked()) {
            req.followUpWay = "0";
        }
        if (mRbClinic.isChecked()) {
            req.followUpWay = "1";
        }
        if (mRbCFamily.isChecked()) {
            req.followUpWay = "2";
        }

        String guide = mEtGuide.getText().toString().trim();
        if (!TextUtils.isEmpty(guide)) {
            req.intervention = guide;
        }
        String untoward = mEtDrugUntoward.getText().toString().trim();
        if (!TextUtils.isEmpty(untoward)) {
            req.adverseDrugReaction = untoward;
        }
        String lowSugar = mEtLowSugar.getText().toString().trim();
        if (!TextUtils.isEmpty(lowSugar)) {
            req.hypoglycemia = lowSugar;
        }
        String name1 = mEtDrugName1.getText().toString().trim();
        if (!TextUtils.isEmpty(name1)) {
            req.drug1 = name1;
        }
        String name2 = mEtDrugName2.getText().toString().trim();
        if (!TextUtils.isEmpty(name2)) {
            req.drug2 = name2;
        }
        String name3 = mEtDrugName3.getText().toString().trim();
        if (!TextUtils.isEmpty(name3)) {
            req.drug3 = name3;
        }
        String use1 = mEtDrugUse1.getText().toString().trim();
        if (!TextUtils.isEmpty(use1)) {
            req.usage1 = use1;
        }
        String use2 = mEtDrugUse2.getText().toString().trim();
        if (!TextUtils.isEmpty(use2)) {
            req.usage2 = use2;
        }
        String use3 = mEtDrugUse3.getText().toString().trim();
        if (!TextUtils.isEmpty(use3)) {
            req.usage3 = use3;
        }
        String drugguide = mEtDrugGuide.getText().toString().trim();
        if (!TextUtils.isEmpty(drugguide)) {
            req.medicationGuide = drugguide;
        }
        String reason = mEtChangeReason.getText().toString().trim();
        if (!TextUtils.isEmpty(reason)) {
            req.transferReason = reason;
        }
        String changeInstitution = mEtChangeInstitution.getText().toString().trim();
        if (!TextUtils.isEmpty(changeInstitution)) {
            req.transferOrganization = changeInstitution;
        }
        String visit = mEtVisit.getText().toString().trim();
        if (!TextUtils.isEmpty(visit)) {
            req.followUp = visit;
        }
        String chinese = mEtChineseGuide.getText().toString().trim();
        if (!TextUtils.isEmpty(chinese)) {
            req.tcm = chinese;
        }
        String doc = mEtReceiveDoc.getText().toString().trim();
        if (!TextUtils.isEmpty(doc)) {
            req.diagnostician = doc;
        }
        String checkYear = mEtYearCheck.getText().toString().trim();
        if (!TextUtils.isEmpty(checkYear)) {
            req.annualPhysicalExam = checkYear;
        }
        String checkInPerson = mEtCheckInPerson.getText().toString().trim();
        if (!TextUtils.isEmpty(checkInPerson)) {
            req.recordPerson = checkInPerson;
        }
        String checkInInstitution = mEtCheckInInstitution.getText().toString().trim();
        if (!TextUtils.isEmpty(checkInInstitution)) {
            req.recordAgency = checkInInstitution;
        }
        // The follow-up doctor comes from the base class application's getUser_2() docName rather
        // than from a form field, and is sent only when non-empty.
        String name = application.getUser_2().docName;
        if (!TextUtils.isEmpty(name)) {
            req.followUpDoctor = name;
        }
        // The type sent is mType, which in edit mode has already been replaced by the loaded
        // record's type.
        req.type = mType;
        // Edit mode adds the record id under cloudHomeDoctorVisitId and switches the manager to
        // update. Without the edit marker the same request is sent without these two changes.
        if (!TextUtils.isEmpty(mIsEdit)) {
            req.cloudHomeDoctorVisitId = mId;
            manager.setUpdate();
        }
        // The save reply is cast to GetVisitTypeRes, and its message is shown whatever the code.
        manager.setOnResultBackListener(new SaveVisitDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                GetVisitTypeRes res = (GetVisitTypeRes) o;
                ToastUtile.showToast(res.msg);
                // On code 0 a RefreshListEvent is posted through the default EventBus before
                // finish. On another code the screen stays open with the input intact so the user
                // can correct it and save again.
                if (0 == res.code) {
                    EventBus.getDefault().post(new RefreshListEvent());
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The loading dialog is shown before the request is sent, and each callback dismisses it.
        dialogShow();
        manager.doRequest();
    }
}
