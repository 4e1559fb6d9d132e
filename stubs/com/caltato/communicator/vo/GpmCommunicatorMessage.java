/*
 * Stand-in for the communicator library's message (outside code that can't be had here): the
 * domain that routes it, its data and an extra text.
 */
package com.caltato.communicator.vo;

public class GpmCommunicatorMessage {
    public String domain;
    public String data;
    public String extra;

    public GpmCommunicatorMessage(String domain, String data, String extra) {
        this.domain = domain;
        this.data = data;
        this.extra = extra;
    }
}
