/*
 * Stand-in for the communicator library's receiver interface (outside code that can't be had
 * here): what a plug-in registers for its domain to take the game's requests.
 */
package com.caltato.communicator.Interface;

import com.caltato.communicator.vo.GpmCommunicatorMessage;

public interface GpmCommunicatorReceiver {
    void onRequestMessageAsync(GpmCommunicatorMessage message);

    GpmCommunicatorMessage onRequestMessageSync(GpmCommunicatorMessage message);
}
