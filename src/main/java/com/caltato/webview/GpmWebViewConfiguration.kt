/*
 * Holds the display options for a web view as one Serializable value object that outside code
 * obtains through the nested Builder. The Builder keeps its own private copy of every option, each
 * with a default. Its chained setters overwrite those values in any order. build then passes the
 * current values into the private constructor. Position, size and margins each pair a has-flag
 * with their numbers, and both parts are stored independently.
 */
package com.caltato.webview

import android.graphics.Color
import java.io.Serializable

/**
 * All 21 properties are var, so a built instance can still be changed. Because equals and hashCode
 * are generated from all of them, changing one alters equality and the hash code.
 */
data class GpmWebViewConfiguration private constructor(
    var style: GpmWebViewStyle,
    var isClearCookie: Boolean,
    var isClearCache: Boolean,
    var isNavigationBarVisible: Boolean,
    var title: String?,
    var isBackButtonVisible: Boolean,
    var isForwardButtonVisible: Boolean,
    var navigationBarColor: Int,
    var supportMultipleWindows: Boolean,
    var userAgentString: String?,
    var hasPosition: Boolean,
    var positionX: Int,
    var positionY: Int,
    var hasSize: Boolean,
    var sizeWidth: Int,
    var sizeHeight: Int,
    var hasMargins: Boolean,
    var marginsLeft: Int,
    var marginsTop: Int,
    var marginsRight: Int,
    var marginsBottom: Int
) : Serializable {

    /**
     * A fresh Builder describes a fullscreen style with the navigation bar shown, the back button
     * shown and the forward button hidden. Cookies and cache are not cleared, and multiple windows
     * are off. Title and user agent are null, and no position, size or margins are set.
     */
    class Builder {
        private var style = GpmWebViewStyle.FULLSCREEN
        private var isClearCookie = false
        private var isClearCache = false
        private var isNavigationBarVisible = true
        private var title: String? = null
        private var isBackButtonVisible = true
        private var isForwardButtonVisible = false
        /**
         * Color.parseColor reads a six-digit #RRGGBB string as fully opaque, so the stored int has
         * alpha 0xFF, here 0xFF4B96E6.
         */
        private var navigationBarColor = Color.parseColor("#4B96E6")
        private var supportMultipleWindows = false
        private var userAgentString: String? = null
        /**
         * The position, size and margin numbers all start at 0 with their flag false. Setting a
         * number leaves its flag false until hasPosition, hasSize or hasMargins is called with
         * true.
         */
        private var hasPosition = false
        private var positionX = 0
        private var positionY = 0
        private var hasSize = false
        private var sizeWidth = 0
        private var sizeHeight = 0
        private var hasMargins = false
        private var marginsLeft = 0
        private var marginsTop = 0
        private var marginsRight = 0
        private var marginsBottom = 0

        /**
         * Each setter uses apply, which assigns the value and returns this same Builder so calls
         * can chain. Calling a setter twice keeps the last value.
         */
        fun style(style: GpmWebViewStyle) = apply { this.style = style }
        fun isClearCookie(isClearCookie: Boolean) = apply { this.isClearCookie = isClearCookie }
        fun isClearCache(isClearCache: Boolean) = apply { this.isClearCache = isClearCache }
        fun isNavigationBarVisible(isNavigationBarVisible: Boolean) = apply { this.isNavigationBarVisible = isNavigationBarVisible }
        fun title(title: String?) = apply { this.title = title }
        fun isBackButtonVisible(isBackButtonVisible: Boolean) = apply { this.isBackButtonVisible = isBackButtonVisible }
        fun isForwardButtonVisible(isForwardButtonVisible: Boolean) = apply { this.isForwardButtonVisible = isForwardButtonVisible }
        fun navigationBarColor(navigationBarColor: Int) = apply { this.navigationBarColor = navigationBarColor }
        fun supportMultipleWindows(supportMultipleWindows: Boolean) = apply { this.supportMultipleWindows = supportMultipleWindows }
        fun userAgentString(userAgentString: String?) = apply { this.userAgentString = userAgentString }
        fun hasPosition(hasPosition: Boolean) = apply { this.hasPosition = hasPosition }
        fun positionX(positionX: Int) = apply { this.positionX = positionX }
        fun positionY(positionY: Int) = apply { this.positionY = positionY }
        fun hasSize(hasSize: Boolean) = apply { this.hasSize = hasSize }
        fun sizeWidth(sizeWidth: Int) = apply { this.sizeWidth = sizeWidth }
        fun sizeHeight(sizeHeight: Int) = apply { this.sizeHeight = sizeHeight }
        fun hasMargins(hasMargins: Boolean) = apply { this.hasMargins = hasMargins }
        fun marginsLeft(marginsLeft: Int) = apply { this.marginsLeft = marginsLeft }
        fun marginsTop(marginsTop: Int) = apply { this.marginsTop = marginsTop }
        fun marginsRight(marginsRight: Int) = apply { this.marginsRight = marginsRight }
        fun marginsBottom(marginsBottom: Int) = apply { this.marginsBottom = marginsBottom }

        /**
         * build copies the Builder's values at the moment of the call. Later setter calls on the
         * same Builder do not change configurations already built, so one Builder can produce
         * several variants.
         */
        fun build() = GpmWebViewConfiguration(
            style = style,
            isClearCookie = isClearCookie,
            isClearCache = isClearCache,
            isNavigationBarVisible = isNavigationBarVisible,
            title = title,
            isBackButtonVisible = isBackButtonVisible,
            isForwardButtonVisible = isForwardButtonVisible,
            navigationBarColor = navigationBarColor,
            supportMultipleWindows = supportMultipleWindows,
            userAgentString = userAgentString,
            hasPosition = hasPosition,
            positionX = positionX,
            positionY = positionY,
            hasSize = hasSize,
            sizeWidth = sizeWidth,
            sizeHeight = sizeHeight,
            hasMargins = hasMargins,
            marginsLeft = marginsLeft,
            marginsTop = marginsTop,
            marginsRight = marginsRight,
            marginsBottom = marginsBottom
        )
    }
}
