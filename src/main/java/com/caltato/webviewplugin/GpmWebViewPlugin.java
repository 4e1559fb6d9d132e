/*
 * Bridges a Unity game to the native web view: JSON requests arrive through the communicator under
 * one domain and become static GpmWebView calls. The constructor registers a receiver that sends
 * asynchronous requests to onAsyncMessage and synchronous ones to onSyncMessage. Both parse the
 * envelope into a WebViewMessage and switch on its scheme string. The three show methods decode a
 * second JSON payload from the envelope's data field, build a GpmWebViewConfiguration from it, and
 * open the view with a listener. That listener reports open, close, page-load and scheme events
 * back as response messages tagged with the caller's callback ids.
 */
package com.caltato.webviewplugin;

import android.graphics.Color;

import com.google.gson.Gson;
import com.caltato.communicator.GpmCommunicatorPlugin;
import com.caltato.communicator.Interface.GpmCommunicatorReceiver;
import com.caltato.communicator.vo.GpmCommunicatorMessage;
import com.caltato.webview.GpmWebView;
import com.caltato.webview.GpmWebViewConfiguration;
import com.caltato.webview.GpmWebViewException;
import com.caltato.webview.GpmWebViewListener;
import com.caltato.webview.GpmWebViewStyle;
import com.caltato.webviewplugin.vo.WebViewMessage;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Keeps no web view state of its own; apart from the domain name, every request reads fresh JSON
 * and reaches the view only through static GpmWebView methods.
 */
public class GpmWebViewPlugin {
    /**
     * JSON payload for the three show requests, nested as a string inside the envelope's data
     * field. Gson fills it by matching field names, so the sending side must use exactly these
     * keys.
     */
    private class ShowWebView {
        /**
         * The open event reads the callback id from the envelope, not from this field. The close,
         * page-load and scheme-event ids below are read by the listener and echoed back so the
         * sender can match each event to its handler.
         */
        public int callback = -1;
        public int closeCallback = -1;
        public int pageLoadCallback = -1;
        public int schemeEvent = -1;
        /**
         * Each show method dereferences this without a null check, so a payload without a
         * configuration object throws NullPointerException before any view is opened.
         */
        public Configuration configuration;
        /**
         * Passed as the content argument of whichever GpmWebView show call reads this payload.
         */
        public String data;
        /**
         * Handed unchanged to the GpmWebView show call together with the listener.
         */
        public List<String> schemeList;
    }

    /**
     * Mirrors the GpmWebViewConfiguration builder one field to one setter, and every field is
     * copied in each show method.
     */
    private class Configuration {
        /**
         * Ordinal into GpmWebViewStyle.values(): 0 picks the first constant, and a number at or
         * above the constant count throws ArrayIndexOutOfBoundsException.
         */
        public int style;
        public boolean isClearCookie;
        public boolean isClearCache;
        public boolean isNavigationBarVisible;
        /**
         * Parsed with Color.parseColor, which accepts forms such as "#RRGGBB" or "#AARRGGBB". For
         * example, "#FF0000" becomes opaque red 0xFFFF0000, while an unrecognised string throws
         * IllegalArgumentException before the view opens.
         */
        public String navigationBarColor;
        public String title;
        public boolean isBackButtonVisible;
        public boolean isForwardButtonVisible;
        public boolean supportMultipleWindows;
        public String userAgentString;
        /**
         * Each has-flag travels with its values, and the values are forwarded to the builder even
         * when the flag is false.
         */
        public boolean hasPosition;
        public int positionX;
        public int positionY;
        public boolean hasSize;
        public int sizeWidth;
        public int sizeHeight;
        public boolean hasMargins;
        public int marginsLeft;
        public int marginsTop;
        public int marginsRight;
        public int marginsBottom;
    }
    
    /**
     * Payload for executeJavaScript; only the script key is read.
     */
    private class ExecuteJavaScript {
        public String script;
    }
    
    /**
     * Payload for setPosition. For example, {"x":10,"y":20} passes 10 and 20, and a missing key
     * leaves that int at 0.
     */
    private class Position {
        public int x;
        public int y;
    }
    
    /**
     * Payload for setSize, read as {"width":...,"height":...}.
     */
    private class Size {
        public int width;
        public int height;
    }
    
    /**
     * Payload for setMargins, read as {"left":...,"top":...,"right":...,"bottom":...}.
     */
    private class Margins {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
    
