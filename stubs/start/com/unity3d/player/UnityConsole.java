// Stand-in for the Unity engine's start (stubs/): under Robolectric, as Android's host, it launches
// the app from its manifest and then plays the game's scripts, calling the activity's public bridge
// method named on each line of standard input with the rest of the line as its argument.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * main runs play as a JUnit test so Robolectric's runner provides Android, then prints failure
 * traces and exits 0 or 1; play reads lines until input ends or the current activity finishes,
 * calls a public method matched by name and argument count (parsing int parameters), prints
 * errors, then pauses, stops and destroys the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!UnityPlayer.currentActivity.isFinishing() && (line = in.readLine()) != null) {
            String[] call = line.trim().split(" ", 2);
            if (!call[0].isEmpty()) {
                try {
                    call(UnityPlayer.currentActivity, call[0], call.length > 1 ? call[1] : null);
                } catch (Exception e) {
                    System.out.println(call[0] + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
                }
            }
        }
        controller.pause().stop().destroy();
    }

    private static void call(Activity activity, String name, String argument) throws Exception {
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == (argument == null ? 0 : 1)) {
                if (argument == null) {
                    method.invoke(activity);
                } else if (method.getParameterTypes()[0] == int.class) {
                    method.invoke(activity, Integer.parseInt(argument.trim()));
                } else {
                    method.invoke(activity, argument);
                }
                return;
            }
        }
        throw new NoSuchMethodException(name + (argument == null ? "()" : "(argument)"));
    }
}
