/*
 * Builds the view that GpmWebView shows: an inflated layout whose navigation bar, title and
 * buttons follow the configuration in the fragment's arguments, and whose WebView gets its
 * settings, clients and first load here. GpmWebView must set the arguments, listener, scheme list
 * and load step before adding the fragment, because onCreateView reads them all once. Finished
 * pages are reported to the listener, links with a listed scheme are reported instead of followed,
 * and new windows open as popups inside the same root. onDestroyView drops the view references
 * again.
 */
@file:Suppress("DEPRECATION")

package com.caltato.webview.internal

import android.app.Fragment
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.caltato.webview.GpmWebView
import com.caltato.webview.GpmWebViewConfiguration
import com.caltato.webview.GpmWebViewListener
import com.caltato.webviewplugin.R

/**
 * The view that GpmWebView shows: a navigation bar over a WebView, set up from the
 * [GpmWebViewConfiguration] in its arguments. GpmWebView hands in the listener, the scheme list
 * and what to load before the fragment is added.
 */
class WebViewFragment : Fragment() {
    /**
     * These four fields are null before onCreateView and again after onDestroyView. GpmWebView
     * reads webView through them.
     */
    var webView: WebView? = null
    var titleView: TextView? = null
    var backButton: View? = null
    var forwardButton: View? = null

    var listener: GpmWebViewListener? = null
    var schemeList: List<String>? = null
    /**
     * Run once at the end of onCreateView, after the clients are set, with the new WebView.
     */
    var load: ((WebView) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments must hold a configuration under CONFIGURATION; without one this cast fails and
        // no view is made.
        val configuration = arguments.getSerializable(CONFIGURATION) as GpmWebViewConfiguration
        // Not attached here, because the fragment manager adds the returned root to the content
        // container itself.
        val root = inflater.inflate(R.layout.fragment_web, container, false) as ViewGroup

        // The fields read below must be filled from the layout by this point. The web view one is
        // later dereferenced with !!, so the layout must contain it.
        WebViewFragmentWebViewProperty(this).set(root.findViewById(R.id.webview))
        WebViewFragmentTitleViewProperty(this).set(root.findViewById(R.id.title_view))
        WebViewFragmentBackButtonProperty(this).set(root.findViewById(R.id.back_button))
        WebViewFragmentForwardButtonProperty(this).set(root.findViewById(R.id.forward_button))

        val navigationBar = root.findViewById<View>(R.id.navigation_bar)!!
        // GONE rather than INVISIBLE, so a hidden bar also gives up its space.
        navigationBar.visibility = visibleIf(configuration.isNavigationBarVisible)
        navigationBar.setBackgroundColor(configuration.navigationBarColor)
        titleView?.text = configuration.title
        backButton?.visibility = visibleIf(configuration.isBackButtonVisible)
        backButton?.setOnClickListener { webView?.goBack() }
        forwardButton?.visibility = visibleIf(configuration.isForwardButtonVisible)
        forwardButton?.setOnClickListener { webView?.goForward() }
        // Closes through GpmWebView, so the button clears the open state, removes the fragment and
        // sends the close event just as a close request does.
        root.findViewById<View>(R.id.close_button)!!.setOnClickListener { GpmWebView.close(activity) }

        val webView = webView!!
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.setSupportMultipleWindows(configuration.supportMultipleWindows)
        // Both settings follow one flag, so onCreateWindow below is reached only when multiple
        // windows are configured.
        webView.settings.javaScriptCanOpenWindowsAutomatically = configuration.supportMultipleWindows
        configuration.userAgentString?.let { webView.settings.userAgentString = it }
        // CookieManager is app-wide, so this removes every cookie the app's web views hold, not
        // just this page's. The null callback means nothing waits for it to finish.
        if (configuration.isClearCookie) {
            CookieManager.getInstance().removeAllCookies(null)
        }
        if (configuration.isClearCache) {
            webView.clearCache(true)
        }
        webView.webViewClient = object : WebViewClient() {
            // A URL whose scheme is listed is reported instead of loaded.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (schemeList?.contains(request.url.scheme) != true) {
                    return false
                }
                listener?.onSchemeEvent(request.url.toString(), null)
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener?.onPageLoadEvent(url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Called only when the settings support multiple windows: the new window opens in a
            // popup over this view, with its own back and close buttons.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // Root is passed only to get its layout params; the popup joins root when it is
                // added below, on top of the main view.
                val popup = inflater.inflate(R.layout.fragment_web_popup, root, false)
                val popupWebView = popup.findViewById<WebView>(R.id.webview)!!
                popupWebView.settings.javaScriptEnabled = true
                // The popup gets a plain client, so the scheme list and page-load events do not
                // apply to pages inside it.
                popupWebView.webViewClient = WebViewClient()
                popup.findViewById<View>(R.id.back_button)!!.setOnClickListener { popupWebView.goBack() }
                // Removes only the popup; the main view and the open state in GpmWebView stay.
                popup.findViewById<View>(R.id.close_button)!!.setOnClickListener { root.removeView(popup) }
                root.addView(popup)
                (resultMsg.obj as WebView.WebViewTransport).webView = popupWebView
                // Hands the new WebView back to the engine, which then loads the new window into
                // it. This requires the transport to be filled first.
                resultMsg.sendToTarget()
                return true
            }
        }
        // Runs after the clients are installed, so the first page's finish and any scheme link
        // already reach the listener.
        load?.invoke(webView)
        return root
    }

    override fun onDestroyView() {
        // Drops references to views that are being destroyed, so later calls through GpmWebView
        // find no web view and do nothing.
        WebViewFragmentWebViewProperty(this).set(null)
        WebViewFragmentTitleViewProperty(this).set(null)
        WebViewFragmentBackButtonProperty(this).set(null)
        WebViewFragmentForwardButtonProperty(this).set(null)
        super.onDestroyView()
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    companion object {
        /**
         * The key that GpmWebView uses to put the configuration in the arguments and that
         * onCreateView reads it back from.
         */
        const val CONFIGURATION = "configuration"
    }
}
