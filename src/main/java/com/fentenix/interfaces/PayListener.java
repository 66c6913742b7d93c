/*
 * Outcomes of one purchase: success, failure with optional extra text, or closed.
 */
package com.fentenix.interfaces;

public interface PayListener {
    void onPaySuccess();

    void onPayFail(String errorMsg);

    void onPayFailWithExtra(String errorMsg, String extraMessage);

    void onPayClosed();
}
