package com.elvitec.pat.mmanager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import maccount.ScreenTestBase;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.activity.MBaseApplication;

/**
 * The head nurse's and care worker's tests: who is logged in, as the login screen stores them, and
 * what a screen shows.
 */
public abstract class ManagerTestBase extends ScreenTestBase {

    /** The head nurse of stubs/data/app.json. */
    protected static void loggedInHeadNurse() {
        ManagerLoginRes.ManagerLoginObj obj = new ManagerLoginRes.ManagerLoginObj();
        obj.adminUserVo = new ManagerLoginRes.ManagerUserInfo();
        obj.adminUserVo.id = "a1";
        obj.adminUserVo.userName = "张护士长";
        MBaseUrlManger.setTOKEN("admin-token-1");
        MBaseApplication.application.setManagerInfo(obj);
    }

    /** The care worker of stubs/data/app.json. */
    protected static SupportLoginRes.SupportStaffObj loggedInCareWorker() {
        SupportLoginRes.SupportStaffObj staff = new SupportLoginRes.SupportStaffObj();
        staff.id = "s1";
        staff.name = "赵护工";
        staff.carerCompanyHosName = "标准护理站";
        MBaseUrlManger.setTOKEN("staff-token-1");
        MBaseApplication.application.setSupportInfo(staff);
        return staff;
    }

    /** The window shown last over the activity: a popup. */
    protected static View lastWindow(Activity activity) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        return views.get(views.size() - 1);
    }

    /** Answers yes to the question the screen asks. */
    protected static void yes() {
        Object dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
