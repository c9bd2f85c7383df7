// Stand-in for the Acehand sign-in and payment SDK (stubs/): it reaches no server, signs in a guest,
// answers every payment unpaid (a test's own call alone makes it pay) and logs the game's calls.
package com.lanrenia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;

import com.lanrenia.sdk.data.model.GameRoleInfo;
import com.lanrenia.sdk.data.model.OrderInfo;
import com.lanrenia.sdk.data.model.UserInfo;
import com.lanrenia.sdk.utils.LogUtil;

import java.security.SecureRandom;
import java.util.UUID;

public class AcehandSDK {
    private static final AcehandSDK INSTANCE = new AcehandSDK();
    private static boolean debug;

    private final SecureRandom random = new SecureRandom();
    private Bundle settings = new Bundle();
    private String guestID;
    private UserInfo user;
    private boolean paymentSucceeds;

    public static AcehandSDK getInstance() {
        return INSTANCE;
    }

    public static boolean getDebug() {
        return debug;
    }

    public void onApplicationCreate(Application application) {
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            settings = metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            settings = new Bundle();
        }
        debug = Boolean.parseBoolean(setting("ACEHAND_DEBUG"));
        LogUtil.d("onApplicationCreate appID=" + setting("ACEHAND_APP_ID"));
    }

    // aapt stores a numeric or boolean value as such, so it is read with get().
    private String setting(String name) {
        Object value = settings.get(name);
        return value == null ? null : String.valueOf(value);
    }

    public String getAppId(Context context) {
        return setting("ACEHAND_APP_ID");
    }

    public String getAppKey(Context context) {
        return setting("ACEHAND_APP_KEY");
    }

    public String getPlatform(Context context) {
        return setting("ACEHAND_PLATFORM");
    }

    public String getTGKey(Context context) {
        return setting("ACEHAND_TG_KEY");
    }

    public String getChannelID(Context context) {
        return setting("ACEHAND_CHANNEL_ID");
    }

    public void init(Activity activity) {
        LogUtil.d("init");
        if (getAppId(activity) == null || getAppKey(activity) == null) {
            AcehandNotifier.getInstance().init.onFailed("1001", "app id or app key is not set");
        } else {
            AcehandNotifier.getInstance().init.onSuccess();
        }
    }

    public void login(Activity activity) {
        if (guestID == null) {
            guestID = String.valueOf(100000 + random.nextInt(900000));
        }
        byte[] token = new byte[16];
        random.nextBytes(token);
        user = new UserInfo(guestID, "guest" + guestID, Base64.encodeToString(token, Base64.NO_WRAP));
        LogUtil.d("login userID=" + guestID);
        AcehandNotifier.getInstance().login.onSuccess(user);
    }

    public void logout(Activity activity) {
        if (user == null) {
            LogUtil.d("logout: nobody is signed in");
            AcehandNotifier.getInstance().logout.onFailed("2001", "nobody is signed in");
        } else {
            LogUtil.d("logout userID=" + user.getUserID());
            user = null;
            AcehandNotifier.getInstance().logout.onSuccess();
        }
    }

    /** For tests only: makes the next payments succeed. */
    public void setPaymentSucceeds(boolean succeeds) {
        paymentSucceeds = succeeds;
    }

    public void payment(Activity activity, OrderInfo order, GameRoleInfo role) {
        LogUtil.d("payment " + order + " role: " + role);
        if (paymentSucceeds) {
            AcehandNotifier.getInstance().pay.onSuccess(order.getOrderIDFromCP(), order.getExtraData(),
                    UUID.randomUUID().toString());
        } else {
            AcehandNotifier.getInstance().pay.onFailed(order.getOrderIDFromCP(), "3001", "unpaid");
        }
    }

    public void exitApp(Activity activity) {
        LogUtil.d("exitApp");
        AcehandNotifier.getInstance().exit.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role) {
        LogUtil.d("setGameRoleInfo flag=" + role.getCurrentFlag() + " " + role);
    }

    public void setGameRoleOn(Activity activity, GameRoleInfo role) {
        LogUtil.d("setGameRoleOn " + role);
    }

    public void setGameRoleOff(Activity activity, GameRoleInfo role) {
        LogUtil.d("setGameRoleOff " + role);
    }

    public void resume(Activity activity) {
        LogUtil.d("resume");
    }

    public void pause(Activity activity) {
        LogUtil.d("pause");
    }

    public void destroy(Activity activity) {
        LogUtil.d("destroy");
    }

    public void configurationChanged(Configuration newConfig) {
        LogUtil.d("configurationChanged orientation=" + newConfig.orientation);
    }
}
