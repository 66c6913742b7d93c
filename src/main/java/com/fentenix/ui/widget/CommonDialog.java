/*
 * Builder is an AlertDialog.Builder subtype that adds nothing beyond the base constructor.
 */
package com.fentenix.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

public final class CommonDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
