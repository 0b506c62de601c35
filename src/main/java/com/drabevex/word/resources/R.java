package com.drabevex.word.resources;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ad_contentPanel = 2131230779;
        public static final int ad_title_creative_btn_layout = 2131230787;
        public static final int app_info = 2131230809;
        public static final int app_name = 2131230811;
        public static final int author_name = 2131230813;
        public static final int btn_listitem_creative = 2131230831;
        public static final int btn_listitem_remove = 2131230832;
        public static final int btn_listitem_stop = 2131230833;
        public static final int icon_source_layout = 2131230909;
        public static final int iv_listitem_dislike = 2131230920;
        public static final int iv_listitem_dislike_layout = 2131230921;
        public static final int iv_listitem_express = 2131230922;
        public static final int iv_listitem_icon = 2131230923;
        public static final int iv_listitem_image = 2131230924;
        public static final int iv_listitem_image1 = 2131230925;
        public static final int iv_listitem_image2 = 2131230926;
        public static final int iv_listitem_image3 = 2131230927;
        public static final int iv_listitem_video = 2131230928;
        public static final int layout_image_group = 2131231512;
        public static final int package_size = 2131231721;
        public static final int pb_load_more_progress = 2131231724;
        public static final int permissions_content = 2131231726;
        public static final int permissions_url = 2131231727;
        public static final int privacy_agreement = 2131231728;
        public static final int text_idle = 2131231862;
        public static final int tt_ad_logo = 2131231872;
        public static final int tv_listitem_ad_desc = 2131231905;
        public static final int tv_listitem_ad_source = 2131231906;
        public static final int tv_listitem_ad_title = 2131231907;
        public static final int tv_load_more_tip = 2131231908;
        public static final int tv_source_desc_layout = 2131231915;
        public static final int version_name = 2131231927;

        private id() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034159;
        public static final int colorPrimary = 2131034160;
        public static final int colorPrimaryDark = 2131034161;
        public static final int colorTransparentBlack = 2131034162;
        public static final int colorTransparentWhite = 2131034163;
        public static final int colorWhite = 2131034164;
        public static final int ijk_transparent_dark = 2131034205;
        public static final int radio_button_text_color = 2131034343;
        public static final int xad_color_border_yellow = 2131034376;
        public static final int xad_color_gray = 2131034377;
        public static final int xad_color_navy_blue = 2131034378;
        public static final int xad_color_orange = 2131034379;
        public static final int xad_color_transparent_black = 2131034380;
        public static final int xad_color_transparent_yellow = 2131034381;
        public static final int xad_color_yellow = 2131034382;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_bg_blue = 2131165272;
        public static final int btn_bg_creative = 2131165273;
        public static final int btn_bg_red = 2131165274;
        public static final int dislike_icon = 2131165325;
        public static final int ic_launcher_background = 2131165356;
        public static final int radio_button = 2131165741;
        public static final int radio_button_checked = 2131165742;
        public static final int radio_button_normal = 2131165743;
        public static final int tt_ad_cover_btn_begin_bg = 2131165852;
        public static final int tt_mute = 2131165860;

        private drawable() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296260;

        private integer() {
        }
    }

    public static final class layout {
        public static final int listitem_ad_download_btn_layout = 2131427520;
        public static final int listitem_ad_group_pic = 2131427521;
        public static final int listitem_ad_icon_source_layout = 2131427522;
        public static final int listitem_ad_large_pic = 2131427523;
        public static final int listitem_ad_large_video = 2131427524;
        public static final int listitem_ad_native_express = 2131427525;
        public static final int listitem_ad_small_pic = 2131427526;
        public static final int listitem_ad_title_creative_btn_layout = 2131427527;
        public static final int listitem_ad_vertical_pic = 2131427528;
        public static final int listitem_normal = 2131427529;
        public static final int load_more_view = 2131427530;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 2131558400;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623963;

        private string() {
        }
    }

    public static final class xml {
        public static final int bd_file_paths = 2131820544;
        public static final int gdt_file_path = 2131820546;
        public static final int mb_provider_paths = 2131820549;
        public static final int mtg_provider_paths = 2131820550;
        public static final int network_config = 2131820551;
        public static final int pangle_file_paths = 2131820553;
        public static final int sigmob_provider_paths = 2131820554;

        private xml() {
        }
    }
}
