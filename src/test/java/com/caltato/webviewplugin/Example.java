package com.caltato.webviewplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.caltato.communicator.GpmCommunicatorPlugin;
import com.caltato.communicator.vo.GpmCommunicatorMessage;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: does Unity's part, with Robolectric as the Android host. It starts an activity,
 * sets it as UnityPlayer.currentActivity, creates the plug-in as Unity does, then sends each line
 * of the request file named by -Drequests through the communicator ("async" or "sync", a space,
 * then the WebViewMessage JSON) and prints each sync reply and each event sent back to the game.
 * It is not part of the test run: see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new GpmWebViewPlugin();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] request = line.split(" ", 2);
            GpmCommunicatorMessage message = new GpmCommunicatorMessage("GPM_WEBVIEW", request[1], "");
            System.out.println("> " + line);
            if (request[0].equals("sync")) {
                GpmCommunicatorMessage reply = GpmCommunicatorPlugin.requestMessageSync(message);
                System.out.println("reply: " + (reply == null ? null : reply.data));
            } else {
                GpmCommunicatorPlugin.requestMessageAsync(message);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : UnityPlayer.receivedMessages) {
                System.out.println("event: " + new Gson().fromJson(event, GpmCommunicatorMessage.class).data);
            }
            UnityPlayer.receivedMessages.clear();
        }
    }
}
