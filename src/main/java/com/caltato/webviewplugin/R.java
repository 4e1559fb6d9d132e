package com.caltato.webviewplugin;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int fullscreenBackgroundColor = 0x7f010000;
        public static final int fullscreenTextColor = 0x7f010001;
    }

    public static final class color {
        private color() {}

        public static final int black_overlay = 0x7f020000;
        public static final int gpm_webview_navigation_bar_backgournd = 0x7f020001;
        public static final int light_blue_600 = 0x7f020002;
        public static final int light_blue_900 = 0x7f020003;
        public static final int light_blue_A200 = 0x7f020004;
        public static final int light_blue_A400 = 0x7f020005;
    }

    public static final class drawable {
        private drawable() {}

        public static final int gpm_webview_browser_back_button = 0x7f030000;
        public static final int gpm_webview_browser_close_button = 0x7f030001;
        public static final int gpm_webview_browser_forward_button = 0x7f030002;
    }

    public static final class id {
        private id() {}

        public static final int back_button = 0x7f040000;
        public static final int back_button_image = 0x7f040001;
        public static final int close_button = 0x7f040002;
        public static final int close_button_image = 0x7f040003;
        public static final int forward_button = 0x7f040004;
        public static final int forward_button_image = 0x7f040005;
        public static final int navigation_bar = 0x7f040006;
        public static final int step_group = 0x7f040007;
        public static final int title_view = 0x7f040008;
        public static final int webview = 0x7f04000a;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_web = 0x7f050000;
        public static final int fragment_web_popup = 0x7f050001;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f070005;
        public static final int dummy_button = 0x7f070006;
        public static final int dummy_content = 0x7f070007;
        public static final int gpm_webview_browser_back_button = 0x7f070009;
        public static final int gpm_webview_browser_close_button = 0x7f07000a;
        public static final int gpm_webview_browser_forward_button = 0x7f07000b;
        public static final int gpm_webview_popup_back_button = 0x7f07000c;
        public static final int gpm_webview_popup_browser = 0x7f07000d;
        public static final int gpm_webview_popup_close_button = 0x7f07000e;
    }

    public static final class style {
        private style() {}

        public static final int GpmTheme = 0x7f080001;
        public static final int GpmTheme_Dialog = 0x7f080002;
        public static final int GpmTheme_Fullscreen = 0x7f080003;
        public static final int GpmTheme_Translucent = 0x7f080004;
        public static final int GpmTheme_Translucent_Fullscreen = 0x7f080005;
        public static final int ThemeOverlay_Comgpmwebview_FullscreenContainer = 0x7f080006;
        public static final int Widget_Theme_Comgpmwebview_ButtonBar_Fullscreen = 0x7f080009;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FullscreenAttrs = {
            0x7f010000, 0x7f010001
        };

        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;

        public static final int FullscreenAttrs_fullscreenTextColor = 1;
    }
}
