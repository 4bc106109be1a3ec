/*
 * Implements a binder service interface by posting every call onto one private HandlerThread, so
 * init, loadSdk, removeExt and the follow-up task run one at a time in the order they were posted.
 * init fills the manager object returned by b.a.a() with the context, manifest settings and an id
 * chosen through a chain of fallbacks, passes that id to the caller's callback and then starts
 * later setup steps. destroy stops the thread and clears the handler; after that, init reports
 * failure to its callback and the other calls do nothing. Each posted task catches every
 * Throwable, so an error cannot escape onto the handler thread.
 */
package com.getui.gtc.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.getui.gtc.api.GtcIdCallback;
import com.getui.gtc.api.GtcServiceInterface;
import com.getui.gtc.api.SdkInfo;
import com.getui.gtc.base.crypt.SecureCryptTools;
import com.getui.gtc.base.db.DbManager;
import com.getui.gtc.c.b;
import com.getui.gtc.e.c;
import com.getui.gtc.e.d;
import com.getui.gtc.server.ServerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Binder methods arrive on binder pool threads; queuing them on one handler keeps their work from
 * overlapping.
 */
public final class a extends GtcServiceInterface.Stub {
    /**
     * Holds the application context rather than the one passed in; destroy sets it to null.
     */
    private Context appContext;
    private HandlerThread handlerThread;
    /**
     * A null handler marks the instance as destroyed. Each method copies it into a local before
     * the null check, so a destroy running between the check and the post cannot cause a null
     * dereference.
     */
    private Handler handler;

