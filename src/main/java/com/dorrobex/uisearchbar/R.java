package com.dorrobex.uisearchbar;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130837568;
        public static final int fontProviderAuthority = 2130837569;
        public static final int fontProviderCerts = 2130837570;
        public static final int fontProviderFetchStrategy = 2130837571;
        public static final int fontProviderFetchTimeout = 2130837572;
        public static final int fontProviderPackage = 2130837573;
        public static final int fontProviderQuery = 2130837574;
        public static final int fontStyle = 2130837575;
        public static final int fontWeight = 2130837576;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2130968670;
        public static final int notification_icon_bg_color = 2130968671;
        public static final int notification_material_background_media_default_color = 2130968672;
        public static final int primary_text_default_material_dark = 2130968675;
        public static final int ripple_material_light = 2130968676;
        public static final int secondary_text_default_material_dark = 2130968679;
        public static final int secondary_text_default_material_light = 2130968680;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131034168;
        public static final int compat_button_inset_vertical_material = 2131034169;
        public static final int compat_button_padding_horizontal_material = 2131034170;
        public static final int compat_button_padding_vertical_material = 2131034171;
        public static final int compat_control_corner_material = 2131034172;
        public static final int notification_action_icon_size = 2131034210;
        public static final int notification_action_text_size = 2131034211;
        public static final int notification_big_circle_margin = 2131034212;
        public static final int notification_content_margin_start = 2131034213;
        public static final int notification_large_icon_height = 2131034214;
        public static final int notification_large_icon_width = 2131034215;
        public static final int notification_main_column_padding_top = 2131034216;
        public static final int notification_media_narrow_margin = 2131034217;
        public static final int notification_right_icon_size = 2131034218;
        public static final int notification_right_side_padding_top = 2131034219;
        public static final int notification_small_icon_background_padding = 2131034220;
        public static final int notification_small_icon_size_as_large = 2131034221;
        public static final int notification_subtext_size = 2131034222;
        public static final int notification_top_pad = 2131034223;
        public static final int notification_top_pad_large_text = 2131034224;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int img_delete_text = 2131100439;
        public static final int mo_searchbar_bg = 2131100598;
        public static final int mo_searchbar_click_state = 2131100599;
        public static final int mo_searchbar_record_normal = 2131100600;
        public static final int mo_searchbar_record_selected = 2131100601;
        public static final int notification_action_background = 2131100734;
        public static final int notification_bg = 2131100735;
        public static final int notification_bg_low = 2131100736;
        public static final int notification_bg_low_normal = 2131100737;
        public static final int notification_bg_low_pressed = 2131100738;
        public static final int notification_bg_normal = 2131100739;
        public static final int notification_bg_normal_pressed = 2131100740;
        public static final int notification_icon_background = 2131100741;
        public static final int notification_template_icon_bg = 2131100742;
        public static final int notification_template_icon_low_bg = 2131100743;
        public static final int notification_tile_bg = 2131100744;
        public static final int notify_panel_notification_icon_bg = 2131100745;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165197;
        public static final int async = 2131165239;
        public static final int blocking = 2131165253;
        public static final int cancel_action = 2131165284;
        public static final int chronometer = 2131165291;
        public static final int edt_input = 2131165329;
        public static final int end_padder = 2131165331;
        public static final int forever = 2131165352;
        public static final int icon = 2131165366;
        public static final int icon_group = 2131165368;
        public static final int img_delete = 2131165378;
        public static final int img_record = 2131165379;
        public static final int info = 2131165380;
        public static final int italic = 2131165384;
        public static final int item_border_line = 2131165388;
        public static final int line1 = 2131165406;
        public static final int line3 = 2131165407;
        public static final int list_bottom_line = 2131165411;
        public static final int listview = 2131165413;
        public static final int media_actions = 2131165431;
        public static final int nav_bar_line = 2131165442;
        public static final int normal = 2131165692;
        public static final int notification_background = 2131165693;
        public static final int notification_main_column = 2131165694;
        public static final int notification_main_column_container = 2131165695;
        public static final int right_icon = 2131165754;
        public static final int right_side = 2131165755;
        public static final int rl_edit = 2131165759;
        public static final int rl_navigation = 2131165760;
        public static final int status_bar_latest_event_content = 2131165805;
        public static final int text = 2131165818;
        public static final int text2 = 2131165819;
        public static final int time = 2131165821;
        public static final int title = 2131165823;
        public static final int tv_cancel = 2131165842;
        public static final int tv_clean = 2131165843;
        public static final int tv_listview = 2131165846;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mo_searchbar_clean_item = 2131296355;
        public static final int mo_searchbar_listview_item = 2131296356;
        public static final int mo_uisearchbar_main = 2131296364;
        public static final int notification_action = 2131296371;
        public static final int notification_action_tombstone = 2131296372;
        public static final int notification_media_action = 2131296373;
        public static final int notification_media_cancel_action = 2131296374;
        public static final int notification_template_big_media = 2131296375;
        public static final int notification_template_big_media_custom = 2131296376;
        public static final int notification_template_big_media_narrow = 2131296377;
        public static final int notification_template_big_media_narrow_custom = 2131296378;
        public static final int notification_template_custom_big = 2131296379;
        public static final int notification_template_icon_group = 2131296380;
        public static final int notification_template_lines_media = 2131296381;
        public static final int notification_template_media = 2131296382;
        public static final int notification_template_media_custom = 2131296383;
        public static final int notification_template_part_chronometer = 2131296384;
        public static final int notification_template_part_time = 2131296385;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131492984;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131558410;
        public static final int TextAppearance_Compat_Notification_Info = 2131558411;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558412;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558413;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558414;
        public static final int TextAppearance_Compat_Notification_Media = 2131558415;
        public static final int TextAppearance_Compat_Notification_Time = 2131558416;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558417;
        public static final int TextAppearance_Compat_Notification_Title = 2131558418;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558419;
        public static final int Widget_Compat_NotificationActionContainer = 2131558422;
        public static final int Widget_Compat_NotificationActionText = 2131558423;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = new int[]{2130837569, 2130837570, 2130837571, 2130837572, 2130837573, 2130837574};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = new int[]{2130837568, 2130837575, 2130837576};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
