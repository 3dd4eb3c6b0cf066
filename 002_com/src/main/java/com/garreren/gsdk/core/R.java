package com.garreren.gsdk.core;

public final class R {
    public static final class attr {
    }
    public static final class id {
        public static int fragmentContainer = 2131230747;
        public static int gsdk_splash_img = 2131230754;
        public static int gsdk_splash_layout = 2131230753;
        public static int webView = 2131230752;
    }
    public static final class layout {
        public static int activity_apowobaselib_single_fragment = 2130903045;
        public static int fragment_apowobaselib_web_page = 2130903047;
        public static int gsdk_splash = 2130903048;
    }
    public static final class style {
        public static int GarrerenAndroidBaseLib_Basic = 2131165192;
    }
}
