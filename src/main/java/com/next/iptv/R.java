package com.next.iptv;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int __k___m = 2131230762;
        public static int alert_dialog_bg = 2131230842;
        public static int alert_dialog_orange = 2131230843;
        public static int alert_dialog_update = 2131230844;
        public static int arama_b = 2131230845;
        public static int arama_copy = 2131230846;
        public static int arama_m = 2131230847;
        public static int arama_t = 2131230848;
        public static int background_channel_bar_low_screen = 2131230851;
        public static int background_exit = 2131230852;
        public static int background_gradient = 2131230853;
        public static int background_gradient_channel_list = 2131230854;
        public static int background_player = 2131230855;
        public static int baseline_category_24 = 2131230856;
        public static int baseline_exit_to_app_24 = 2131230857;
        public static int baseline_favorite_border_24 = 2131230858;
        public static int baseline_home_24 = 2131230859;
        public static int baseline_person_24 = 2131230860;
        public static int black_color = 2131230861;
        public static int border_resulation = 2131230863;
        public static int btn_white = 2131230873;
        public static int cardview_background_selector_category = 2131230874;
        public static int cardview_stroke_background = 2131230875;
        public static int category_list_item_selector = 2131230876;
        public static int category_selector = 2131230877;
        public static int channel_list_selector = 2131230878;
        public static int channel_list_title = 2131230879;
        public static int cikis_b = 2131230880;
        public static int cikis_copy = 2131230881;
        public static int cikis_t = 2131230882;
        public static int custom_progress_bar = 2131230904;
        public static int epg = 2131230910;
        public static int epg_b = 2131230911;
        public static int epg_copy = 2131230912;
        public static int epg_list_selector = 2131230913;
        public static int epg_m = 2131230914;
        public static int epg_numarator_background = 2131230915;
        public static int epg_selector = 2131230916;
        public static int epg_t = 2131230917;
        public static int exit_buttons_selector = 2131230918;
        public static int exit_selector = 2131230919;
        public static int favori_b = 2131231001;
        public static int favori_copy = 2131231002;
        public static int favori_m = 2131231003;
        public static int favori_t = 2131231004;
        public static int favorite_selector = 2131231005;
        public static int green_color = 2131231008;
        public static int ic_android_black_24dp = 2131231009;
        public static int ic_epg_grid = 2131231019;
        public static int ic_launcher_background = 2131231021;
        public static int ic_launcher_foreground = 2131231022;
        public static int kategori_b = 2131231034;
        public static int kategori_copy = 2131231035;
        public static int kategori_m = 2131231036;
        public static int kategori_t = 2131231037;
        public static int menu_selector = 2131231185;
        public static int menu_text_selector = 2131231186;
        public static int nexstar_beyaz = 2131231225;
        public static int nextstar_logo = 2131231226;
        public static int orange_color = 2131231240;
        public static int outline_auto_read_play_24 = 2131231241;
        public static int outline_manage_search_24 = 2131231242;
        public static int outline_settings_24 = 2131231243;
        public static int search_channel_list_selector = 2131231254;
        public static int search_selector = 2131231255;
        public static int splash_background = 2131231256;
        public static int text_style = 2131231258;
        public static int top_rounded_background = 2131231261;
        public static int translate = 2131231262;

        private drawable() {
        }
    }

    public static final class font {
        public static int alfaslaboneregular = 2131296256;
        public static int gilroy = 2131296257;
        public static int gilroy_bold = 2131296258;
        public static int roboto = 2131296261;
        public static int roboto_medium = 2131296262;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131820544;
        public static int ic_launcher_round = 2131820545;

        private mipmap() {
        }
    }

    public static final class array {
        public static int category_array = 2130903040;
        public static int com_google_android_gms_fonts_certs = 2130903041;
        public static int com_google_android_gms_fonts_certs_dev = 2130903042;
        public static int com_google_android_gms_fonts_certs_prod = 2130903043;
        public static int preloaded_fonts = 2130903045;

        private array() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131755008;

        private menu() {
        }
    }

    public static final class id {
        public static int audio_trac = 2131427432;
        public static int audio_trac_two = 2131427433;
        public static int card_view = 2131427478;
        public static int card_view_epg = 2131427479;
        public static int category = 2131427481;
        public static int categoryText = 2131427482;
        public static int category_id = 2131427483;
        public static int ch_name = 2131427489;
        public static int ch_name_two = 2131427490;
        public static int channelNameTextView = 2131427494;
        public static int channelNumberTextView = 2131427495;
        public static int channel_category = 2131427496;
        public static int channel_list = 2131427497;
        public static int channel_list_title = 2131427498;
        public static int channel_logo = 2131427499;
        public static int channel_logo_item = 2131427500;
        public static int channel_logo_item_recycler = 2131427501;
        public static int channel_logo_two = 2131427502;
        public static int channel_name = 2131427503;
        public static int channel_no = 2131427504;
        public static int channel_no_two = 2131427505;
        public static int channel_numarotor = 2131427506;
        public static int channel_numarotorepg = 2131427507;
        public static int channel_number = 2131427508;
        public static int channel_preview = 2131427509;
        public static int channel_preview_two = 2131427510;
        public static int closeText = 2131427519;
        public static int containerLayout = 2131427529;
        public static int epgText = 2131427612;
        public static int epg_channel_logo_item = 2131427613;
        public static int epg_channel_name = 2131427614;
        public static int epg_channel_number = 2131427615;
        public static int epg_knowledge_one = 2131427616;
        public static int epg_knowledge_three = 2131427617;
        public static int epg_knowledge_two = 2131427618;
        public static int exit = 2131427621;
        public static int fragment_container = 2131427700;
        public static int frmMenu = 2131427702;
        public static int frmMenuFloating = 2131427703;
        public static int frmMenuKategori = 2131427704;
        public static int frmMenuKategoriFloating = 2131427705;
        public static int frmSearch = 2131427706;
        public static int frmSearchFloating = 2131427707;
        public static int frmYes = 2131427708;
        public static int frmYesFloating = 2131427709;
        public static int home = 2131427752;
        public static int item_icon = 2131427780;
        public static int item_subtitle = 2131427781;
        public static int item_title = 2131427782;
        public static int kalangun = 2131427787;
        public static int kanalyukleme = 2131427788;
        public static int main_root_layout = 2131427842;
        public static int myRecyclerView = 2131427915;
        public static int player_view = 2131427979;
        public static int programProgressBar = 2131427985;
        public static int programProgressBartwo = 2131427986;
        public static int program_name = 2131427987;
        public static int progressBar = 2131428010;
        public static int resolution = 2131428017;
        public static int resolution_two = 2131428018;
        public static int result_search = 2131428019;
        public static int searchText = 2131428044;
        public static int search_bar = 2131428046;
        public static int search_bar_coordiantorlayout = 2131428047;
        public static int search_result_list_title = 2131428055;
        public static int searchcardview = 2131428058;
        public static int splash_video = 2131428085;
        public static int tag_animator = 2131428116;
        public static int tag_scroll_runnable = 2131428122;
        public static int texClock = 2131428130;
        public static int texClock_two = 2131428131;
        public static int texClockhistory = 2131428132;
        public static int texClockhistorytwo = 2131428133;
        public static int texClocktwo = 2131428134;
        public static int textClockstart = 2131428137;
        public static int textClockstarttwo = 2131428138;
        public static int textClockstop = 2131428139;
        public static int textClockstoptwo = 2131428140;
        public static int updateProgressBar = 2131428187;
        public static int video_codec = 2131428191;
        public static int video_codec_two = 2131428192;

        private id() {
        }
    }

    public static final class xml {
        public static int device_owner_receiver = 2132279296;
        public static int provider_paths = 2132279297;

        private xml() {
        }
    }

    public static final class string {
        public static int albanian_category_message = 2132017179;
        public static int app_name = 2132017182;
        public static int arabic_category_message = 2132017184;
        public static int category = 2132017199;
        public static int category_activated_suffix = 2132017200;
        public static int category_no_channel = 2132017201;
        public static int category_title = 2132017202;
        public static int channel_download = 2132017203;
        public static int channel_list_title = 2132017204;
        public static int close_category = 2132017209;
        public static int close_close = 2132017210;
        public static int close_epg = 2132017212;
        public static int close_favorite = 2132017213;
        public static int close_search = 2132017214;
        public static int config_menu = 2132017234;
        public static int domainerror_description = 2132017238;
        public static int domainerror_title = 2132017239;
        public static int end_time_label = 2132017241;
        public static int english_category_message = 2132017242;
        public static int epg = 2132017243;
        public static int error_channel = 2132017245;
        public static int error_code = 2132017246;
        public static int exit = 2132017265;
        public static int finnish_category_message = 2132017321;
        public static int french_category_message = 2132017322;
        public static int german_category_message = 2132017323;
        public static int have_not_category = 2132017324;
        public static int internet_connection_close = 2132017329;
        public static int internet_connection_close_title = 2132017330;
        public static int korean_category_message = 2132017332;
        public static int kurdish_category_message = 2132017333;
        public static int local_media_category_message = 2132017373;
        public static int numarartor_channel_not_found = 2132017548;
        public static int please_category = 2132017555;
        public static int program_title_no = 2132017556;
        public static int russian_category_message = 2132017574;
        public static int search_hint = 2132017575;
        public static int search_result_title = 2132017577;
        public static int servererror_description = 2132017582;
        public static int servererror_title = 2132017583;
        public static int start_time_label = 2132017587;
        public static int turkish_category_message = 2132017597;
        public static int update = 2132017598;
        public static int update_message = 2132017599;
        public static int update_title = 2132017600;
        public static int watch = 2132017601;

        private string() {
        }
    }

    public static final class color {
        public static int fab_default = 2131099757;
        public static int fab_focus = 2131099758;
        public static int fab_focus_selector = 2131099759;
        public static int fab_pressed = 2131099760;
        public static int ic_launcher_background = 2131099765;
        public static int icon_tint_selector = 2131099766;
        public static int text_color_selector = 2131100533;
        public static int text_selector = 2131100534;
        public static int translucent_dark_overlay = 2131100538;
        public static int translucent_white_text_field = 2131100539;

        private color() {
        }
    }

    public static final class style {
        public static int MaviOvalAlertTema = 2132083041;
        public static int MaviOvalAlertTemaGuncelle = 2132083042;
        public static int OrangeOvalAlertTema = 2132083043;
        public static int ShapeAppearanceOverlay_App_CornerSize50Percent = 2132083130;
        public static int Theme_App_Starting = 2132083299;
        public static int Theme_NextIPTV = 2132083416;
        public static int ThemeOverlay_TiviMateSearchView = 2132083534;
        public static int TiviMateLikeSearchView = 2132083535;
        public static int TransparentSearchEditTextStyle = 2132083536;
        public static int splashScreenTheme = 2132083997;

        private style() {
        }
    }

    public static final class anim {
        public static int zoom_in = 2130772014;
        public static int zoom_out = 2130772015;

        private anim() {
        }
    }

    public static final class raw {
        public static int next_short = 2131951621;

        private raw() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131623964;
        public static int activity_splash = 2131623965;
        public static int category_list_item = 2131623966;
        public static int channel_category_list = 2131623967;
        public static int channel_list_item = 2131623968;
        public static int custom_exit_dialog_example = 2131623970;
        public static int epg_list_item = 2131623986;
        public static int item_channel = 2131623999;
        public static int sample_channel_list = 2131624141;
        public static int search_list_item = 2131624142;

        private layout() {
        }
    }
}
