// Stand-in for the Acehand SDK (stubs/): the payment result's listener.
package com.lanrenia.sdk.api;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String extData, String message);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String code, String message);
}
