// Stand-in for the Unity engine's player (stubs/): only what the game's code calls.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /** The engine would call the method on the game object; the stand-in prints what it gets. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
