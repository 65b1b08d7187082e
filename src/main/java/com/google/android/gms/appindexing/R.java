package com.google.android.gms.appindexing;

public final class R {

    public static final class attr {
        public static final int adSize = 2130772027;
        public static final int adSizes = 2130772028;
        public static final int adUnitId = 2130772029;
        public static final int circleCrop = 2130772194;
        public static final int imageAspectRatio = 2130772193;
        public static final int imageAspectRatioAdjust = 2130772192;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131624181;
        public static final int common_signin_btn_dark_text_default = 2131624182;
        public static final int common_signin_btn_dark_text_disabled = 2131624183;
        public static final int common_signin_btn_dark_text_focused = 2131624184;
        public static final int common_signin_btn_dark_text_pressed = 2131624185;
        public static final int common_signin_btn_default_background = 2131624186;
        public static final int common_signin_btn_light_text_default = 2131624187;
        public static final int common_signin_btn_light_text_disabled = 2131624188;
        public static final int common_signin_btn_light_text_focused = 2131624189;
        public static final int common_signin_btn_light_text_pressed = 2131624190;
        public static final int common_signin_btn_text_dark = 2131624262;
        public static final int common_signin_btn_text_light = 2131624263;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837673;
        public static final int common_ic_googleplayservices = 2130837674;
        public static final int common_signin_btn_icon_dark = 2130837675;
        public static final int common_signin_btn_icon_disabled_dark = 2130837676;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837677;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837678;
        public static final int common_signin_btn_icon_disabled_light = 2130837679;
        public static final int common_signin_btn_icon_focus_dark = 2130837680;
        public static final int common_signin_btn_icon_focus_light = 2130837681;
        public static final int common_signin_btn_icon_light = 2130837682;
        public static final int common_signin_btn_icon_normal_dark = 2130837683;
        public static final int common_signin_btn_icon_normal_light = 2130837684;
        public static final int common_signin_btn_icon_pressed_dark = 2130837685;
        public static final int common_signin_btn_icon_pressed_light = 2130837686;
        public static final int common_signin_btn_text_dark = 2130837687;
        public static final int common_signin_btn_text_disabled_dark = 2130837688;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837689;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837690;
        public static final int common_signin_btn_text_disabled_light = 2130837691;
        public static final int common_signin_btn_text_focus_dark = 2130837692;
        public static final int common_signin_btn_text_focus_light = 2130837693;
        public static final int common_signin_btn_text_light = 2130837694;
        public static final int common_signin_btn_text_normal_dark = 2130837695;
        public static final int common_signin_btn_text_normal_light = 2130837696;
        public static final int common_signin_btn_text_pressed_dark = 2130837697;
        public static final int common_signin_btn_text_pressed_light = 2130837698;
    }

    public static final class id {
        public static final int adjust_height = 2131689534;
        public static final int adjust_width = 2131689535;
        public static final int none = 2131689491;
        public static final int normal = 2131689487;
        public static final int wrap_content = 2131689545;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492871;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131165184;
    }

    public static final class string {
        public static final int accept = 2131230779;
        public static final int auth_google_play_services_client_facebook_display_name = 2131230786;
        public static final int auth_google_play_services_client_google_display_name = 2131230787;
        public static final int common_android_wear_notification_needs_update_text = 2131230739;
        public static final int common_android_wear_update_text = 2131230740;
        public static final int common_android_wear_update_title = 2131230741;
        public static final int common_google_play_services_api_unavailable_text = 2131230742;
        public static final int common_google_play_services_enable_button = 2131230743;
        public static final int common_google_play_services_enable_text = 2131230744;
        public static final int common_google_play_services_enable_title = 2131230745;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131230746;
        public static final int common_google_play_services_install_button = 2131230747;
        public static final int common_google_play_services_install_text_phone = 2131230748;
        public static final int common_google_play_services_install_text_tablet = 2131230749;
        public static final int common_google_play_services_install_title = 2131230750;
        public static final int common_google_play_services_invalid_account_text = 2131230751;
        public static final int common_google_play_services_invalid_account_title = 2131230752;
        public static final int common_google_play_services_needs_enabling_title = 2131230753;
        public static final int common_google_play_services_network_error_text = 2131230754;
        public static final int common_google_play_services_network_error_title = 2131230755;
        public static final int common_google_play_services_notification_needs_update_title = 2131230756;
        public static final int common_google_play_services_notification_ticker = 2131230757;
        public static final int common_google_play_services_sign_in_failed_text = 2131230758;
        public static final int common_google_play_services_sign_in_failed_title = 2131230759;
        public static final int common_google_play_services_unknown_issue = 2131230760;
        public static final int common_google_play_services_unsupported_text = 2131230761;
        public static final int common_google_play_services_unsupported_title = 2131230762;
        public static final int common_google_play_services_update_button = 2131230763;
        public static final int common_google_play_services_update_text = 2131230764;
        public static final int common_google_play_services_update_title = 2131230765;
        public static final int common_google_play_services_updating_text = 2131230766;
        public static final int common_google_play_services_updating_title = 2131230767;
        public static final int common_open_on_phone = 2131230768;
        public static final int common_signin_button_text = 2131230769;
        public static final int common_signin_button_text_long = 2131230770;
        public static final int create_calendar_message = 2131230800;
        public static final int create_calendar_title = 2131230801;
        public static final int decline = 2131230802;
        public static final int store_picture_message = 2131230831;
        public static final int store_picture_title = 2131230832;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131427587;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130772027, 2130772028, 2130772029};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130772192, 2130772193, 2130772194};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