    /**
     * Schemes stamped on outgoing event messages so the receiver can tell the four event kinds
     * apart.
     */
    private class CallbackScheme {
        public static final String CALLBACK = "gpmwebview://callback";
        public static final String CLOSE_CALLBACK = "gpmwebview://closeCallback";
        public static final String PAGE_LOAD_CALLBACK = "gpmwebview://pageLoadCallback";
        public static final String SCHEME_EVENT_CALLBACK = "gpmwebview://schemeEvent";
    }
    
    /**
     * Request schemes matched by the two switches. Query schemes appear only in onSyncMessage and
     * action schemes only in onAsyncMessage, so a request sent on the wrong path either does
     * nothing or gets null back.
     */
    private class ApiScheme {
        public static final String SHOW_URL = "gpmwebview://showUrl";
        public static final String SHOW_HTML_FILE = "gpmwebview://showHtmlFile";
        public static final String SHOW_HTML_STRING = "gpmwebview://showHtmlString";
        public static final String CLOSE = "gpmwebview://close";
        public static final String SET_POSITION = "gpmwebview://setPosition";
        public static final String GET_X = "gpmwebview://getX";
        public static final String GET_Y = "gpmwebview://getY";
        public static final String SET_SIZE = "gpmwebview://setSize";
        public static final String GET_WIDTH = "gpmwebview://getWidth";
        public static final String GET_HEIGHT = "gpmwebview://getHeight";
        public static final String SET_MARGINS = "gpmwebview://setMargins";
        public static final String IS_ACTIVE = "gpmwebview://isActive";
        public static final String SET_FILE_DOWNLOAD_PATH = "gpmwebview://setFileDownloadPath";
        public static final String CAN_GO_BACK = "gpmwebview://canGoBack";
        public static final String GO_BACK = "gpmwebview://goBack";
        public static final String CAN_GO_FORWARD = "gpmwebview://canGoForward";
        public static final String GO_FORWARD = "gpmwebview://goForward";
        public static final String EXECUTE_JAVASCRIPT = "gpmwebview://executeJavaScript";
    }
    
    /**
     * Used both to register the receiver and as the domain of every outgoing message, including
     * replies to synchronous queries.
     */
    private final String DOMAIN = "GPM_WEBVIEW";
    
    public GpmWebViewPlugin() {
        // The anonymous receiver only forwards; all parsing happens in the two dispatch methods.
        GpmCommunicatorPlugin.addReceiver(DOMAIN, new GpmCommunicatorReceiver() {
            public void onRequestMessageAsync(GpmCommunicatorMessage message) {
                onAsyncMessage(message);
            }
                    
            public GpmCommunicatorMessage onRequestMessageSync(GpmCommunicatorMessage message) {
                return onSyncMessage(message);
            }
        });
    }
    
    /**
     * Returns nothing. Results of show calls come back later as separate response messages from
     * the listener, not from this call.
     */
    public void onAsyncMessage(GpmCommunicatorMessage message) {
        // A new Gson is made per call. If message.data is null, fromJson returns null, and the
        // switch below then throws NullPointerException, as it also does when the scheme field is
        // missing.
        WebViewMessage webViewMessage = new Gson().fromJson(message.data, WebViewMessage.class);

        // The String switch compares with equals. An unrecognised scheme matches no case and is
        // ignored without any reply.
        switch (webViewMessage.scheme) {
            case ApiScheme.SHOW_URL:
                showUrl(webViewMessage);
                break;
            case ApiScheme.SHOW_HTML_FILE:
                showHtmlFile(webViewMessage);
                break;
            case ApiScheme.SHOW_HTML_STRING:
                showHtmlString(webViewMessage);
                break;
            case ApiScheme.CLOSE:
                close();
                break;
            case ApiScheme.SET_POSITION:
                setPosition(webViewMessage);
                break;
            case ApiScheme.SET_SIZE:
                setSize(webViewMessage);
                break;
            case ApiScheme.SET_MARGINS:
                setMargins(webViewMessage);
                break;
            case ApiScheme.SET_FILE_DOWNLOAD_PATH:
                setFileDownloadPath();
                break;
            case ApiScheme.GO_BACK:
                goBack();
                break;
            case ApiScheme.GO_FORWARD:
                goForward();
                break;
            case ApiScheme.EXECUTE_JAVASCRIPT:
                executeJavaScript(webViewMessage);
                break;
        }
    }

