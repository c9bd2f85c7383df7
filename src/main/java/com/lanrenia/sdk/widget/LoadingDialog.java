package com.lanrenia.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/** A plain spinning loading dialog with a message. */
public class LoadingDialog extends ProgressDialog {
    private OnCancelListener cancelListener;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * A DialogFragment that shows this dialog puts itself in as its cancel listener. The caller's
     * listener is kept apart, so that it still hears the cancel.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        if (listener instanceof DialogFragment) {
            super.setOnCancelListener(listener);
        } else {
            cancelListener = listener;
        }
    }

    @Override
    public void cancel() {
        if (cancelListener != null && isShowing()) {
            cancelListener.onCancel(this);
        }
        super.cancel();
    }
}
