/*
 * Stand-in for the communicator library (outside code that can't be had here). It routes the
 * game's requests to the receiver registered for their domain, returns a sync request's reply,
 * and hands each response message on to the game through UnityPlayer as JSON.
 */
package com.caltato.communicator;

import com.caltato.communicator.Interface.GpmCommunicatorReceiver;
import com.caltato.communicator.vo.GpmCommunicatorMessage;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class GpmCommunicatorPlugin {
    private static final Map<String, GpmCommunicatorReceiver> receivers = new HashMap<>();

    public static void addReceiver(String domain, GpmCommunicatorReceiver receiver) {
        receivers.put(domain, receiver);
    }

    /** The game's async request: its domain's receiver takes it, and nothing is returned. */
    public static void requestMessageAsync(GpmCommunicatorMessage message) {
        GpmCommunicatorReceiver receiver = receivers.get(message.domain);
        if (receiver != null) {
            receiver.onRequestMessageAsync(message);
        }
    }

    /** The game's sync request: the reply of its domain's receiver, or null with none. */
    public static GpmCommunicatorMessage requestMessageSync(GpmCommunicatorMessage message) {
        GpmCommunicatorReceiver receiver = receivers.get(message.domain);
        return receiver == null ? null : receiver.onRequestMessageSync(message);
    }

    public static void sendResponseMessage(GpmCommunicatorMessage message) {
        UnityPlayer.UnitySendMessage("GpmCommunicator", "OnResponseMessage", new Gson().toJson(message));
    }
}
