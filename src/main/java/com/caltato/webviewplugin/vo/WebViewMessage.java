package com.caltato.webviewplugin.vo;

/**
 * The JSON envelope of every request and event: the scheme names the call or event, callback is
 * the sender's id for it, data its payload, extra a second payload and error the failure text.
 */
public class WebViewMessage {
    public String scheme;
    public int callback;
    public String data;
    public String extra;
    public String error;
}
