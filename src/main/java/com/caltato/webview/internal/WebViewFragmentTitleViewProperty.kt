/*
 * Binds one WebViewFragment's titleView as a mutable property reference, so callers can read or
 * replace it through get and set on the captured fragment.
 */
package com.caltato.webview.internal

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to [WebViewFragment]'s `titleView`.
 */
internal class WebViewFragmentTitleViewProperty(fragment: WebViewFragment) :
    MutablePropertyReference0Impl(fragment, WebViewFragment::class.java, "titleView", "getTitleView()Landroid/widget/TextView;", 0)
{
    override fun get(): Any? = (receiver as WebViewFragment).titleView

    /**
     * Only null or a TextView passes the cast; a plain View or any other type throws instead of
     * being stored.
     */
    override fun set(value: Any?) { (receiver as WebViewFragment).titleView = value as TextView? }
}
