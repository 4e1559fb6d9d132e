/*
 * Presents one WebViewFragment's forwardButton as a bound, mutable property reference, forwarding
 * get and set to the fragment captured at construction.
 */
package com.caltato.webview.internal

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to [WebViewFragment]'s `forwardButton`.
 */
internal class WebViewFragmentForwardButtonProperty(fragment: WebViewFragment) :
    MutablePropertyReference0Impl(fragment, WebViewFragment::class.java, "forwardButton", "getForwardButton()Landroid/view/View;", 0)
{
    override fun get(): Any? = (receiver as WebViewFragment).forwardButton

    /**
     * Null is stored as is; a value that is not a View throws on the cast and the field stays
     * unchanged.
     */
    override fun set(value: Any?) { (receiver as WebViewFragment).forwardButton = value as View? }
}
