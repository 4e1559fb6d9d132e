/*
 * Stand-in for the Unity engine's player class, which the game hosts and which is not rebuilt
 * here. It holds the activity that the plug-in shows its views over, and keeps each message that
 * the plug-in side sends to the game, in order, where the example and the tests read them.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String> receivedMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        receivedMessages.add(message);
    }
}