    /**
     * Starts the worker thread at once; it runs until destroy quits it.
     */
    public a(Context context) {
        this.appContext = context.getApplicationContext();
        this.handlerThread = new HandlerThread("GtcBinder HandlerThread");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Queues another run of com.getui.gtc.a.a.a() as its own task, after everything already
     * posted; init runs that call directly and then calls this.
     */
    private void postFollowUp() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                public final void run() {
                    try {
                        com.getui.gtc.a.a.a();
                    } catch (Throwable t) {
                        com.getui.gtc.i.c.a.a.w(t);
                    }

                }
            });
        }
    }

    /**
     * quit discards messages still waiting in the queue, so tasks posted but not yet started do
     * not run.
     */
    public final void destroy() {
        this.handlerThread.quit();
        this.appContext = null;
        this.handler = null;
    }

    public final void init(final GtcIdCallback idCallback) {
        Handler handler = this.handler;
        // Without a handler the id cannot be produced, so the callback's onFailure receives a
        // fixed message; an exception thrown from the callback is caught.
        if (handler == null) {
            if (idCallback != null) {
                try {
                    idCallback.onFailure("binder has been destroyed");
                } catch (Throwable t) {
                    com.getui.gtc.i.c.a.a.w(t);
                }
            }

        } else {
            handler.post(new Runnable() {
                public final void run() {
                    try {
                        b gtcManager = b.a.a();
                        gtcManager.a_4 = a.this.appContext.getApplicationContext();
                        // A failure in crypto or database setup is caught here so the rest of init
                        // still runs.
                        try {
                            SecureCryptTools.getInstance().init(gtcManager.a_4);
                            DbManager.init(gtcManager.a_4, com.getui.gtc.e.b.class, com.getui.gtc.e.a.class, c.class, d.class);
                        } catch (Exception e) {
                            com.getui.gtc.i.c.a.a.e(e);
                        }
                        ServerManager.initServerMap(gtcManager.a_4);

                        // read the app id and config overrides from the manifest meta-data
                        Context context = gtcManager.a_4;
                        ApplicationInfo applicationInfo;
                        try {
                            // GET_META_DATA is required for metaData to be filled; without this
                            // flag the bundle would be null and every lookup below would be
                            // skipped.
                            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            com.getui.gtc.i.c.a.a.e(e);
                            applicationInfo = null;
                        }
                        if (applicationInfo != null && applicationInfo.metaData != null) {
                            // GTC_C and GTC_B replace fields e and f only when non-empty, so
                            // existing values stay otherwise.
                            String gtcC = applicationInfo.metaData.getString("GTC_C");
                            if (!TextUtils.isEmpty(gtcC)) {
                                gtcManager.e = gtcC;
                            }
                            String gtcB = applicationInfo.metaData.getString("GTC_B");
                            if (!TextUtils.isEmpty(gtcB)) {
                                gtcManager.f = gtcB;
                            }
                            // The app id takes the first non-empty key in order, with the package
                            // name as last resort. A manifest with only GI_APP_ID set fails the
                            // first three lookups, takes its value there, and skips the rest. With
                            // no meta-data at all, b_3 is left unchanged.
                            gtcManager.b_3 = applicationInfo.metaData.getString("GETUI_APPID");
                            if (TextUtils.isEmpty(gtcManager.b_3)) {
                                gtcManager.b_3 = applicationInfo.metaData.getString("GETUI_APP_ID");
                            }
                            if (TextUtils.isEmpty(gtcManager.b_3)) {
                                gtcManager.b_3 = applicationInfo.metaData.getString("GI_APPID");
                                if (TextUtils.isEmpty(gtcManager.b_3)) {
                                    gtcManager.b_3 = applicationInfo.metaData.getString("GI_APP_ID");
                                }
                            }
                            if (TextUtils.isEmpty(gtcManager.b_3)) {
                                gtcManager.b_3 = applicationInfo.metaData.getString("GS_APPID");
                                if (TextUtils.isEmpty(gtcManager.b_3)) {
                                    gtcManager.b_3 = applicationInfo.metaData.getString("GS_APP_ID");
                                }
                            }
                            if (TextUtils.isEmpty(gtcManager.b_3)) {
                                gtcManager.b_3 = applicationInfo.metaData.getString("GY_APPID");
                                if (TextUtils.isEmpty(gtcManager.b_3)) {
                                    gtcManager.b_3 = applicationInfo.metaData.getString("GY_APP_ID");
                                }
                            }
                            if (TextUtils.isEmpty(gtcManager.b_3)) {
                                gtcManager.b_3 = context.getPackageName();
                            }
                        }
                        ((com.getui.gtc.i.e.c.a) null).a().a(gtcManager.a_4);

                        Context managerContext = gtcManager.a_4;
                        // The client id is tried from com.getui.gtc.b.b.a, then the "gicid" entry
                        // in a private preferences file (mode 0), then com.getui.gtc.b.a.a, and
                        // finally field f of the database table.
                        String cid = com.getui.gtc.b.b.a(managerContext);
                        if (TextUtils.isEmpty(cid)) {
                            cid = managerContext.getSharedPreferences("GINSIGHT-SDK-PREFERENCE", 0).getString("gicid", null);
                        }
                        gtcManager.c = TextUtils.isEmpty(cid) ? com.getui.gtc.b.a.a(managerContext) : cid;
                        if (TextUtils.isEmpty(gtcManager.c)) {
                            gtcManager.c = DbManager.getTable(com.getui.gtc.e.b.class, c.class).f;
                        }
                        // Field d is resolved only when empty: first from table field e, then
                        // b.a(), and if both are empty a new value comes from
                        // com.getui.gtc.h.c.a(), which is stored in the table and written to the
                        // file at b.b().
                        if (TextUtils.isEmpty(gtcManager.d)) {
                            gtcManager.d = DbManager.getTable(com.getui.gtc.e.b.class, c.class).e;
                            if (TextUtils.isEmpty(gtcManager.d)) {
                                gtcManager.d = b.a();
                            }
                            if (TextUtils.isEmpty(gtcManager.d)) {
                                try {
                                    gtcManager.d = com.getui.gtc.h.c.a();
                                    c table = DbManager.getTable(com.getui.gtc.e.b.class, c.class);
                                    String newId = gtcManager.d;
                                    // The table field is updated only when table.a(4, newId)
                                    // returns true.
                                    if (table.a(4, newId)) {
                                        table.e = newId;
                                    }
                                    // persist the generated id to its file
                                    String idToSave = gtcManager.d;
                                    ReentrantReadWriteLock.WriteLock lock = new ReentrantReadWriteLock().writeLock();
                                    FileOutputStream stream = null;
                                    try {
                                        if (lock.tryLock()) {
                                            File file = new File(b.b());
                                            // The file is created if missing; opening it with
                                            // FileOutputStream truncates any earlier content.
                                            if (file.exists() || file.createNewFile()) {
                                                stream = new FileOutputStream(b.b());
                                                // The id's UTF-8 bytes pass through
                                                // com.getui.gtc.i.a.a.a, and that result is what the
                                                // file holds.
                                                stream.write(com.getui.gtc.i.a.a.a(idToSave.getBytes("utf-8")));
                                            }
                                        }
                                    } catch (Throwable t) {
                                        com.getui.gtc.i.c.a.a(t);
                                    } finally {
                                        if (stream != null) {
                                            try {
                                                stream.close();
                                            } catch (Exception e) {
                                                com.getui.gtc.i.c.a.a(e);
                                            }
                                        }
                                        lock.unlock();
                                    }
                                } catch (Exception e) {
                                    com.getui.gtc.i.c.a.a.w(e);
                                }
                            }
                        }
                        // If d is still empty it takes c's value; for example, with d empty and c
                        // "X", the callback receives "X". If c is empty too, a fresh one from
                        // com.getui.gtc.h.c.b() is stored first, with table.a(9, ...) deciding
                        // whether the table field is set.
                        if (TextUtils.isEmpty(gtcManager.d)) {
                            if (TextUtils.isEmpty(gtcManager.c)) {
                                gtcManager.c = com.getui.gtc.h.c.b();
                                c table = DbManager.getTable(com.getui.gtc.e.b.class, c.class);
                                String newCid = gtcManager.c;
                                if (table.a(9, newCid)) {
                                    table.f = newCid;
                                }
                            }
                            gtcManager.d = gtcManager.c;
                        }
                        // Runs on the handler thread; an exception from onSuccess is caught by the
                        // outer catch and skips the setup steps that follow.
                        if (idCallback != null) {
                            idCallback.onSuccess(gtcManager.d);
                        }

                        com.getui.gtc.g.c.a(gtcManager.a_4);
                        ServerManager.updateConfigServerMap();
                        com.getui.gtc.a.a.a();
                        a.this.postFollowUp();
                    } catch (Throwable t) {
                        com.getui.gtc.i.c.a.a.w(t);
                    }

                }
            });
        }
    }

    /**
     * Forwards sdkInfo to com.getui.gtc.g.c.a on the handler thread; after destroy the call is
     * dropped without notice.
     */
    public final void loadSdk(final SdkInfo sdkInfo) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                public final void run() {
                    try {
                        com.getui.gtc.g.c.a(sdkInfo);
                    } catch (Throwable t) {
                        com.getui.gtc.i.c.a.a.w(t);
                    }

                }
            });
        }
    }

    /**
     * For each id, rereads the stored map and removes the id from the first entry whose ext info
     * list contains it. The break limits each id to one entry; the updated list is written back
     * under "ext_infos" and saved under that entry's key.
     */
    public final void removeExt(final String hash, final int[] ids) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                public final void run() {
                    try {
                        // A null array does nothing; an empty one only logs.
                        if (ids == null) {
                            return;
                        }

                        com.getui.gtc.i.c.a.a.d("remove ext id: " + Arrays.toString(ids));

                        for (int id : ids) {
                            Map<String, Map<String, String>> map = com.getui.gtc.dyc.b.a.a(a.this.appContext);
                            if (map == null) {
                                // A null map ends the whole task, so the remaining ids are not
                                // processed.
                                return;
                            }

                            for (Map.Entry<String, Map<String, String>> cinfoEntry : map.entrySet()) {
                                Map<String, String> cinfoMap = cinfoEntry.getValue();
                                if (cinfoMap != null) {
                                    com.getui.gtc.entity.a eis = com.getui.gtc.entity.a.a(cinfoMap);
                                    if (eis != null) {
                                        com.getui.gtc.entity.a.a_2 ei = eis.b(id);
                                        if (ei != null) {
                                            com.getui.gtc.i.c.a.a.d("found ext id: " + id + ", remove it");
                                            // The matching item's c value goes to
                                            // com.getui.gtc.g.c.a before the item is removed from
                                            // the list.
                                            com.getui.gtc.g.c.a(ei.c);
                                            eis.a_4.remove(id);
                                            cinfoMap.put("ext_infos", eis.a());
                                            com.getui.gtc.dyc.b.a.a(a.this.appContext, cinfoEntry.getKey(), cinfoMap);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Throwable t) {
                        com.getui.gtc.i.c.a.a.w(t);
                    }
                }
            });
        }
    }
}
