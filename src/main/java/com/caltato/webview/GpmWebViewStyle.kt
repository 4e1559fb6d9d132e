package com.caltato.webview

/** The sender sends the ordinal, so the order of the constants is part of the protocol. */
enum class GpmWebViewStyle {
    FULLSCREEN,
    POPUP
}
