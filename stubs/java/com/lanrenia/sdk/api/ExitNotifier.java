// Stand-in for the Acehand SDK (stubs/): the exit result's listener.
package com.lanrenia.sdk.api;

public interface ExitNotifier {
    void onSuccess();

    void onCancel();

    void onFailed(String code, String message);
}
