package com.caltato.webview

/** Why a web view could not do what was asked; its toString() is what the sender gets. */
class GpmWebViewException(message: String) : Exception(message)
