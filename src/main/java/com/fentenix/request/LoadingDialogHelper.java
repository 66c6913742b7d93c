/*
 * Keeps at most one modal, non-cancelable progress dialog open; showing a new one first dismisses
 * the old one, and dismissing clears the shared reference so a second dismiss does nothing.
 */
package com.fentenix.request;

import android.app.Activity;
import android.app.ProgressDialog;

public final class LoadingDialogHelper {
    private static ProgressDialog dialog;

    public static void showLoading(Activity activity) {
        dismissLoading();
        dialog = ProgressDialog.show(activity, null, "正在查询支付结果，请稍候…", true, false);
    }

    public static void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
