/*
 * Exposes one WebViewFragment's webView as a bound, mutable property reference, so get and set
 * always act on the fragment passed to the constructor.
 */
package com.caltato.webview.internal

import android.webkit.WebView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to [WebViewFragment]'s `webView`.
 */
internal class WebViewFragmentWebViewProperty(fragment: WebViewFragment) :
    MutablePropertyReference0Impl(fragment, WebViewFragment::class.java, "webView", "getWebView()Landroid/webkit/WebView;", 0)
{
    override fun get(): Any? = (receiver as WebViewFragment).webView

    /**
     * Null clears the field, while any value that is not a WebView fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as WebViewFragment).webView = value as WebView?
    }
}
