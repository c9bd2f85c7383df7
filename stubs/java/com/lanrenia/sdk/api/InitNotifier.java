// Stand-in for the Acehand SDK (stubs/): the init result's listener.
package com.lanrenia.sdk.api;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
