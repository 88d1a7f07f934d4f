/*
 * Keeps one shared loading dialog tied to the last context passed to instance(Context), and offers
 * show and dismiss both as instance methods on that dialog and as static helpers that work on any
 * Dialog. When the context changes, a new LoadingDialog is built for it. If the context is an
 * Activity, a lifecycle callback is registered on its Application so that when that activity is
 * destroyed the dialog is dismissed and both fields are cleared. The instance methods use whatever
 * dialog the last instance(Context) call left in place.
 */
package com.bridalia.o2bra.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bridalia.o2bra.ui.widget.LoadingDialog;

/**
 * 描述: 对话框工具类.
 */
public class ProgressDialogUtils {

    /**
     * Created eagerly; the static releaser reaches the dialog and context fields through this
     * object.
     */
    private static final ProgressDialogUtils instance = new ProgressDialogUtils();

    private LoadingDialog progressDialog;
    private Context context;

    /**
     * Only onActivityDestroyed does anything; the other callbacks are empty.
     */
    private static final Application.ActivityLifecycleCallbacks releaser =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Only the destruction of the activity the dialog was built for resets state;
                    // other activities are ignored.
                    if (instance.context == activity) {
                        if (instance.progressDialog != null && instance.progressDialog.isShowing()) {
                            instance.progressDialog.dismiss();
                        }
                        // Clearing context makes the next instance(Context) call see a different
                        // context and build a fresh dialog.
                        instance.context = null;
                        instance.progressDialog = null;
                    }
                }
            };

    private ProgressDialogUtils() {
    }

    public static ProgressDialogUtils instance(Context context) {
        // Reference comparison, so passing the same context again returns the existing dialog
        // instead of building another.
        if (instance.context != context) {
            if (context instanceof Activity) {
                Application app = ((Activity) context).getApplication();
                // Unregistering first keeps the one releaser object from being registered twice on
                // the same Application when instance(Context) switches between activities.
                app.unregisterActivityLifecycleCallbacks(releaser);
                app.registerActivityLifecycleCallbacks(releaser);
            }
            instance.context = context;
            instance.progressDialog = new LoadingDialog(context);
        }
        return instance;
    }

    /**
     * Returns null until instance(Context) has run at least once, and again once the activity it
     * was built for is destroyed.
     */
    public static LoadingDialog getLoadingDialog() {
        return instance.progressDialog;
    }

    /**
     * 显示加载对话框.
     *
     * @param title title
     */
    public void show(String title) {
        // Needs instance(Context) to have run, and its activity not yet destroyed, or
        // progressDialog is null.
        show(title, progressDialog);
    }

    /**
     * 隐藏加载对话框.
     */
    public void dismiss() {
        dismiss(progressDialog);
    }

    /**
     * The dismiss runs on the handler's thread, so this can be called from a background thread
     * with a main-thread handler.
     */
    public void dismiss(Handler handler) {
        dismiss(handler, progressDialog);
    }

    // ========== static

    /**
     * 显示加载对话框.
     *
     * @param title         title
     * @param progressDialog progressDialog
     */
    public static void show(String title, Dialog progressDialog) {
        progressDialog.setTitle(title);
        // Not cancelable, so back presses leave it open and only dismiss closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载对话框.
     *
     * @param progressDialog progressDialog
     */
    public static void dismiss(Handler handler, final Dialog progressDialog) {
        // The dialog is captured now, so a later instance(Context) call does not change which
        // dialog this posted dismiss closes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 隐藏加载对话框.
     *
     * @param progressDialog progressDialog
     */
    public static void dismiss(Dialog progressDialog) {
        progressDialog.dismiss();
    }

}
