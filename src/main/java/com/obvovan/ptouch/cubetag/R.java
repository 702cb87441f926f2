package com.obvovan.ptouch.cubetag;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int accent = 2131099673;
        public static int accent_button_color = 2131099674;
        public static int accent_dark = 2131099675;
        public static int accent_selected = 2131099679;
        public static int accent_text = 2131099680;
        public static int attention = 2131099684;
        public static int background = 2131099685;
        public static int background_dark = 2131099687;
        public static int background_grey_out = 2131099690;
        public static int black = 2131099693;
        public static int body = 2131099694;
        public static int body_disable = 2131099695;
        public static int bold_border = 2131099697;
        public static int button_disabled = 2131099705;
        public static int button_pressed = 2131099708;
        public static int caption_text = 2131099711;
        public static int gray = 2131099750;
        public static int grey_out = 2131099752;
        public static int initial_guidance_body = 2131099755;
        public static int launcher_tab = 2131099758;
        public static int launcher_tab_dark = 2131099759;
        public static int preview_background = 2131099803;
        public static int regular_border = 2131099813;
        public static int select_all_button_color = 2131099820;
        public static int transparent = 2131099831;
        public static int white = 2131099832;
        public static int white_dark = 2131099833;
    }

    public static final class dimen {
        private dimen() {}

        public static int font_14 = 2131165341;
        public static int line_1 = 2131165368;
        public static int space_0 = 2131165447;
        public static int space_10 = 2131165448;
        public static int space_1000 = 2131165450;
        public static int space_12 = 2131165451;
        public static int space_120 = 2131165452;
        public static int space_14 = 2131165453;
        public static int space_144 = 2131165454;
        public static int space_16 = 2131165455;
        public static int space_2 = 2131165456;
        public static int space_20 = 2131165457;
        public static int space_216 = 2131165458;
        public static int space_24 = 2131165459;
        public static int space_28 = 2131165460;
        public static int space_3 = 2131165461;
        public static int space_30 = 2131165462;
        public static int space_32 = 2131165463;
        public static int space_34 = 2131165464;
        public static int space_36 = 2131165465;
        public static int space_4 = 2131165466;
        public static int space_40 = 2131165467;
        public static int space_42 = 2131165468;
        public static int space_44 = 2131165469;
        public static int space_48 = 2131165470;
        public static int space_52 = 2131165471;
        public static int space_56 = 2131165472;
        public static int space_6 = 2131165473;
        public static int space_60 = 2131165474;
        public static int space_64 = 2131165475;
        public static int space_72 = 2131165476;
        public static int space_8 = 2131165477;
        public static int space_80 = 2131165478;
        public static int space_96 = 2131165479;
    }

    public static final class drawable {
        private drawable() {}

        public static int button_accent = 2131230837;
        public static int button_white = 2131230840;
        public static int ic_close_black_24dp = 2131230915;
        public static int ic_dropbox = 2131230919;
        public static int img_dropbox = 2131230988;
    }

    public static final class id {
        private id() {}

        public static int button_layout = 2131296415;
        public static int cancel = 2131296430;
        public static int fragment = 2131296579;
        public static int linkButton = 2131296696;
        public static int message = 2131296711;
        public static int separator = 2131296878;
        public static int sign_in = 2131296887;
        public static int toolbar = 2131296976;
        public static int urlWebView = 2131297009;
        public static int url_edit_text = 2131297010;
    }

    public static final class layout {
        private layout() {}

        public static int activity_cubtag = 2131492896;
        public static int content_main = 2131492907;
        public static int fragment_cubetag_guidance = 2131492937;
        public static int fragment_manual_url_cubetag = 2131492950;
        public static int fragment_url_cubetag = 2131492971;
        public static int view_border_regular = 2131493026;
        public static int view_cubetag_toolbar = 2131493036;
        public static int view_progress = 2131493073;
    }

    public static final class string {
        private string() {}

        public static int app_key = 2131755047;
        public static int app_name = 2131755048;
        public static int cube_tag_link_url_manually = 2131755163;
        public static int dropbox = 2131755182;
        public static int dropbox_guidance_1 = 2131755183;
        public static int dropbox_guidance_2 = 2131755184;
        public static int dropbox_guidance_3 = 2131755185;
        public static int dropbox_sign_in = 2131755186;
        public static int error_cube_tag = 2131755219;
        public static int error_cube_tag_image = 2131755220;
        public static int error_cube_tag_url = 2131755221;
        public static int link = 2131755507;
        public static int manual_url_placeholder = 2131755508;
        public static int top_page = 2131756324;
        public static int top_page_cn = 2131756325;
        public static int uploading = 2131756336;
    }

    public static final class style {
        private style() {}

        public static int AccentButtonTextLargeBorderless = 2131820545;
        public static int AppTheme_Transparent = 2131820557;
        public static int CubeTagGuidanceBoldText = 2131820761;
        public static int CubeTagGuidanceSmallText = 2131820762;
        public static int EmphasizedTextBorderless = 2131820779;
        public static int RegularBorder = 2131820848;
        public static int WhiteBackground = 2131821034;
    }
}
