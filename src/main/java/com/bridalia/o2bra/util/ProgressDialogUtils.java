package com.bridalia.o2bra.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.bridalia.o2bra.ui.widget.LoadingDialog;

/**
 * 描述: 对话框工具类.
 */
public class ProgressDialogUtils {

    /**
     * One shared instance holds a single dialog; every caller of instance(Context) works on that
     * same dialog.
     */
    private static final ProgressDialogUtils instance = new ProgressDialogUtils();

    private LoadingDialog progressDialog;
    private Context context;

    private ProgressDialogUtils() {
    }

    public static ProgressDialogUtils instance(Context context) {
        // Compares by reference, so a new LoadingDialog is built only when a different Context is
        // passed; repeated calls with the same Context reuse one dialog.
        if (instance.context != context) {
            instance.context = context;
            instance.progressDialog = new LoadingDialog(context);
        }
        return instance;
    }

    /**
     * Returns null until instance(Context) has run at least once.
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
        show(title, progressDialog);
    }

    /**
     * 隐藏加载对话框.
     */
    public void dismiss() {
        dismiss(progressDialog);
    }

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
        // Not cancelable, so the back key will not close it; one of the dismiss methods must be
        // called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载对话框.
     *
     * @param progressDialog progressDialog
     */
    public static void dismiss(Handler handler, final Dialog progressDialog) {
        // Runs the dismiss on the handler's looper thread, so a caller on another thread can close
        // the dialog.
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
