/*
 * Tests the web view plug-in end to end under Robolectric. Each request is a WebViewMessage
 * wrapped in a GPM_WEBVIEW communicator message, and each event the plug-in sends back is read
 * from UnityPlayer.receivedMessages and unwrapped again. Async requests go through request, which
 * then idles the main looper, and sync ones go through ask, which returns the reply's data text.
 * GpmWebView keeps the open view in a static field, so each test starts with a fresh activity and
 * plug-in and closes any view afterwards. The show helper fixes the callback ids and scheme list
 * that the event checks expect.
 */
package com.caltato.webviewplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caltato.communicator.GpmCommunicatorPlugin;
import com.caltato.communicator.vo.GpmCommunicatorMessage;
import com.caltato.webviewplugin.vo.WebViewMessage;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Drives the plug-in as Unity does: requests through the communicator, events read back from UnityPlayer. */
@RunWith(RobolectricTestRunner.class)
public class GpmWebViewPluginTest {
    private static final Gson GSON = new Gson();
    /**
     * Scheme names are the request types the plug-in routes on; these three recur across tests.
     */
    private static final String SHOW_URL = "gpmwebview://showUrl";
    private static final String CLOSE = "gpmwebview://close";
    private static final String IS_ACTIVE = "gpmwebview://isActive";
    /**
     * Also the base for history entries such as PAGE + "a" and PAGE + "b".
     */
    private static final String PAGE = "https://example.com/";

    private Activity activity;

    @Before
    public void startUnity() {
        // setup() drives the activity to resumed, so its content container exists for the
        // fragment.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // The message list is static and outlives each test, so it is emptied to make event
        // indexes start at 0.
        UnityPlayer.receivedMessages.clear();
        // Requests sent after this are expected to reach the plug-in under the GPM_WEBVIEW domain.
        new GpmWebViewPlugin();
    }

    @After
    public void closeWebView() {
        // The open view would otherwise stay in GpmWebView's static field, and the next test's
        // show would be refused as already open. The tests that close a view, or never open one,
        // expect this request to do nothing.
        request(CLOSE, null);
    }

