package com.zhwq.jyjh;

import com.unity3d.player.UnityPlayer;

/** Sends messages to the game object on the Unity side that listens for the SDK's results. */
public class U3DInterface {
    public static final String GAME_OBJECT = "SDKBridge";

    public static void SendMessage(MessageType type, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type.name(), message == null ? "" : message);
    }
}
