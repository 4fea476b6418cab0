package com.umeng.socialize.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231486;
        public static final int umeng_socialize_btn_bg = 2131231487;
        public static final int umeng_socialize_copy = 2131231488;
        public static final int umeng_socialize_copyurl = 2131231489;
        public static final int umeng_socialize_delete = 2131231490;
        public static final int umeng_socialize_edit_bg = 2131231491;
        public static final int umeng_socialize_menu_default = 2131231493;
        public static final int umeng_socialize_more = 2131231494;
        public static final int umeng_socialize_share_music = 2131231497;
        public static final int umeng_socialize_share_video = 2131231498;
        public static final int umeng_socialize_share_web = 2131231499;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297239;
        public static final int root = 2131297326;
        public static final int socialize_image_view = 2131297413;
        public static final int socialize_text_view = 2131297414;
        public static final int umeng_back = 2131297641;
        public static final int umeng_del = 2131297642;
        public static final int umeng_image_edge = 2131297643;
        public static final int umeng_share_btn = 2131297644;
        public static final int umeng_share_icon = 2131297645;
        public static final int umeng_socialize_follow = 2131297646;
        public static final int umeng_socialize_follow_check = 2131297647;
        public static final int umeng_socialize_share_bottom_area = 2131297648;
        public static final int umeng_socialize_share_edittext = 2131297649;
        public static final int umeng_socialize_share_titlebar = 2131297650;
        public static final int umeng_socialize_share_word_num = 2131297651;
        public static final int umeng_socialize_titlebar = 2131297652;
        public static final int umeng_title = 2131297653;
        public static final int umeng_web_title = 2131297654;
        public static final int webView = 2131297714;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427735;
        public static final int umeng_socialize_oauth_dialog = 2131427748;
        public static final int umeng_socialize_share = 2131427749;

        private layout() {
        }
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131690120;
        public static final int umeng_socialize_sharetolinkin = 2131690121;
        public static final int umeng_socialize_sharetorenren = 2131690122;
        public static final int umeng_socialize_sharetosina = 2131690123;
        public static final int umeng_socialize_sharetotencent = 2131690124;
        public static final int umeng_socialize_sharetotwitter = 2131690125;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755321;
        public static final int umeng_socialize_popup_dialog = 2131755460;

        private style() {
        }
    }
}