    @Test
    public void showUrlLoadsThePage() {
        show(SHOW_URL, PAGE, "");
        // Robolectric's shadow records the last URL given to loadUrl.
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void showHtmlFileLoadsTheFile() throws Exception {
        File file = File.createTempFile("page", ".html");
        show("gpmwebview://showHtmlFile", file.getPath(), "");
        assertEquals("file://" + file.getPath(), shadowOf(webView()).getLastLoadedUrl());
        assertTrue(webView().getSettings().getAllowFileAccess());
    }

    @Test
    public void showHtmlStringLoadsTheText() {
        show("gpmwebview://showHtmlString", "<p>Hello</p>", "");
        // Checks that the HTML was passed as text/html data rather than loaded as a URL.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView()).getLastLoadDataWithBaseURL();
        assertEquals("<p>Hello</p>", loaded.data);
        assertEquals("text/html", loaded.mimeType);
    }

    @Test
    public void openCallbackAnswersTheRequestAndASecondShowFails() {
        show(SHOW_URL, PAGE, "");
        // The open event answers the request itself: it carries the request's callback id 1, set
        // by message(), and no error.
        WebViewMessage opened = events().get(0);
        assertEquals("gpmwebview://callback", opened.scheme);
        assertEquals(1, opened.callback);
        assertNull(opened.error);

        show(SHOW_URL, "https://example.org/", "");
        // The refused show still answers with a second event, now carrying an error, and the first
        // page stays loaded.
        assertEquals(2, events().size());
        assertNotNull(events().get(1).error);
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void colourThatCannotBeParsedStopsTheShow() {
        // The parse failure escapes the request call itself, and no view opens and no event is
        // sent.
        assertThrows(IllegalArgumentException.class, () -> request(SHOW_URL,
                "{\"data\":\"" + PAGE + "\",\"configuration\":{\"navigationBarColor\":\"bluish\"}}"));
        assertEquals("false", ask(IS_ACTIVE));
        assertTrue(events().isEmpty());
    }

    @Test
    public void navigationBarFollowsTheConfigurationAndWalksTheHistory() {
        show(SHOW_URL, PAGE, ",\"isNavigationBarVisible\":true,\"title\":\"Shop\","
                + "\"isBackButtonVisible\":true,\"isForwardButtonVisible\":true");
        View bar = activity.findViewById(R.id.navigation_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Red comes from the "#FF0000" that show() puts in every configuration.
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forward_button).getVisibility());

        // After two pushes the history is [a, b] with b current, so Back moves to a and Forward
        // returns to b.
        shadowOf(webView()).pushEntryToHistory(PAGE + "a");
        shadowOf(webView()).pushEntryToHistory(PAGE + "b");
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(PAGE + "a", webView().getUrl());
        activity.findViewById(R.id.forward_button).performClick();
        assertEquals(PAGE + "b", webView().getUrl());
    }

    @Test
    public void navigationBarAndButtonsHideByTheirFlags() {
        show(SHOW_URL, PAGE, ",\"isNavigationBarVisible\":false,\"isBackButtonVisible\":false");
        assertEquals(View.GONE, activity.findViewById(R.id.navigation_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back_button).getVisibility());
        // The forward flag is not given here, and the test expects that button hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.forward_button).getVisibility());
    }

    @Test
    public void closeRequestRemovesTheViewAndSendsCloseCallback() {
        show(SHOW_URL, PAGE, "");
        request(CLOSE, null);
        // webView() finds nothing once the fragment's view has been removed.
        assertNull(webView());
        WebViewMessage closed = lastEvent();
        assertEquals("gpmwebview://closeCallback", closed.scheme);
        // The close event carries the close id 12 set at show, not the close request's id 1, and
        // its extra is "14".
        assertEquals(12, closed.callback);
        assertEquals("14", closed.extra);
    }

    @Test
    public void closeButtonClosesLikeTheRequest() {
        show(SHOW_URL, PAGE, "");
        activity.findViewById(R.id.close_button).performClick();
        assertNull(webView());
        assertEquals("gpmwebview://closeCallback", lastEvent().scheme);
        // The button must clear the open state just as the close request does.
        assertEquals("false", ask(IS_ACTIVE));
    }

    @Test
    public void pageLoadSendsTheUrl() {
        show(SHOW_URL, PAGE, "");
        // Calls the installed client directly, standing in for the engine finishing a page.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), PAGE);
        WebViewMessage loaded = lastEvent();
        assertEquals("gpmwebview://pageLoadCallback", loaded.scheme);
        // 13 is the page-load id that show() registers.
        assertEquals(13, loaded.callback);
        assertEquals(PAGE, loaded.data);
    }

    @Test
    public void listedSchemeIsReportedInsteadOfLoadedAndOthersLoad() {
        show(SHOW_URL, PAGE, "");
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // "game" is in the listed schemes, so the client claims the navigation and reports it with
        // the scheme-event id 14.
        assertTrue(client.shouldOverrideUrlLoading(webView(), navigation("game://reward?id=7")));
        WebViewMessage event = lastEvent();
        assertEquals("gpmwebview://schemeEvent", event.scheme);
        assertEquals(14, event.callback);
        assertEquals("game://reward?id=7", event.data);

        int count = events().size();
        // An https link is not listed, so it is left to load and no event is added.
        assertFalse(client.shouldOverrideUrlLoading(webView(), navigation(PAGE + "next")));
        assertEquals(count, events().size());
    }

    @Test
    public void popupTakesItsFrameAtOpenAndTheSettersMoveIt() {
        // Style 1 is the second constant, POPUP, so the position and size groups apply when the
        // view opens.
        show(SHOW_URL, PAGE, ",\"style\":1,\"hasPosition\":true,\"positionX\":10,\"positionY\":20,"
                + "\"hasSize\":true,\"sizeWidth\":200,\"sizeHeight\":150");
        assertFrame(10, 20, 200, 150);
        request("gpmwebview://setPosition", "{\"x\":5,\"y\":6}");
        request("gpmwebview://setSize", "{\"width\":100,\"height\":80}");
        // The setters replace the frame taken at open: from (10, 20, 200×150) to (5, 6, 100×80).
        assertFrame(5, 6, 100, 80);
    }

    @Test
    public void fullscreenSkipsTheFrameGroupsAndMarginsInsetIt() {
        // Style 0 is FULLSCREEN, so the position group is ignored and the view fills the content
        // area.
        show(SHOW_URL, PAGE, ",\"style\":0,\"hasPosition\":true,\"positionX\":10,\"positionY\":20");
        View content = activity.findViewById(android.R.id.content);
        assertFrame(0, 0, content.getWidth(), content.getHeight());
        request("gpmwebview://setMargins", "{\"left\":1,\"top\":2,\"right\":3,\"bottom\":4}");
        // Margins inset the full frame: with left 1 and right 3 the width loses 4, and with top 2
        // and bottom 4 the height loses 6.
        assertFrame(1, 2, content.getWidth() - 4, content.getHeight() - 6);
    }

    @Test
    public void isActiveTellsWhetherAViewIsOpen() {
        assertEquals("false", ask(IS_ACTIVE));
        show(SHOW_URL, PAGE, "");
        assertEquals("true", ask(IS_ACTIVE));
        request(CLOSE, null);
        assertEquals("false", ask(IS_ACTIVE));
    }

    @Test
    public void historyIsAnsweredAndWalked() {
        show(SHOW_URL, PAGE, "");
        request("gpmwebview://goBack", null);
        // With no history, the test expects no goBack call to reach the view.
        assertEquals(0, shadowOf(webView()).getGoBackInvocations());
        assertEquals("false", ask("gpmwebview://canGoBack"));

        shadowOf(webView()).pushEntryToHistory(PAGE + "a");
        shadowOf(webView()).pushEntryToHistory(PAGE + "b");
        assertEquals("true", ask("gpmwebview://canGoBack"));
        request("gpmwebview://goBack", null);
        assertEquals(PAGE + "a", webView().getUrl());
        assertEquals("true", ask("gpmwebview://canGoForward"));
        request("gpmwebview://goForward", null);
        assertEquals(PAGE + "b", webView().getUrl());
        // After moving forward to b there is nothing further ahead.
        assertEquals("false", ask("gpmwebview://canGoForward"));
    }

    @Test
    public void executeJavaScriptRunsTheScriptInThePage() {
        show(SHOW_URL, PAGE, "");
        request("gpmwebview://executeJavaScript", "{\"script\":\"document.title\"}");
        // The shadow records the last script passed to evaluateJavascript.
        assertEquals("document.title", shadowOf(webView()).getLastEvaluatedJavascript());
        assertTrue(webView().getSettings().getJavaScriptEnabled());
    }

    @Test
    public void configurationClearsCookiesAndCacheAndSetsTheUserAgent() {
        CookieManager.getInstance().setCookie(PAGE, "session=1");
        show(SHOW_URL, PAGE, ",\"isClearCookie\":true,\"isClearCache\":true,\"userAgentString\":\"Game/1.0\"");
        // Clearing runs while the view is created, so the cookie set before the show is gone once
        // the show returns.
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        assertTrue(shadowOf(webView()).wasClearCacheCalled());
        assertEquals("Game/1.0", webView().getSettings().getUserAgentString());
    }

    @Test
    public void newWindowOpensInAPopupWithItsOwnButtons() {
        show(SHOW_URL, PAGE, ",\"supportMultipleWindows\":true");
        assertTrue(webView().getSettings().supportMultipleWindows());
        // The transport is filled by onCreateWindow, and the message targets the main looper so
        // that sendToTarget has a handler.
        WebView.WebViewTransport transport = webView().new WebViewTransport();
        Message created = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(webView()).getWebChromeClient().onCreateWindow(webView(), false, true, created));
        WebView window = transport.getWebView();
        // The new WebView sits inside the popup layout, whose root was added over the main view.
        View popup = (View) window.getParent();
        assertTrue(popup.isShown());

        shadowOf(window).pushEntryToHistory(PAGE + "a");
        shadowOf(window).pushEntryToHistory(PAGE + "b");
        popup.findViewById(R.id.back_button).performClick();
        assertEquals(PAGE + "a", window.getUrl());
        // Closing the popup removes only it; the main view stays open.
        popup.findViewById(R.id.close_button).performClick();
        assertFalse(popup.isShown());
        assertEquals("true", ask(IS_ACTIVE));
    }

