/*
 * Watches the system clipboard and turns copied product links, search keywords or, for logged-out
 * users, invitation codes into dialogs. Dialogs are ordered through two slot-based queues: one
 * used while MainActivity shows tab 0, one for every other screen. A scan starts from the
 * foreground listener or a ClipboardCheckEvent, and scanClipboard either enqueues a dialog task or
 * marks slots 0 and 3 ready so later slots can proceed. The text last acted on is kept in
 * lastClipboardCode and persisted through UserManager, so a repeated link or keyword copy is
 * skipped. The constructor also subscribes to EventBus and IM login-state events and starts a
 * one-minute timer that uploads user paths once 100 are pending.
 */
package com.app.bfb.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.Advertisement;
import com.app.bfb.activity.BindPhoneActivity;
import com.app.bfb.activity.CommandTransformActivity;
import com.app.bfb.activity.FindPwdPhoneActivity;
import com.app.bfb.activity.FindPwdQQActivity;
import com.app.bfb.activity.GuideActivity;
import com.app.bfb.activity.InputInviteInfoActivity;
import com.app.bfb.activity.InputNewPwdActivity;
import com.app.bfb.activity.InputSmsCodeActivity;
import com.app.bfb.activity.LoginActivity;
import com.app.bfb.activity.LoginPwdActivity;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.MiddlePage;
import com.app.bfb.activity.RegisterActivity;
import com.app.bfb.activity.SeekCommodityResultActivity;
import com.app.bfb.activity.SplashActivity;
import com.app.bfb.activity.StartLoginPage;
import com.app.bfb.dialog.HintDialogV2;
import com.app.bfb.dialog.InviteRegisterDialog;
import com.app.bfb.dialog.PreciseSeekClipboardDialog;
import com.app.bfb.dialog.SeekClipboardDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.TjrInfo;
import com.app.bfb.view.PermissionActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.AppForegroundMonitor;
import unnamed.ActivityStack;
import unnamed.ClipboardCheckEvent;
import unnamed.DataRepository;
import unnamed.DialogListener;
import unnamed.GoodsActionHelper;
import unnamed.ReLoginEvent;
import unnamed.ResultListener;
import unnamed.SessionManager;
import unnamed.TextMatcher;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.UserPathTracker;

public class MonitorObserver {
    /**
     * Text that last produced a clipboard dialog: the whole trimmed text for links, or the
     * extracted code for keyword text. Each scan reloads it from UserManager and compares against
     * it to skip repeats.
     */
    private String lastClipboardCode;
    /**
     * Looked up on the first scan that gets past the blocklist and reused afterwards.
     */
    private ClipboardManager clipboardManager;
    /**
     * Kept between runs so a queue task can reuse the dialog while its context is still the top
     * activity. Each task's dismissDialog sets it back to null.
     */
    private SeekClipboardDialog seekClipboardDialog;
    private PreciseSeekClipboardDialog preciseSeekClipboardDialog;
    /**
     * Replaced on every run of the invite task and cleared only by that task's dismissDialog.
     */
    private InviteRegisterDialog inviteRegisterDialog;