    /**
     * Must answer at once. Any scheme not listed here, including every action scheme, leaves
     * response null, and null is returned to the communicator.
     */
    public GpmCommunicatorMessage onSyncMessage(GpmCommunicatorMessage message) {
        GpmCommunicatorMessage response = null;
        // Parsed the same way as the async path, with the same NullPointerException when data or
        // its scheme is absent.
        WebViewMessage webViewMessage = new Gson().fromJson(message.data, WebViewMessage.class);

        switch (webViewMessage.scheme) {
            case ApiScheme.GET_X:
                // Example: if GpmWebView.getX() returns 120, the reply's data is the string "120".
                response = getIntegerMessage(GpmWebView.getX());
                break;
            case ApiScheme.GET_Y:
                response = getIntegerMessage(GpmWebView.getY());
                break;
            case ApiScheme.GET_WIDTH:
                response = getIntegerMessage(GpmWebView.getWidth());
                break;
            case ApiScheme.GET_HEIGHT:
                response = getIntegerMessage(GpmWebView.getHeight());
                break;
            case ApiScheme.IS_ACTIVE:
                // Boolean results travel as the strings "true" or "false".
                response = getBooleanMessage(GpmWebView.isActive());
                break;
            case ApiScheme.CAN_GO_BACK:
                response = getBooleanMessage(GpmWebView.canGoBack());
                break;
            case ApiScheme.CAN_GO_FORWARD:
                response = getBooleanMessage(GpmWebView.canGoForward());
                break;
        }

        return response;
    }