    @Test
    public void setFileDownloadPathChangesNothing() {
        show(SHOW_URL, PAGE, "");
        // The only event is still the open one, and the view stays open.
        request("gpmwebview://setFileDownloadPath", "{\"path\":\"/sdcard\"}");
        assertEquals(1, events().size());
        assertEquals("true", ask(IS_ACTIVE));
    }

    @Test
    public void unknownSchemesAreIgnoredAndSyncOnesAnswerNull() {
        request("gpmwebview://unknown", null);
        // Sync requests with an unknown scheme, or with one handled only asynchronously such as
        // showUrl, answer with no data.
        assertNull(ask("gpmwebview://unknown"));
        assertNull(ask(SHOW_URL));
        assertTrue(events().isEmpty());
        assertEquals("false", ask(IS_ACTIVE));
    }

    /** Opens a view with callback ids 12 (close), 13 (page load) and 14 (scheme), listing "game". */
    private void show(String scheme, String data, String configuration) {
        // Every show registers close 12, page load 13 and scheme event 14, lists "game" and sets a
        // red bar; the configuration argument is appended inside the braces, so it starts with a
        // comma.
        request(scheme, "{\"closeCallback\":12,\"pageLoadCallback\":13,\"schemeEvent\":14,\"schemeList\":[\"game\"],"
                + "\"data\":" + GSON.toJson(data) + ",\"configuration\":{\"navigationBarColor\":\"#FF0000\""
                + configuration + "}}");
    }

