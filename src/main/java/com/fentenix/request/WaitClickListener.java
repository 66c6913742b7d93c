package com.fentenix.request;

import android.content.DialogInterface;

final class WaitClickListener implements DialogInterface.OnClickListener {
    final PayResultCallback owner;

    WaitClickListener(PayResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // After dismissing, this sends message 2 immediately rather than after queryInterval.
        dialog.dismiss();
        PayStatusPoller.access$1300(owner.owner);
        LoadingDialogHelper.showLoading(owner.owner.activity);
        owner.owner.handler.sendEmptyMessage(2);
    }
}
