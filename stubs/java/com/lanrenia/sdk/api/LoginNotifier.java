// Stand-in for the Acehand SDK (stubs/): the sign-in result's listener.
package com.lanrenia.sdk.api;

import com.lanrenia.sdk.data.model.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo info);

    void onCancel();

    void onFailed(String code, String message);
}