    /**
     * Decodes the nested payload, builds the configuration and opens the URL. If the style index,
     * the colour string or a missing configuration throws first, the show call never runs, so this
     * code sends no callback message.
     */
    public void showUrl(WebViewMessage webViewMessage) {
        // webViewMessage.data is itself a JSON string and must be parsed a second time into the
        // show payload.
        ShowWebView showWebView = new Gson().fromJson(webViewMessage.data, ShowWebView.class);
        
        // Any new Configuration field must be added here and to the identical chains in
        // showHtmlFile and showHtmlString.
        GpmWebViewConfiguration configuration = new GpmWebViewConfiguration.Builder()
                .style(GpmWebViewStyle.values()[showWebView.configuration.style])
                .isClearCookie(showWebView.configuration.isClearCookie)
                .isClearCache(showWebView.configuration.isClearCache)
                .isNavigationBarVisible(showWebView.configuration.isNavigationBarVisible)
                .navigationBarColor(Color.parseColor(showWebView.configuration.navigationBarColor))
                .title(showWebView.configuration.title)
                .isBackButtonVisible(showWebView.configuration.isBackButtonVisible)
                .isForwardButtonVisible(showWebView.configuration.isForwardButtonVisible)
                .supportMultipleWindows(showWebView.configuration.supportMultipleWindows)
                .userAgentString(showWebView.configuration.userAgentString)
                .hasPosition(showWebView.configuration.hasPosition)
                .positionX(showWebView.configuration.positionX)
                .positionY(showWebView.configuration.positionY)
                .hasSize(showWebView.configuration.hasSize)
                .sizeWidth(showWebView.configuration.sizeWidth)
                .sizeHeight(showWebView.configuration.sizeHeight)
                .hasMargins(showWebView.configuration.hasMargins)
                .marginsLeft(showWebView.configuration.marginsLeft)
                .marginsTop(showWebView.configuration.marginsTop)
                .marginsRight(showWebView.configuration.marginsRight)
                .marginsBottom(showWebView.configuration.marginsBottom)
                .build();

        // UnityPlayer.currentActivity supplies the host Activity. The listener captures both
        // webViewMessage and showWebView, so every later event carries the ids from this request.
        GpmWebView.showUrl(UnityPlayer.currentActivity, showWebView.data, configuration,
                           showWebView.schemeList, new GpmWebViewListener() {
            @Override
            public void onOpenEvent(GpmWebViewException error) {
                // Each event builds a fresh WebViewMessage, serialises it with Gson and wraps it
                // in a DOMAIN message sent as a response.
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CALLBACK;
                // The open event takes its id from the envelope, unlike the other three events,
                // which take theirs from the show payload.
                callbackMessage.callback = webViewMessage.callback;
                
                // Gson omits null fields by default, so a successful open serialises without an
                // error key.
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onCloseEvent(GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CLOSE_CALLBACK;
                callbackMessage.callback = showWebView.closeCallback;
                // Alongside the close callback id, extra carries the scheme-event id as a decimal
                // string; for example, 7 becomes "7".
                callbackMessage.extra = Integer.toString(showWebView.schemeEvent);
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onPageLoadEvent(String url) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.PAGE_LOAD_CALLBACK;
                callbackMessage.callback = showWebView.pageLoadCallback;
                // data carries the URL reported by the page-load event.
                callbackMessage.data = url;
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }

            @Override
            public void onSchemeEvent(String data, GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.SCHEME_EVENT_CALLBACK;
                // Routed with the scheme-event id; data is the string the view reported, and error
                // is filled only when one is given.
                callbackMessage.callback = showWebView.schemeEvent;
                callbackMessage.data = data;
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
        });
    }
    
    /**
     * Same flow as showUrl, except the content goes to GpmWebView.showHtmlFile; the listener
     * builds the same four kinds of event messages.
     */
    public void showHtmlFile(WebViewMessage webViewMessage) {
        ShowWebView showWebView = new Gson().fromJson(webViewMessage.data, ShowWebView.class);
        
        GpmWebViewConfiguration configuration = new GpmWebViewConfiguration.Builder()
                .style(GpmWebViewStyle.values()[showWebView.configuration.style])
                .isClearCookie(showWebView.configuration.isClearCookie)
                .isClearCache(showWebView.configuration.isClearCache)
                .isNavigationBarVisible(showWebView.configuration.isNavigationBarVisible)
                .navigationBarColor(Color.parseColor(showWebView.configuration.navigationBarColor))
                .title(showWebView.configuration.title)
                .isBackButtonVisible(showWebView.configuration.isBackButtonVisible)
                .isForwardButtonVisible(showWebView.configuration.isForwardButtonVisible)
                .supportMultipleWindows(showWebView.configuration.supportMultipleWindows)
                .userAgentString(showWebView.configuration.userAgentString)
                .hasPosition(showWebView.configuration.hasPosition)
                .positionX(showWebView.configuration.positionX)
                .positionY(showWebView.configuration.positionY)
                .hasSize(showWebView.configuration.hasSize)
                .sizeWidth(showWebView.configuration.sizeWidth)
                .sizeHeight(showWebView.configuration.sizeHeight)
                .hasMargins(showWebView.configuration.hasMargins)
                .marginsLeft(showWebView.configuration.marginsLeft)
                .marginsTop(showWebView.configuration.marginsTop)
                .marginsRight(showWebView.configuration.marginsRight)
                .marginsBottom(showWebView.configuration.marginsBottom)
                .build();

        // The listener captures this request's envelope and payload in the same way as in showUrl.
        GpmWebView.showHtmlFile(UnityPlayer.currentActivity, showWebView.data, configuration,
                           showWebView.schemeList, new GpmWebViewListener() {
            @Override
            public void onOpenEvent(GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CALLBACK;
                callbackMessage.callback = webViewMessage.callback;
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onCloseEvent(GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CLOSE_CALLBACK;
                callbackMessage.callback = showWebView.closeCallback;
                callbackMessage.extra = Integer.toString(showWebView.schemeEvent);
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onPageLoadEvent(String url) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.PAGE_LOAD_CALLBACK;
                callbackMessage.callback = showWebView.pageLoadCallback;
                callbackMessage.data = url;
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }

            @Override
            public void onSchemeEvent(String data, GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.SCHEME_EVENT_CALLBACK;
                callbackMessage.callback = showWebView.schemeEvent;
                callbackMessage.data = data;
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
        });
    }

    /**
     * Same flow as showUrl, with showWebView.data passed to GpmWebView.showHtmlString as the
     * content.
     */
    public void showHtmlString(WebViewMessage webViewMessage) {
        ShowWebView showWebView = new Gson().fromJson(webViewMessage.data, ShowWebView.class);
        
        GpmWebViewConfiguration configuration = new GpmWebViewConfiguration.Builder()
                .style(GpmWebViewStyle.values()[showWebView.configuration.style])
                .isClearCookie(showWebView.configuration.isClearCookie)
                .isClearCache(showWebView.configuration.isClearCache)
                .isNavigationBarVisible(showWebView.configuration.isNavigationBarVisible)
                .navigationBarColor(Color.parseColor(showWebView.configuration.navigationBarColor))
                .title(showWebView.configuration.title)
                .isBackButtonVisible(showWebView.configuration.isBackButtonVisible)
                .isForwardButtonVisible(showWebView.configuration.isForwardButtonVisible)
                .supportMultipleWindows(showWebView.configuration.supportMultipleWindows)
                .userAgentString(showWebView.configuration.userAgentString)
                .hasPosition(showWebView.configuration.hasPosition)
                .positionX(showWebView.configuration.positionX)
                .positionY(showWebView.configuration.positionY)
                .hasSize(showWebView.configuration.hasSize)
                .sizeWidth(showWebView.configuration.sizeWidth)
                .sizeHeight(showWebView.configuration.sizeHeight)
                .hasMargins(showWebView.configuration.hasMargins)
                .marginsLeft(showWebView.configuration.marginsLeft)
                .marginsTop(showWebView.configuration.marginsTop)
                .marginsRight(showWebView.configuration.marginsRight)
                .marginsBottom(showWebView.configuration.marginsBottom)
                .build();

        // The listener below matches the one in showUrl, so event messages look the same whichever
        // show method opened the view.
        GpmWebView.showHtmlString(UnityPlayer.currentActivity, showWebView.data, configuration,
                           showWebView.schemeList, new GpmWebViewListener() {
            @Override
            public void onOpenEvent(GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CALLBACK;
                callbackMessage.callback = webViewMessage.callback;
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onCloseEvent(GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.CLOSE_CALLBACK;
                callbackMessage.callback = showWebView.closeCallback;
                callbackMessage.extra = Integer.toString(showWebView.schemeEvent);
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
            
            @Override
            public void onPageLoadEvent(String url) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.PAGE_LOAD_CALLBACK;
                callbackMessage.callback = showWebView.pageLoadCallback;
                callbackMessage.data = url;
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }

            @Override
            public void onSchemeEvent(String data, GpmWebViewException error) {
                WebViewMessage callbackMessage = new WebViewMessage();
                
                callbackMessage.scheme = CallbackScheme.SCHEME_EVENT_CALLBACK;
                callbackMessage.callback = showWebView.schemeEvent;
                callbackMessage.data = data;
                
                if (error != null) {
                    callbackMessage.error = error.toString();
                }
                
                GpmCommunicatorPlugin.sendResponseMessage(new GpmCommunicatorMessage(DOMAIN,
                        new Gson().toJson(callbackMessage), ""));
            }
        });
    }
    
    /**
     * Passes the current Activity and does not check isActive first.
     */
    public void close() {
        GpmWebView.close(UnityPlayer.currentActivity);
    }
    
    /**
     * Coordinates are forwarded unchanged, for example {"x":10} gives x 10 and y 0.
     */
    public void setPosition(WebViewMessage webViewMessage) {
        Position position = new Gson().fromJson(webViewMessage.data, Position.class);
        
        GpmWebView.setPosition(UnityPlayer.currentActivity, position.x, position.y);
    }
    
    /**
     * Width and height are forwarded unchanged; a missing key is sent as 0.
     */
    public void setSize(WebViewMessage webViewMessage) {
        Size size = new Gson().fromJson(webViewMessage.data, Size.class);
        
        GpmWebView.setSize(UnityPlayer.currentActivity, size.width, size.height);
    }
    
    /**
     * Arguments are forwarded in left, top, right, bottom order, matching the Margins fields.
     */
    public void setMargins(WebViewMessage webViewMessage) {
        Margins margins = new Gson().fromJson(webViewMessage.data, Margins.class);

        GpmWebView.setMargins(UnityPlayer.currentActivity, margins.left, margins.top, margins.right, margins.bottom);
    }
    
    public void setFileDownloadPath() {
    }
    
    /**
     * Takes no Activity. A caller that wants to check first can send CAN_GO_BACK on the
     * synchronous path.
     */
    public void goBack() {
        GpmWebView.goBack();
    }
    
    /**
     * Takes no Activity. A caller that wants to check first can send CAN_GO_FORWARD on the
     * synchronous path.
     */
    public void goForward() {
        GpmWebView.goForward();
    }
    
    /**
     * The script string is passed unchanged; a payload without a script key passes null.
     */
    public void executeJavaScript(WebViewMessage webViewMessage) {
        ExecuteJavaScript executeJavaScript = new Gson().fromJson(webViewMessage.data, ExecuteJavaScript.class);
        
        GpmWebView.executeJavaScript(UnityPlayer.currentActivity, executeJavaScript.script);
    }
    
    /**
     * Wraps the value with Boolean.toString, so the data is exactly "true" or "false".
     */
    private GpmCommunicatorMessage getBooleanMessage(boolean b) {
        return new GpmCommunicatorMessage(DOMAIN, Boolean.toString(b), "");
    }

    /**
     * Wraps the value with Integer.toString; for example, -5 becomes "-5" and 0 becomes "0".
     */
    private GpmCommunicatorMessage getIntegerMessage(int i) {
        return new GpmCommunicatorMessage(DOMAIN, Integer.toString(i), "");
    }
}
