/*
 * Robolectric tests for the game's MainActivity against AcehandSDK. Each test launches the
 * activity with setup() and captures everything printed or logged into a buffer. It then checks
 * that the expected fragments of text appear there in order. ShadowLog writes to the redirected
 * stdout, so LogUtil's lines and the game's own logging share one buffer. restore() puts stdout
 * back and turns payments off again, because AcehandSDK is a singleton shared by every test.
 */
package com.renrilix.youxi;

import android.content.res.Configuration;

import com.lanrenia.sdk.api.AcehandSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void launch() {
        // Redirected before launch, so the init and resume lines logged during setup are captured;
        // autoflush true keeps the buffer current after each println.
        System.setOut(new PrintStream(out, true));
        // ShadowLog prints every Log call to this stream, merging logcat into the captured output.
        ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    @After
    public void restore() {
        System.setOut(stdout);
        // Without this reset, a test that turned payments on would make later tests' payments
        // succeed.
        AcehandSDK.getInstance().setPaymentSucceeds(false);
    }

    private String output() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Each part must appear after the end of the previous match. For example, parts "a" then "b"
     * in "b a b" match at index 2 and then at index 4, so the check passes. Parts "b" then "a" in
     * "a b" fail, because no "a" follows index 3.
     */
    private void assertInOrder(String... parts) {
        String text = output();
        int from = 0;
        for (String part : parts) {
            int at = text.indexOf(part, from);
            // The message carries the whole output, so a failure shows what was actually logged.
            assertTrue("missing, or out of order: " + part + "\n" + text, at >= 0);
            from = at + part.length();
        }
    }

    @Test
    public void launchInitsWithTheManifestSettings() {
        // The expected values come from the manifest meta-data, and the resume line must follow
        // the init report.
        assertInOrder("初始化成功package: com.renrilix.youxi", "appID: 10086", "appKey: a730c6624784e990",
                "platform: android", "tgKey: tg01", "channelID: 1", "Debug: true", "AcehandSDK: resume");
    }

    @Test
    public void roleCallsReachTheSdkWithTheirFlags() {
        // Each role string holds eight space-separated fields in the order setRole splits them:
        // zone id, zone name, role id, role name, level, vip, balance and party.
        game.UpdatePlayerInfo("1 S1 r1001 Li 10 2 500 Wolves");
        game.CreateRole("2 S2 r1002 Wang 1 0 0 Bears");
        game.UpdateLevel(11);
        String li = "serverID=1 serverName=S1 roleID=r1001 roleName=Li level=10 vip=2 balance=500 party=Wolves";
        // The expected flags are 0 for UpdatePlayerInfo (followed by setGameRoleOn), 1 for
        // CreateRole and 2 for UpdateLevel with level 11. Because matching is by prefix, the flag
        // 2 line may stop before the trailing fields.
        assertInOrder("setGameRoleInfo flag=0 " + li, "setGameRoleOn " + li,
                "setGameRoleInfo flag=1 serverID=2 serverName=S2 roleID=r1002 roleName=Wang level=1 vip=0 balance=0 party=Bears",
                "setGameRoleInfo flag=2 serverID=2 serverName=S2 roleID=r1002 roleName=Wang level=11");
    }

    @Test
    public void loginSendsUidAndUrlEncodedTokenToUnity() throws Exception {
        game.Login();
        // Group 1 is the logged user id, and groups 2 and 3 are the uid and token sent to Unity;
        // [\s\S]* lets the match span line breaks.
        Matcher login = Pattern.compile("UserID: (\\d+)[\\s\\S]*SDKBridge\\.ON_LOGIN\\(uid=(\\d+)&token=([^)]*)\\)")
                .matcher(output());
        assertTrue(output(), login.find());
        assertEquals(login.group(1), login.group(2));
        String token = login.group(3);
        // The SDK's 16-byte token Base64-encodes to 24 characters ending in ==. URL encoding turns
        // that padding into %3D%3D and must leave no raw =, +, / or &, any of which would break
        // the uid=...&token=... form.
        assertTrue(token, token.endsWith("%3D%3D") && !token.matches(".*[=+/&].*"));
        assertEquals(24, URLDecoder.decode(token, "UTF-8").length());
    }

    @Test
    public void logoutTakesTheRoleOffBeforeTellingUnity_andFailsWhenNobodyIsSignedIn() {
        game.UpdatePlayerInfo("1 S1 r1001 Li 10 2 500 Wolves");
        game.Login();
        game.LoginOut();
        // This second LoginOut comes after the user was cleared, so it should fail with 2001.
        // Equal first and last indexes of ON_LOGOUT show that Unity was told only once.
        game.LoginOut();
        assertInOrder("注销成功", "setGameRoleOff serverID=1 serverName=S1 roleID=r1001", "SDKBridge.ON_LOGOUT()",
                "注销失败 2001");
        assertEquals(output().indexOf("ON_LOGOUT"), output().lastIndexOf("ON_LOGOUT"));
    }

    @Test
    public void payHandsOrderAndRoleToTheSdk_unpaidUnlessTheTestMakesItPay() {
        game.UpdatePlayerInfo("1 S1 r1001 Li 10 2 500 Wolves");
        // Per the expected log, extraData keeps only the part of the first field before the pipe,
        // joined to the order id: a|b with 9001 gives a|9001.
        game.Pay("a|b 9001 gold60");
        // Until this switch every payment fails with 3001, so the first Pay fails and the second
        // succeeds.
        AcehandSDK.getInstance().setPaymentSucceeds(true);
        game.Pay("c 9002 gold6");
        // sid=1 is expected in the role passed to payment, after its other fields.
        assertInOrder("payment cpOrderID=9001 productID=gold60 itemTypes=inapp extraData=a|9001 role: serverID=1",
                "sid=1", "支付失败 \n\rCP_OrderID:9001\n\rmessage:3001",
                "extraData=c|9002", "支付成功 CP_OrderID:9002\n\rSP_OrderID:");
    }

    @Test
    public void exitFinishesOnceTheSdkConfirms() {
        game.Exit();
        assertInOrder("exitApp", "退出成功");
        // Finishing is checked after the exit success line, since the activity is expected to
        // finish only once the SDK confirms.
        assertTrue(game.isFinishing());
    }

    @Test
    public void rotationPauseAndDestroyReachTheSdk() {
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // assertSame holds only if MainActivity handles the change itself; otherwise Robolectric's
        // configurationChange recreates the activity and controller.get() returns a new instance.
        assertSame(game, controller.get());
        controller.pause().stop().destroy();
        assertInOrder("configurationChanged orientation=2", "AcehandSDK: pause", "AcehandSDK: destroy");
    }
}