    /**
     * 60 000 ms, so timerTask ticks once a minute.
     */
    private final int refreshIntervalMs = 60000;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be constructed on a thread that has one.
     */
    private final Handler timerHandler = new Handler();
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the one-minute cycle going whether or not this tick uploads.
            timerHandler.postDelayed(this, refreshIntervalMs);
            // Uploads only once at least 100 user paths are stored: at 99 nothing happens and the
            // next tick checks again.
            if (DataRepository.getInstance().getUserPathCount() >= 100) {
                UserPathTracker.uploadUserPaths();
            }
        }
    };
    /**
     * Queue tasks are posted here, so every dialog is built and shown on the main thread, after
     * the runNext call that posted it has returned.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * No slot is pre-marked in this queue, so it waits at the first slot that nothing has marked
     * ready, finished or given a task.
     */
    public DialogQueue mainTabQueue;
    public DialogQueue otherQueue;

    public MonitorObserver() {
        mainTabQueue = new DialogQueue(); // 首页tab的队列
        otherQueue = new DialogQueue(); // 其它页面的队列
        // Each call runs runNext, which stops at the next unready slot. After these four calls
        // only slot 3 is pending and currentSlot is 3, so the queue waits for the first clipboard
        // scan.
        otherQueue.markSlotReady(0);
        otherQueue.markSlotReady(1);
        otherQueue.markSlotReady(2);
        otherQueue.markSlotReady(4);

        // Loads the persisted value so a copy acted on in an earlier session is still recognised.
        lastClipboardCode = UserManager.getLastClipboardCode();
        AppForegroundMonitor.getInstance().addListener(new AppForegroundMonitor.Listener() {
            @Override
            public void onForeground() {
                // The activity is checked here and again inside scanClipboard, because another
                // activity may be on top by the time the posted scan runs.
                final Activity activity = ActivityStack.getInstance().getTopActivity();
                if (!isAllowedActivity(activity)) {
                    return;
                }
                // Posting to the top activity's decor view defers the scan until after the
                // foreground callback has returned.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                            scanClipboard();
                    }
                });
            }

            @Override
            public void onBackground() {

            }
        });
        // Registration makes checkClipboard and reLogin receive EventBus posts on the main thread,
        // and lets the IM client deliver LoginStateChangeEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(this);
        // The first upload check comes 60 seconds after construction.
        timerHandler.postDelayed(timerTask, refreshIntervalMs);
    }

    /**
     * Lets other code request a scan by posting ClipboardCheckEvent. The blocklist and repeat
     * checks apply exactly as for the foreground trigger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkClipboard(ClipboardCheckEvent event) {
        scanClipboard();
    }

    /**
     * Handles an expired session: shows a toast, clears stored login info, then starts
     * MainActivity and after it the login flow, all from whatever activity is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLogin(ReLoginEvent event) {
        ToastHelper.showToast("登录过期，请重新登录");
        SessionManager.clearLoginInfo(ActivityStack.getInstance().getTopActivity());
        Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), MainActivity.class);
        ActivityStack.getInstance().getTopActivity().startActivity(intent);
        GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
    }

    /**
     * Returns false when the activity is an instance of any of the 15 listed classes, true for
     * anything else. A false result ends a scan before the clipboard is read.
     */
    private boolean isAllowedActivity(Activity activity) {
        return !(activity instanceof SplashActivity)
                && !(activity instanceof Advertisement)
                && !(activity instanceof PermissionActivity)
                && !(activity instanceof GuideActivity)
                && !(activity instanceof LoginActivity)
                && !(activity instanceof StartLoginPage)
                && !(activity instanceof LoginPwdActivity)
                && !(activity instanceof BindPhoneActivity)
                && !(activity instanceof InputSmsCodeActivity)
                && !(activity instanceof InputInviteInfoActivity)
                && !(activity instanceof InputNewPwdActivity)
                && !(activity instanceof FindPwdPhoneActivity)
                && !(activity instanceof FindPwdQQActivity)
                && !(activity instanceof MiddlePage)
                && !(activity instanceof CommandTransformActivity);
    }

    /**
     * Decides what the clipboard should show, in this order: the invite code for logged-out users,
     * then a length and repeat filter, then product links judged by the server, then keyword text.
     * Every branch that shows nothing calls skipDialogSlots. The one exception is the blocklist
     * return, which leaves the queues waiting for a later scan.
     */
    private void scanClipboard() {
        // Reloading here means a code saved elsewhere since the last scan also counts as already
        // seen.
        lastClipboardCode = UserManager.getLastClipboardCode();
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        // Nothing is marked ready on this return, so a slot waiting on the scan stays pending
        // until a scan runs on an allowed screen.
        if (!isAllowedActivity(activity)) {
            return;
        }
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) MainApplication
                    .instance.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (clipboardManager != null) {
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clip = clipboardManager.getPrimaryClip();
                // A clip whose first item has no text counts as nothing to show, and slots 0 and 3
                // are released so other dialogs can run.
                if (clip == null || clip.getItemAt(0) == null || TextUtils.isEmpty(clip.getItemAt(0).getText())) {
                    skipDialogSlots(activity);
                    return;
                }
                // Only the first clip item is read; any further items are ignored.
                final String text = clip.getItemAt(0).getText().toString();
                // This branch has no repeat check, so while the user stays logged out the same
                // copied code offers the invite dialog again on every scan.
                if (isSeekableText(text)) {
                    showInviteDialog(TextMatcher.extractCouponCode(text));
                } else {
                    // Skips text over 500 characters and text equal to the last code once trailing
                    // newlines are trimmed. For example, a 600-character paste ends here, and so
                    // does a recopy of the same link with one extra newline.
                    if (text.length() > 500 || TextUtils.equals(lastClipboardCode, TextMatcher.trimTrailingNewlines(text))) {
                        skipDialogSlots(activity);
                    } else {
                        // For product links the server's answer, not the local text, decides
                        // whether the precise dialog appears.
                        if (isLinkText(text)) {
                            Map<String, String> params = new TreeMap<>();
                            params.put("content", text);
                            // The reply can arrive after the user has changed screens, so the
                            // callback picks the queue from the top activity at response time.
                            DataRepository.getInstance().parseClipboardContent(params, new ResultListener<BasicResult<String>>() {
                                @Override
                                public void onSuccess(final BasicResult<String> result) {
                                    final Activity topActivity = ActivityStack.getInstance().getTopActivity();
                                    // Only a 200 response records the text as seen. Other codes
                                    // and failures release the slots without saving, so the same
                                    // link is sent again on the next scan.
                                    if (result.meta.code == 200) {
                                        lastClipboardCode = TextMatcher.trimTrailingNewlines(text);
                                        UserManager.saveLastClipboardCode(lastClipboardCode);
                                        // Closes dialogs in slots 0 and 3 of both queues before
                                        // enqueueing, so a new copy replaces the older dialog
                                        // instead of stacking on it.
                                        clearDialogQueues();
                                        if (topActivity instanceof MainActivity
                                                && ((MainActivity) topActivity).getCurrentTabIndex() == 0) {
                                            // In mainTabQueue this slot-3 task runs only after
                                            // slots 0 to 2 are ready and no other task is running;
                                            // until then it sits stored.
                                            mainTabQueue.enqueue(3, new DismissableTask() {

                                                // Called through finishSlot. The dialog's window may
                                                // already be gone, so a failing dismiss is only
                                                // logged, and the field is cleared in every case.
                                                @Override
                                                public void dismissDialog() {
                                                    if (preciseSeekClipboardDialog != null) {
                                                        try {
                                                            preciseSeekClipboardDialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        } finally {
                                                            preciseSeekClipboardDialog = null;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void run() {
                                                    // A new dialog is built only when none is kept.
                                                    // Otherwise the kept one is refreshed in place or
                                                    // rebuilt on the current activity.
                                                    if (preciseSeekClipboardDialog == null) {
                                                        preciseSeekClipboardDialog = new PreciseSeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), result.results, lastClipboardCode);
                                                        preciseSeekClipboardDialog.setOnSeekListener(new PreciseSeekClipboardDialog.OnSeekListener() {
                                                            @Override
                                                            public void onSeek(int type) {
                                                                // A logged-out tap only starts login and leaves the
                                                                // dialog and its slot open, so the user can tap
                                                                // again after logging in.
                                                                if (UserManager.isLoggedIn()) {
                                                                    // lastClipboardCode is read at tap time, not
                                                                    // captured when the task was queued, so a later scan
                                                                    // that changed it changes what is searched.
                                                                    SeekCommodityResultActivity.startPrecise(ActivityStack.getInstance().getTopActivity(), type, result.results, true, lastClipboardCode, false);
                                                                    preciseSeekClipboardDialog.dismiss();
                                                                    preciseSeekClipboardDialog = null;
                                                                    mainTabQueue.finishCurrent();
                                                                } else {
                                                                    GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                                }
                                                            }

                                                            @Override
                                                            public void onClose() {
                                                                // Closing frees the slot but keeps the dialog
                                                                // object, so the next run on the same activity
                                                                // reuses it through setData.
                                                                mainTabQueue.finishCurrent();
                                                            }
                                                        });
                                                    } else {
                                                        // An identity check against the top activity detects
                                                        // a dialog left over from a screen the user has
                                                        // since left.
                                                        if (preciseSeekClipboardDialog.getContext() == ActivityStack.getInstance().getTopActivity()) {
                                                            preciseSeekClipboardDialog.setData(result.results, lastClipboardCode);
                                                        } else {
                                                            // The old dialog is dismissed before the field is
                                                            // overwritten, so its window is not left showing
                                                            // without a reference.
                                                            preciseSeekClipboardDialog.dismiss();
                                                            preciseSeekClipboardDialog = new PreciseSeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), result.results, lastClipboardCode);
                                                            preciseSeekClipboardDialog.setOnSeekListener(new PreciseSeekClipboardDialog.OnSeekListener() {
                                                                @Override
                                                                public void onSeek(int type) {
                                                                    if (UserManager.isLoggedIn()) {
                                                                        SeekCommodityResultActivity.startPrecise(ActivityStack.getInstance().getTopActivity(), type, result.results, true, lastClipboardCode, false);
                                                                        preciseSeekClipboardDialog.dismiss();
                                                                        preciseSeekClipboardDialog = null;
                                                                        mainTabQueue.finishCurrent();
                                                                    } else {
                                                                        GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onClose() {
                                                                    mainTabQueue.finishCurrent();
                                                                }
                                                            });
                                                        }
                                                    }
                                                    // Shown on every run, whether the dialog was just
                                                    // built, refreshed or rebuilt.
                                                    preciseSeekClipboardDialog.show();
                                                }
                                            });
                                        } else {
                                            // Same task bound to otherQueue, where slots 0 to 2
                                            // start ready, so it runs as soon as no other task is
                                            // running.
                                            otherQueue.enqueue(3, new DismissableTask() {

                                                @Override
                                                public void dismissDialog() {
                                                    if (preciseSeekClipboardDialog != null) {
                                                        try {
                                                            preciseSeekClipboardDialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        } finally {
                                                            preciseSeekClipboardDialog = null;
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void run() {
                                                    if (preciseSeekClipboardDialog == null) {
                                                        preciseSeekClipboardDialog = new PreciseSeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), result.results, lastClipboardCode);
                                                        preciseSeekClipboardDialog.setOnSeekListener(new PreciseSeekClipboardDialog.OnSeekListener() {
                                                            @Override
                                                            public void onSeek(int type) {
                                                                if (UserManager.isLoggedIn()) {
                                                                    SeekCommodityResultActivity.startPrecise(ActivityStack.getInstance().getTopActivity(), type, result.results, true, lastClipboardCode, false);
                                                                    preciseSeekClipboardDialog.dismiss();
                                                                    preciseSeekClipboardDialog = null;
                                                                    otherQueue.finishCurrent();
                                                                } else {
                                                                    GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                                }
                                                            }

                                                            @Override
                                                            public void onClose() {
                                                                otherQueue.finishCurrent();
                                                            }
                                                        });
                                                    } else {
                                                        if (preciseSeekClipboardDialog.getContext() == ActivityStack.getInstance().getTopActivity()) {
                                                            preciseSeekClipboardDialog.setData(result.results, lastClipboardCode);
                                                        } else {
                                                            preciseSeekClipboardDialog.dismiss();
                                                            preciseSeekClipboardDialog = new PreciseSeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), result.results, lastClipboardCode);
                                                            preciseSeekClipboardDialog.setOnSeekListener(new PreciseSeekClipboardDialog.OnSeekListener() {
                                                                @Override
                                                                public void onSeek(int type) {
                                                                    if (UserManager.isLoggedIn()) {
                                                                        SeekCommodityResultActivity.startPrecise(ActivityStack.getInstance().getTopActivity(), type, result.results, true, lastClipboardCode, false);
                                                                        preciseSeekClipboardDialog.dismiss();
                                                                        preciseSeekClipboardDialog = null;
                                                                        otherQueue.finishCurrent();
                                                                    } else {
                                                                        GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                                    }
                                                                }

                                                                @Override
                                                                public void onClose() {
                                                                    otherQueue.finishCurrent();
                                                                }
                                                            });
                                                        }
                                                    }
                                                    preciseSeekClipboardDialog.show();
                                                }
                                            });
                                        }
                                    } else {
                                        // A non-200 answer means nothing to show, so slots 0 and 3
                                        // are released in the queue of the current top activity.
                                        skipDialogSlots(topActivity);
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Throwable e) {
                                    final Activity topActivity = ActivityStack.getInstance().getTopActivity();
                                    // A network failure is treated like a non-200 answer: the
                                    // slots are released and nothing is saved.
                                    skipDialogSlots(topActivity);
                                }
                            });
                        } else if (TextUtils.equals(lastClipboardCode, TextMatcher.extractTbCode(TextMatcher.trimTrailingNewlines(text)))
                                || !isSeekKeywordText(text)) {
                            skipDialogSlots(activity);
                        } else {
                            // Saved before the dialog appears, so this code is skipped from the
                            // next scan on, even if the user closes the dialog without choosing.
                            lastClipboardCode = TextMatcher.extractTbCode(TextMatcher.trimTrailingNewlines(text));
                            UserManager.saveLastClipboardCode(lastClipboardCode);
                            clearDialogQueues();
                            // No asynchronous step happens here, so the queue follows the activity
                            // captured at the start of the scan.
                            if (activity instanceof MainActivity
                                    && ((MainActivity) activity).getCurrentTabIndex() == 0) {
                                // Uses the same slot, reuse and dismiss rules as the
                                // precise-search task, but with SeekClipboardDialog and no server
                                // results.
                                mainTabQueue.enqueue(3, new DismissableTask() {

                                    @Override
                                    public void dismissDialog() {
                                        if (seekClipboardDialog != null) {
                                            try {
                                                seekClipboardDialog.dismiss();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            } finally {
                                                seekClipboardDialog = null;
                                            }
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        if (seekClipboardDialog == null) {
                                            seekClipboardDialog = new SeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), lastClipboardCode);
                                            seekClipboardDialog.setOnSeekListener(new SeekClipboardDialog.OnSeekListener() {
                                                @Override
                                                public void onSeek(int type) {
                                                    if (UserManager.isLoggedIn()) {
                                                        SeekCommodityResultActivity.start(ActivityStack.getInstance().getTopActivity(), type, lastClipboardCode, false, false);
                                                        seekClipboardDialog.dismiss();
                                                        seekClipboardDialog = null;
                                                        mainTabQueue.finishCurrent();
                                                    } else {
                                                        GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                    }
                                                }

                                                @Override
                                                public void onClose() {
                                                    mainTabQueue.finishCurrent();
                                                }
                                            });
                                        } else {
                                            if (seekClipboardDialog.getContext() == ActivityStack.getInstance().getTopActivity()) {
                                                seekClipboardDialog.setData(lastClipboardCode);
                                            } else {
                                                seekClipboardDialog.dismiss();
                                                seekClipboardDialog = new SeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), lastClipboardCode);
                                                seekClipboardDialog.setOnSeekListener(new SeekClipboardDialog.OnSeekListener() {
                                                    @Override
                                                    public void onSeek(int type) {
                                                        if (UserManager.isLoggedIn()) {
                                                            SeekCommodityResultActivity.start(ActivityStack.getInstance().getTopActivity(), type, lastClipboardCode, false, false);
                                                            seekClipboardDialog.dismiss();
                                                            seekClipboardDialog = null;
                                                            mainTabQueue.finishCurrent();
                                                        } else {
                                                            GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                        }
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        mainTabQueue.finishCurrent();
                                                    }
                                                });
                                            }
                                        }
                                        seekClipboardDialog.show();
                                    }
                                });

                            } else {
                                // Mirror of the task above; every completion path finishes
                                // otherQueue instead.
                                otherQueue.enqueue(3, new DismissableTask() {

                                    @Override
                                    public void dismissDialog() {
                                        if (seekClipboardDialog != null) {
                                            try {
                                                seekClipboardDialog.dismiss();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            } finally {
                                                seekClipboardDialog = null;
                                            }
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        if (seekClipboardDialog == null) {
                                            seekClipboardDialog = new SeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), lastClipboardCode);
                                            seekClipboardDialog.setOnSeekListener(new SeekClipboardDialog.OnSeekListener() {
                                                @Override
                                                public void onSeek(int type) {
                                                    if (UserManager.isLoggedIn()) {
                                                        SeekCommodityResultActivity.start(ActivityStack.getInstance().getTopActivity(), type, lastClipboardCode, false, false);
                                                        seekClipboardDialog.dismiss();
                                                        seekClipboardDialog = null;
                                                        otherQueue.finishCurrent();
                                                    } else {
                                                        GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                    }
                                                }

                                                @Override
                                                public void onClose() {
                                                    otherQueue.finishCurrent();
                                                }
                                            });
                                        } else {
                                            if (seekClipboardDialog.getContext() == ActivityStack.getInstance().getTopActivity()) {
                                                seekClipboardDialog.setData(lastClipboardCode);
                                            } else {
                                                seekClipboardDialog.dismiss();
                                                seekClipboardDialog = new SeekClipboardDialog(ActivityStack.getInstance().getTopActivity(), lastClipboardCode);
                                                seekClipboardDialog.setOnSeekListener(new SeekClipboardDialog.OnSeekListener() {
                                                    @Override
                                                    public void onSeek(int type) {
                                                        if (UserManager.isLoggedIn()) {
                                                            SeekCommodityResultActivity.start(ActivityStack.getInstance().getTopActivity(), type, lastClipboardCode, false, false);
                                                            seekClipboardDialog.dismiss();
                                                            seekClipboardDialog = null;
                                                            otherQueue.finishCurrent();
                                                        } else {
                                                            GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                                                        }
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        otherQueue.finishCurrent();
                                                    }
                                                });
                                            }
                                        }
                                        seekClipboardDialog.show();
                                    }
                                });

                            }
                        }
                    }
                }
            } else {
                // Nothing is on the clipboard, so slots 0 and 3 are released.
                skipDialogSlots(activity);
            }
        } else {
            // Without a clipboard service the scan is treated like an empty clipboard.
            skipDialogSlots(activity);
        }
    }

    /**
     * Releases slots 0 and 3 in both queues and closes their dialogs through finishSlot. runNext
     * is never called, so the caller's following enqueue starts the next task. If the running task
     * was in another slot, running stays true and the new task waits for it.
     */
    private void clearDialogQueues() {
        otherQueue.finishSlot(0);
        otherQueue.finishSlot(3);
        mainTabQueue.finishSlot(0);
        mainTabQueue.finishSlot(3);
    }

    /**
     * Marks the invite slot 0 and the clipboard slot 3 ready in the queue matching the activity,
     * each call running runNext. For example, in mainTabQueue with slots 1 and 2 ready and a task
     * stored in slot 4, the second call reaches slot 4 and posts it.
     */
    private void skipDialogSlots(Activity activity) {
        if (activity instanceof MainActivity
                && ((MainActivity) activity).getCurrentTabIndex() == 0) {
            mainTabQueue.markSlotReady(0);
            mainTabQueue.markSlotReady(3);
        } else {
            otherQueue.markSlotReady(0);
            otherQueue.markSlotReady(3);
        }
    }

    /**
     * Enqueues the invite dialog in slot 0, the highest priority, of the queue for the current top
     * activity, after closing older dialogs. Showing the dialog immediately starts checkInviter
     * with the same code.
     */
    private void showInviteDialog(final String inviteCode) {
        clearDialogQueues();
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof MainActivity
                && ((MainActivity) activity).getCurrentTabIndex() == 0) {
            mainTabQueue.enqueue(0, new DismissableTask() {

                @Override
                public void dismissDialog() {
                    if (inviteRegisterDialog != null) {
                        inviteRegisterDialog.dismiss();
                        inviteRegisterDialog = null;
                    }
                }

                @Override
                public void run() {
                    // A new dialog is built on every run. An earlier instance is closed only
                    // through dismissDialog.
                    inviteRegisterDialog = new InviteRegisterDialog(ActivityStack.getInstance().getTopActivity(), inviteCode, new DialogListener() {
                        @Override
                        public void onShow(Dialog dialog) {
                            checkInviter(inviteCode);
                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            // Dismissing finishes whichever slot is current in this queue, which
                            // lets the next pending slot run.
                            dialog.dismiss();
                            mainTabQueue.finishCurrent();
                        }
                    });
                    inviteRegisterDialog.show();
                }
            });
        } else {
            otherQueue.enqueue(0, new DismissableTask() {

                @Override
                public void dismissDialog() {
                    if (inviteRegisterDialog != null) {
                        inviteRegisterDialog.dismiss();
                        inviteRegisterDialog = null;
                    }
                }

                @Override
                public void run() {
                    inviteRegisterDialog = new InviteRegisterDialog(ActivityStack.getInstance().getTopActivity(), inviteCode, new DialogListener() {
                        @Override
                        public void onShow(Dialog dialog) {
                            checkInviter(inviteCode);
                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            dialog.dismiss();
                            otherQueue.finishCurrent();
                        }
                    });
                    inviteRegisterDialog.show();
                }
            });
        }
    }

    /**
     * True only when no user is logged in and TextMatcher extracts a non-empty coupon code, so
     * logged-in users never reach the invite branch.
     */
    public static boolean isSeekableText(String text) {
        return !UserManager.isLoggedIn() && !TextUtils.isEmpty(TextMatcher.extractCouponCode(text));
    }

    /**
     * True for non-empty text that TextMatcher accepts as a product link.
     */
    public static boolean isLinkText(String text) {
        return !TextUtils.isEmpty(text)
                && TextMatcher.isProductLink(text);
    }

    /**
     * Because && binds tighter than ||, text passes when any of the three platform patterns
     * matches. It also passes when all of these hold together: no http URL, at least 8 characters,
     * some Chinese, and none of the four excluded substrings. For example, a 10-character Chinese
     * phrase with no link passes, while a 7-character one needs a platform pattern.
     */
    public static boolean isSeekKeywordText(String text) {
        return !TextUtils.isEmpty(text)
                && (TextMatcher.matchesTbRegex(text)
                || TextMatcher.matchesPddRegex(text)
                || TextMatcher.matchesJdRegex(text)
                || !TextMatcher.containsHttpUrl(text)
                && text.length() >= 8
                && TextMatcher.containsChinese(text)
                && !text.contains("ic_bfb_friend")
                && !text.contains("用户")
                && !text.contains("QQ号")
                && !text.contains("手机号")
        );
    }

    /**
     * Runs at most one dialog task at a time across slots 0 to 4, lowest number first. A slot
     * blocks all higher slots until it is marked ready, even with no task stored, so runNext stops
     * at the first unready slot and either posts its task or waits. Each shown task must end with
     * finishCurrent or finishSlot, or the queue stays marked running.
     */
    public class DialogQueue {
        /**
         * Missing keys read as false, so every slot starts unready.
         */
        private SparseBooleanArray slotReady = new SparseBooleanArray();
        private SparseArray<DismissableTask> slotTasks = new SparseArray<>();
        /**
         * Set from the moment a task is posted until it is finished.
         */
        private boolean running;
        /**
         * Slot where runNext last stopped, whether or not that slot had a task.
         */
        private int currentSlot;

        /**
         * Replaces any earlier task in the same slot and marks the slot pending. The task runs
         * immediately only if nothing is running and every lower slot is ready.
         */
        public void enqueue(int slot, DismissableTask task) {
            slotReady.put(slot, false);
            slotTasks.put(slot, task);
            runNext();
        }

        /**
         * Releases a slot that has no dialog to show, then tries to advance.
         */
        public void markSlotReady(int slot) {
            slotReady.put(slot, true);
            runNext();
        }

        /**
         * Closes the slot's dialog and releases the slot without calling runNext. If this was the
         * running slot, the queue stays idle until the next enqueue, markSlotReady or
         * finishCurrent.
         */
        public void finishSlot(int slot) {
            slotReady.put(slot, true);
            DismissableTask task = slotTasks.get(slot);
            if (task != null) {
                task.dismissDialog();
            }
            slotTasks.put(slot, null);
            if (currentSlot == slot) {
                running = false;
            }
        }

        /**
         * Called by a shown dialog when it is done. Releases the current slot, resets currentSlot
         * to 0 and scans again from the start. For example, after slot 3 finishes with slots 0 to
         * 2 ready and a task stored in slot 4, runNext posts slot 4.
         */
        public void finishCurrent() {
            slotReady.put(currentSlot, true);
            slotTasks.put(currentSlot, null);
            running = false;
            currentSlot = 0;
            runNext();
        }

        /**
         * running never changes inside the loop, so checking it there works only as an early exit.
         * Every unready slot ends the loop, with or without a task.
         */
        public void runNext() {
            for (int i = 0; i <= 4; i++) {
                if (running) break;
                if (!slotReady.get(i)) {
                    Runnable task = slotTasks.get(i);
                    currentSlot = i;
                    if (task != null) {
                        mainThreadHandler.post(task);
                        running = true;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Queue task contract: run shows the dialog, and dismissDialog closes it when finishSlot drops
     * the slot.
     */
    public interface DismissableTask extends Runnable {
        void dismissDialog();
    }

    /**
     * Shows a progress HUD while the code, sent as "tjr", is checked. Both outcomes dismiss this
     * check's own HUD, so checks that overlap each end their own.
     */
    private void checkInviter(final String invitationCode) {
        // The progress HUD is attached to whichever activity is on top when the check starts.
        final KProgressHUD progressHud = KProgressHUD.create(ActivityStack.getInstance().getTopActivity());
        progressHud.show();
        Map<String, String> params = new TreeMap<>();
        params.put("tjr", invitationCode);
        DataRepository.getInstance().queryInviter(params, new ResultListener<BasicResult<List<TjrInfo>>>() {

            @Override
            public void onSuccess(BasicResult<List<TjrInfo>> result) {
                progressHud.dismiss();
                // For a valid code, opens registration with the code, dismisses the invite dialog
                // and finishes the current slot of the queue matching the top activity at response
                // time.
                if (result.meta.code == 200) {
                    // 邀请码有效
                    RegisterActivity.start(ActivityStack.getInstance().getTopActivity(), invitationCode);
                    inviteRegisterDialog.dismiss();
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity instanceof MainActivity
                            && ((MainActivity) activity).getCurrentTabIndex() == 0) {
                        mainTabQueue.finishCurrent();
                    } else {
                        otherQueue.finishCurrent();
                    }
                } else {
                    // 邀请码无效
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                progressHud.dismiss();
                // A network failure also leaves the dialog and its slot open; only the HUD closes.
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Wraps the IM logout reason so Bugly records it as a handled exception. Nothing here throws
     * it.
     */
    public class JMessageLogoutException extends Exception {
        public JMessageLogoutException(String message) {
            super(message);
        }
    }

    /**
     * Receives IM login-state changes on the main thread through the receiver registered in the
     * constructor. For every reason it reports the reason, logs out of the IM client and shows the
     * same fixed one-button notice.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        CrashReport.postCatchedException(new JMessageLogoutException("极光IM登录状态改变，原因是" + reason.name()));
        JMessageClient.logout();
        Map<String, String> map = new LinkedHashMap<>();
        map.put(HintDialogV2.CONTENT_KEY, "您的账号在其他设备上登录");
        HintDialogV2.Builder dialogBuilder = new HintDialogV2.Builder();
        dialogBuilder.setContent(map);
        dialogBuilder.setType(HintDialogV2.Builder.Type.TYPE_ONE);
        dialogBuilder.setConfirmText(ActivityStack.getInstance().getTopActivity().getString(R.string.ok));
        HintDialogV2 hintDialog = new HintDialogV2(ActivityStack.getInstance().getTopActivity(), dialogBuilder, new HintDialogV2.OnConfirmListener() {

            @Override
            public void onConfirm(Dialog dialog) {
                Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), MainActivity.class);
                ActivityStack.getInstance().getTopActivity().startActivity(intent);
                GoodsActionHelper.startLogin(ActivityStack.getInstance().getTopActivity());
                dialog.dismiss();
            }
        });
        hintDialog.show();
        // Runs right after show returns, before any confirmation, so stored login info is cleared
        // even if the notice is never confirmed.
        SessionManager.clearLoginInfo(ActivityStack.getInstance().getTopActivity());
    }
}
