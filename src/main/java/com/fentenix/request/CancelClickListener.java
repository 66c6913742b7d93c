/*
 * Close-button handler for the in-progress dialog built in PayResultCallback: drops queued handler
 * message 2, runs PayStatusPoller.access$1400, then tells the pay listener onPayClosed.
 */
package com.fentenix.request;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final PayResultCallback owner;

    CancelClickListener(PayResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.handler.removeMessages(2);
        PayStatusPoller.access$1400(owner.owner);
        owner.owner.payListener.onPayClosed();
    }
}
