/*
 * Opens a single web view over an activity's content from a URL, a local file or an HTML string,
 * and lets callers move, resize, navigate and script it until it is closed. Each show builds a
 * WebViewFragment, gives it the configuration, scheme list, listener and load step, records it in
 * the fragment field and adds it synchronously. Close clears that field and then removes the
 * fragment. Every other call acts on that field: it answers 0 or false, or does nothing, while the
 * field is null. Work on views is posted through runOnUiThread, which runs at once when the caller
 * is already on the UI thread.
 */
@file:Suppress("DEPRECATION")

package com.caltato.webview

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import com.caltato.webview.internal.WebViewFragment
import java.io.File

/**
 * Shows one web view at a time, as a [WebViewFragment] over the activity's content, and acts on
 * the open one. Work on views runs on the activity's UI thread. The getters read the open view's
 * frame in pixels, and answer 0 or false when none is open.
 */
object GpmWebView {
    /**
     * Null exactly while no view is open. A successful show sets it and close clears it, so a
     * second show is refused until then.
     */
    private var fragment: WebViewFragment? = null

    @JvmStatic
    fun showUrl(activity: Activity, url: String, configuration: GpmWebViewConfiguration,
                schemeList: List<String>?, listener: GpmWebViewListener?) =
        show(activity, configuration, schemeList, listener) { it.loadUrl(url) }

    @JvmStatic
    fun showHtmlFile(activity: Activity, filePath: String, configuration: GpmWebViewConfiguration,
                     schemeList: List<String>?, listener: GpmWebViewListener?) =
        show(activity, configuration, schemeList, listener) { it.loadUrl(Uri.fromFile(File(filePath)).toString()) }

    @JvmStatic
    fun showHtmlString(activity: Activity, html: String, configuration: GpmWebViewConfiguration,
                       schemeList: List<String>?, listener: GpmWebViewListener?) =
        show(activity, configuration, schemeList, listener) {
            // No base URL is given, so relative links in the HTML have no page to resolve against.
            it.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }

    private fun show(activity: Activity, configuration: GpmWebViewConfiguration, schemeList: List<String>?,
                     listener: GpmWebViewListener?, load: (WebView) -> Unit) = activity.runOnUiThread {
        if (fragment != null) {
            // The open view stays as it is and the new load step never runs; only this error
            // reaches the new listener.
            listener?.onOpenEvent(GpmWebViewException("A web view is already open"))
        } else {
            val newFragment = WebViewFragment()
            newFragment.arguments = Bundle().apply { putSerializable(WebViewFragment.CONFIGURATION, configuration) }
            newFragment.schemeList = schemeList
            newFragment.listener = listener
            newFragment.load = load
            // Recorded before the commit, so this fragment is already the open one while its view
            // is being created.
            fragment = newFragment
            // commitNow creates the fragment's view and runs its load step before returning, so
            // the frame setters below find a view to change.
            activity.fragmentManager.beginTransaction().add(android.R.id.content, newFragment).commitNow()
            // Only popups take the configured frame. setMargins sets all four margins, so when
            // both groups are given it replaces the left and top that setPosition set.
            if (configuration.style == GpmWebViewStyle.POPUP) {
                if (configuration.hasPosition) {
                    setPosition(activity, configuration.positionX, configuration.positionY)
                }
                if (configuration.hasSize) {
                    setSize(activity, configuration.sizeWidth, configuration.sizeHeight)
                }
                if (configuration.hasMargins) {
                    setMargins(activity, configuration.marginsLeft, configuration.marginsTop,
                        configuration.marginsRight, configuration.marginsBottom)
                }
            }
            // The setters called above ran at once on this UI thread, so success is reported only
            // after the frame has taken effect.
            listener?.onOpenEvent(null)
        }
    }

    @JvmStatic
    fun close(activity: Activity) = activity.runOnUiThread {
        fragment?.let {
            // Cleared before removal, so isActive answers false and a new show can start, even
            // from the close event's handler.
            fragment = null
            activity.fragmentManager.beginTransaction().remove(it).commitNow()
            // The listener comes from the removed fragment, so the close event goes to the
            // listener given when that view was shown.
            it.listener?.onCloseEvent(null)
        }
    }

    @JvmStatic
    fun setPosition(activity: Activity, x: Int, y: Int) = changeFrame(activity) {
        leftMargin = x
        topMargin = y
    }

    @JvmStatic
    fun setSize(activity: Activity, width: Int, height: Int) = changeFrame(activity) {
        this.width = width
        this.height = height
    }

    @JvmStatic
    fun setMargins(activity: Activity, left: Int, top: Int, right: Int, bottom: Int) = changeFrame(activity) {
        setMargins(left, top, right, bottom)
    }

    private fun changeFrame(activity: Activity, change: ViewGroup.MarginLayoutParams.() -> Unit) = activity.runOnUiThread {
        // The view's layout params must be MarginLayoutParams or the cast throws. Assigning them
        // back makes the change take effect. With no open view, nothing happens.
        fragment?.view?.let { it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply(change) }
    }

    /**
     * The getters read the view directly on the calling thread rather than posting. Left and top
     * are the view's offsets in its parent after layout.
     */
    @JvmStatic
    fun getX() = fragment?.view?.left ?: 0

    @JvmStatic
    fun getY() = fragment?.view?.top ?: 0

    @JvmStatic
    fun getWidth() = fragment?.view?.width ?: 0

    @JvmStatic
    fun getHeight() = fragment?.view?.height ?: 0

    @JvmStatic
    fun isActive() = fragment != null

    @JvmStatic
    fun canGoBack() = fragment?.webView?.canGoBack() ?: false

    @JvmStatic
    fun canGoForward() = fragment?.webView?.canGoForward() ?: false

    @JvmStatic
    fun goBack() = onWebView { it.goBack() }

    @JvmStatic
    fun goForward() = onWebView { it.goForward() }

    @JvmStatic
    fun executeJavaScript(activity: Activity, script: String) = activity.runOnUiThread {
        // The result callback is null, so the script's value is dropped.
        fragment?.webView?.evaluateJavascript(script, null)
    }

    private fun onWebView(action: (WebView) -> Unit) {
        val open = fragment ?: return
        // Posted through the open fragment's own activity. It does nothing once the web view
        // reference has been released by onDestroyView.
        open.activity.runOnUiThread { open.webView?.let(action) }
    }
}
