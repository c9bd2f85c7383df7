// Stand-in for the Acehand SDK (stubs/): holds the game's listeners for AcehandSDK to answer.
package com.lanrenia.sdk.api;

public class AcehandNotifier {
    private static final AcehandNotifier INSTANCE = new AcehandNotifier();

    InitNotifier init;
    LoginNotifier login;
    LogoutNotifier logout;
    PayNotifier pay;
    ExitNotifier exit;

    public static AcehandNotifier getInstance() {
        return INSTANCE;
    }

    public AcehandNotifier setInitNotifier(InitNotifier notifier) {
        init = notifier;
        return this;
    }

    public AcehandNotifier setLoginNotifier(LoginNotifier notifier) {
        login = notifier;
        return this;
    }

    public AcehandNotifier setLogoutNotifier(LogoutNotifier notifier) {
        logout = notifier;
        return this;
    }

    public AcehandNotifier setPayNotifier(PayNotifier notifier) {
        pay = notifier;
        return this;
    }

    public AcehandNotifier setExitNotifier(ExitNotifier notifier) {
        exit = notifier;
        return this;
    }
}
