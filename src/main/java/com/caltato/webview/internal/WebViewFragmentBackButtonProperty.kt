/*
 * Wraps one WebViewFragment's backButton as a bound, mutable property reference whose get and set
 * read and write that captured fragment's field directly.
 */
package com.caltato.webview.internal

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to [WebViewFragment]'s `backButton`.
 */
internal class WebViewFragmentBackButtonProperty(fragment: WebViewFragment) :
    MutablePropertyReference0Impl(fragment, WebViewFragment::class.java, "backButton", "getBackButton()Landroid/view/View;", 0)
{
    override fun get(): Any? = (receiver as WebViewFragment).backButton

    /**
     * Accepts null or any View; any other type throws a ClassCastException before the field
     * changes.
     */
    override fun set(value: Any?) { (receiver as WebViewFragment).backButton = value as View? }
}
