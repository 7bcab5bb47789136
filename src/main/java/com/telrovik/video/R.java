package com.telrovik.video;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int mo_zysmallvideo_anim_record_loading = 2130771982;
        public static final int mo_zysmallvideo_noanim_left_in = 2130771983;
        public static final int mo_zysmallvideo_noanim_left_out = 2130771984;

        private anim() {
        }
    }

    public static final class attr {
        public static final int duration_max = 2130837567;
        public static final int font = 2130837568;
        public static final int fontProviderAuthority = 2130837569;
        public static final int fontProviderCerts = 2130837570;
        public static final int fontProviderFetchStrategy = 2130837571;
        public static final int fontProviderFetchTimeout = 2130837572;
        public static final int fontProviderPackage = 2130837573;
        public static final int fontProviderQuery = 2130837574;
        public static final int fontStyle = 2130837575;
        public static final int fontWeight = 2130837576;
        public static final int iconLeft = 2130837577;
        public static final int iconMargin = 2130837578;
        public static final int iconRight = 2130837579;
        public static final int iconSize = 2130837580;
        public static final int iconSrc = 2130837581;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130968637;
        public static final int colorPrimary = 2130968639;
        public static final int colorPrimaryDark = 2130968640;
        public static final int notification_action_color_filter = 2130968670;
        public static final int notification_icon_bg_color = 2130968671;
        public static final int notification_material_background_media_default_color = 2130968672;
        public static final int primary_text_default_material_dark = 2130968675;
        public static final int ripple_material_light = 2130968676;
        public static final int secondary_text_default_material_dark = 2130968679;
        public static final int secondary_text_default_material_light = 2130968680;

        private color() {
        }
    }

    public static final class dimen {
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
        public static final int x12 = 2131034247;
        public static final int x150 = 2131034248;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mo_zysmallvideo_camera_reverse_selector = 2131100602;
        public static final int mo_zysmallvideo_chat_focusing = 2131100603;
        public static final int mo_zysmallvideo_chat_op_loading = 2131100604;
        public static final int mo_zysmallvideo_chat_play_big = 2131100605;
        public static final int mo_zysmallvideo_chat_play_middle = 2131100606;
        public static final int mo_zysmallvideo_photograph = 2131100607;
        public static final int mo_zysmallvideo_photograph_back = 2131100608;
        public static final int mo_zysmallvideo_photograph_confirm = 2131100609;
        public static final int mo_zysmallvideo_photograph_invert_camera = 2131100610;
        public static final int mo_zysmallvideo_photograph_return = 2131100611;
        public static final int mo_zysmallvideo_photograph_transcribe = 2131100612;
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165197;
        public static final int amr_back_igview = 2131165228;
        public static final int amr_camera_igview = 2131165229;
        public static final int amr_focus_igview = 2131165230;
        public static final int amr_record_pbar = 2131165231;
        public static final int amr_recordview = 2131165232;
        public static final int amr_reverse_igview = 2131165233;
        public static final int amrp_confirm_igview = 2131165234;
        public static final int amrp_return_igview = 2131165235;
        public static final int amrp_surfaceview = 2131165236;
        public static final int amrp_takepic_igview = 2131165237;
        public static final int async = 2131165239;
        public static final int blocking = 2131165253;
        public static final int cancel_action = 2131165284;
        public static final int capture_layout = 2131165286;
        public static final int chronometer = 2131165291;
        public static final int drl_load_igview = 2131165327;
        public static final int end_padder = 2131165331;
        public static final int forever = 2131165352;
        public static final int fouce_view = 2131165353;
        public static final int icon = 2131165366;
        public static final int icon_group = 2131165368;
        public static final int image_flash = 2131165373;
        public static final int image_photo = 2131165374;
        public static final int image_switch = 2131165375;
        public static final int info = 2131165380;
        public static final int italic = 2131165384;
        public static final int jcameraview = 2131165393;
        public static final int line1 = 2131165406;
        public static final int line3 = 2131165407;
        public static final int media_actions = 2131165431;
        public static final int normal = 2131165692;
        public static final int notification_background = 2131165693;
        public static final int notification_main_column = 2131165694;
        public static final int notification_main_column_container = 2131165695;
        public static final int prompt_message = 2131165701;
        public static final int right_icon = 2131165754;
        public static final int right_side = 2131165755;
        public static final int status_bar_latest_event_content = 2131165805;
        public static final int surface_view = 2131165813;
        public static final int text = 2131165818;
        public static final int text2 = 2131165819;
        public static final int time = 2131165821;
        public static final int title = 2131165823;
        public static final int video_preview = 2131165851;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {
        }
    }

    public static final class layout {
        public static final int camera_view = 2131296308;
        public static final int mo_zysmallvideo_activity_camera = 2131296365;
        public static final int mo_zysmallvideo_activity_media_record = 2131296366;
        public static final int mo_zysmallvideo_activity_media_result_pre = 2131296367;
        public static final int mo_zysmallvideo_dialog_record_load = 2131296368;
        public static final int mo_zysmallvideo_inflate_media_recorder = 2131296369;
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

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492883;
        public static final int status_bar_notification_info_overflow = 2131492984;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseDialog = 2131558405;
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
        public static final int Theme_Light_FullScreenDialogAct = 2131558420;
        public static final int Theme_Light_FullScreenDialogOperate = 2131558421;
        public static final int Widget_Compat_NotificationActionContainer = 2131558422;
        public static final int Widget_Compat_NotificationActionText = 2131558423;
        public static final int noAnimation = 2131558433;

        private style() {
        }
    }

    public static final class styleable {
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
        public static final int[] JCameraView = new int[]{2130837567, 2130837577, 2130837578, 2130837579, 2130837580, 2130837581};
        public static final int JCameraView_duration_max = 0;
        public static final int JCameraView_iconLeft = 1;
        public static final int JCameraView_iconMargin = 2;
        public static final int JCameraView_iconRight = 3;
        public static final int JCameraView_iconSize = 4;
        public static final int JCameraView_iconSrc = 5;

        private styleable() {
        }
    }
}
