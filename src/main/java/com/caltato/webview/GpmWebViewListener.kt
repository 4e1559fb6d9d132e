package com.caltato.webview

/** The events of one shown web view. An error is null when the call succeeded. */
interface GpmWebViewListener {
    fun onOpenEvent(error: GpmWebViewException?)

    fun onCloseEvent(error: GpmWebViewException?)

    fun onPageLoadEvent(url: String)

    fun onSchemeEvent(data: String, error: GpmWebViewException?)
}
