package com.lanrenia.android.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/** The base for the SDK's fragments; they reach their screen through its Callback. */
public class BaseFragment extends Fragment {

    /** The calls that a fragment makes on the screen that shows it. */
    public interface Callback {
        void cancel();

        void finishWithResult(int resultCode, Intent result);

        void hideSoftKeyboard();

        void dismissLoading();
    }

    protected Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
