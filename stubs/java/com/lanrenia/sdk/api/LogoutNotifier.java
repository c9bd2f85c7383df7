// Stand-in for the Acehand SDK (stubs/): the sign-out result's listener.
package com.lanrenia.sdk.api;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