    private void request(String scheme, String data) {
        // The request returns once the plug-in has taken it; idling then runs whatever it posted
        // to the main looper before the test checks.
        GpmCommunicatorPlugin.requestMessageAsync(message(scheme, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String ask(String scheme) {
        GpmCommunicatorMessage reply = GpmCommunicatorPlugin.requestMessageSync(message(scheme, null));
        // A missing reply becomes null, which the tests compare against directly.
        return reply == null ? null : reply.data;
    }

    private static GpmCommunicatorMessage message(String scheme, String data) {
        WebViewMessage message = new WebViewMessage();
        message.scheme = scheme;
        // Every request carries id 1, which is why the open event's callback is 1.
        message.callback = 1;
        message.data = data;
        return new GpmCommunicatorMessage("GPM_WEBVIEW", GSON.toJson(message), "");
    }

    private List<WebViewMessage> events() {
        List<WebViewMessage> events = new ArrayList<>();
        for (String json : UnityPlayer.receivedMessages) {
            // Each stored message is the JSON of a communicator message whose data is itself
            // WebViewMessage JSON, so it is decoded twice.
            events.add(GSON.fromJson(GSON.fromJson(json, GpmCommunicatorMessage.class).data, WebViewMessage.class));
        }
        return events;
    }

    private WebViewMessage lastEvent() {
        List<WebViewMessage> events = events();
        // Fails with an index error when no event was sent.
        return events.get(events.size() - 1);
    }

    private WebView webView() {
        // Null when no web view is in the activity's hierarchy, as after a close.
        return activity.findViewById(R.id.webview);
    }

    private void assertFrame(int x, int y, int width, int height) {
        // ask returns strings, so both sides are compared as list text: for example "[10, 20, 200,
        // 150]" on each side.
        assertEquals(List.of(x, y, width, height).toString(), List.of(ask("gpmwebview://getX"), ask("gpmwebview://getY"),
                ask("gpmwebview://getWidth"), ask("gpmwebview://getHeight")).toString());
    }

    /** A main-frame navigation to url, as the engine hands it to the client. */
    private static WebResourceRequest navigation(String url) {
        // The proxy answers getUrl with the parsed URL and returns null for every other method, so
        // it fits only clients that read just the URL.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
