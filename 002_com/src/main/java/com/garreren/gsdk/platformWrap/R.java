package com.garreren.gsdk.platformWrap;

public final class R {
    public static final class style {
        public static final int GarrerenAndroidBaseLib_Basic = 2131165192;
        public static final int AppBaseTheme = 2131165194;
        public static final int AppTheme = 2131165193;
        public static final int lebian_DialogText = 2131165184;
        public static final int lebian_DialogText_Button = 2131165185;
        public static final int lebian_DialogText_Title = 2131165186;
        public static final int lebian_activity_proxy = 2131165187;
        public static final int lebian_activity_proxy_t = 2131165188;
        public static final int lebian_checkbox = 2131165189;
        public static final int lebian_dialog_theme = 2131165190;
        public static final int lebian_main_app_theme = 2131165191;
    }

    public static final class string {
        public static final int action_settings = 2131099766;
        public static final int app_name = 2131099756;
        public static final int hello = 2131099760;
        public static final int hello_world = 2131099757;
        public static final int lebian_Download_Error = 2131099648;
        public static final int lebian_Download_Error_retry = 2131099649;
        public static final int lebian_MD5_mismatch = 2131099650;
        public static final int lebian_MD5_of_original_file_mismatch = 2131099651;
        public static final int lebian_app_name = 2131099652;
        public static final int lebian_apply_patch_failed = 2131099653;
        public static final int lebian_button_cancel = 2131099654;
        public static final int lebian_button_ok = 2131099655;
        public static final int lebian_choose_by_user_bwbx = 2131099656;
        public static final int lebian_clean_now = 2131099657;
        public static final int lebian_continue_game = 2131099658;
        public static final int lebian_cur_version_no_prompt = 2131099659;
        public static final int lebian_demo_tips = 2131099660;
        public static final int lebian_dl_ask_update = 2131099661;
        public static final int lebian_dl_dl_background = 2131099662;
        public static final int lebian_dl_dl_failed = 2131099663;
        public static final int lebian_dl_dl_without_wifi = 2131099664;
        public static final int lebian_dl_dl_without_wifi_background = 2131099665;
        public static final int lebian_dl_space_not_enough = 2131099666;
        public static final int lebian_dl_status_connecting = 2131099667;
        public static final int lebian_dl_status_downloaded = 2131099668;
        public static final int lebian_dl_status_downloaded_install = 2131099669;
        public static final int lebian_dl_status_downloading = 2131099670;
        public static final int lebian_dl_status_extract = 2131099671;
        public static final int lebian_dl_status_no_network = 2131099672;
        public static final int lebian_dl_status_reconnecting = 2131099673;
        public static final int lebian_dl_status_updating = 2131099674;
        public static final int lebian_dl_unfinished_dl = 2131099675;
        public static final int lebian_dl_unfinished_dl_without_wifi = 2131099676;
        public static final int lebian_dl_update_wifi = 2131099677;
        public static final int lebian_dl_update_without_wifi = 2131099678;
        public static final int lebian_do_you_want_to_retry = 2131099679;
        public static final int lebian_download_all_note = 2131099680;
        public static final int lebian_download_all_note_switch_gnet = 2131099681;
        public static final int lebian_download_background = 2131099682;
        public static final int lebian_download_finished = 2131099683;
        public static final int lebian_download_full_res = 2131099684;
        public static final int lebian_download_full_res_without_wifi = 2131099685;
        public static final int lebian_download_in_data_conn = 2131099686;
        public static final int lebian_download_later = 2131099687;
        public static final int lebian_download_missing_note = 2131099688;
        public static final int lebian_download_note = 2131099689;
        public static final int lebian_download_note_small = 2131099690;
        public static final int lebian_download_now = 2131099691;
        public static final int lebian_download_progress = 2131099692;
        public static final int lebian_downloaded_current = 2131099693;
        public static final int lebian_downloaded_message_body = 2131099694;
        public static final int lebian_downloaded_next = 2131099695;
        public static final int lebian_downloading = 2131099696;
        public static final int lebian_downloading_new_ver = 2131099697;
        public static final int lebian_ds_error_create_dir_failed = 2131099698;
        public static final int lebian_ds_error_dload_failed = 2131099699;
        public static final int lebian_enable_internet_access = 2131099700;
        public static final int lebian_enable_now = 2131099701;
        public static final int lebian_err_connect_to_server = 2131099702;
        public static final int lebian_err_loadres_extract_fail = 2131099703;
        public static final int lebian_err_loadres_generic = 2131099704;
        public static final int lebian_err_loadres_network = 2131099705;
        public static final int lebian_err_loadres_outofspace = 2131099706;
        public static final int lebian_err_loadres_timeout = 2131099707;
        public static final int lebian_error = 2131099708;
        public static final int lebian_exit_dialog_no = 2131099709;
        public static final int lebian_exit_dialog_titile = 2131099710;
        public static final int lebian_exit_dialog_titile2 = 2131099711;
        public static final int lebian_exit_dialog_yes = 2131099712;
        public static final int lebian_first_time_start = 2131099713;
        public static final int lebian_hint = 2131099714;
        public static final int lebian_insert_sdcard_first = 2131099715;
        public static final int lebian_install_next_time = 2131099716;
        public static final int lebian_install_yes = 2131099717;
        public static final int lebian_loading = 2131099718;
        public static final int lebian_loading_data = 2131099719;
        public static final int lebian_loading_pls_wait = 2131099720;
        public static final int lebian_network_error = 2131099721;
        public static final int lebian_new_file_md5_mismatch = 2131099722;
        public static final int lebian_new_lang_detected = 2131099723;
        public static final int lebian_next_no_prompt = 2131099724;
        public static final int lebian_no_sdcard = 2131099725;
        public static final int lebian_no_update = 2131099726;
        public static final int lebian_not_enought_space = 2131099727;
        public static final int lebian_please_wait = 2131099728;
        public static final int lebian_process_ongoing = 2131099729;
        public static final int lebian_progress_loading = 2131099730;
        public static final int lebian_quit_game = 2131099731;
        public static final int lebian_rename_file_failed = 2131099732;
        public static final int lebian_resource_missing = 2131099733;
        public static final int lebian_resource_missing_query = 2131099734;
        public static final int lebian_restart_required = 2131099735;
        public static final int lebian_retry = 2131099736;
        public static final int lebian_space_not_enough_error = 2131099737;
        public static final int lebian_space_not_enough_for_download = 2131099738;
        public static final int lebian_space_not_enough_for_game = 2131099739;
        public static final int lebian_space_not_enough_for_generating_new_apk_file = 2131099740;
        public static final int lebian_starting = 2131099741;
        public static final int lebian_storage_phone = 2131099742;
        public static final int lebian_storage_sd = 2131099743;
        public static final int lebian_storage_space_requirement = 2131099744;
        public static final int lebian_storage_space_requirement_dload = 2131099745;
        public static final int lebian_switch_to_bg = 2131099746;
        public static final int lebian_switch_to_full = 2131099747;
        public static final int lebian_thanks_for_upgrade = 2131099748;
        public static final int lebian_uninstall_dialog_titile = 2131099749;
        public static final int lebian_update_available = 2131099750;
        public static final int lebian_update_available_force_update_hint = 2131099751;
        public static final int lebian_update_available_force_update_hint_size = 2131099752;
        public static final int lebian_update_available_update_hint = 2131099753;
        public static final int lebian_update_available_update_hint_size = 2131099754;
        public static final int lebian_version_size = 2131099755;
        public static final int loginSdk = 2131099761;
        public static final int login_title = 2131099763;
        public static final int menu_settings = 2131099758;
        public static final int paySdk = 2131099762;
        public static final int titleBar_left_button = 2131099764;
        public static final int titleBar_right_button = 2131099765;
        public static final int title_activity_main = 2131099759;
        public static final int title_activity_test = 2131099767;
    }

    public static final class raw {
        public static final int lebian_releaseid = 2131034112;
    }

    public static final class layout {
        public static final int activity_apowobaselib_single_fragment = 2130903045;
        public static final int activity_main = 2130903046;
        public static final int fragment_apowobaselib_web_page = 2130903047;
        public static final int gsdk_splash = 2130903048;
        public static final int lebian_dialog = 2130903040;
        public static final int lebian_dl_notification = 2130903041;
        public static final int lebian_first_start = 2130903042;
        public static final int lebian_next_chapter = 2130903043;
        public static final int lebian_progress_dialog = 2130903044;
        public static final int my_progress = 2130903049;
    }

    public static final class id {
        public static final int button_login = 2131230751;
        public static final int button_pay = 2131230750;
        public static final int button_share = 2131230749;
        public static final int fragmentContainer = 2131230747;
        public static final int gsdk_splash_img = 2131230754;
        public static final int gsdk_splash_layout = 2131230753;
        public static final int lebian_center_icon = 2131230745;
        public static final int lebian_check_box = 2131230725;
        public static final int lebian_check_box_layout = 2131230724;
        public static final int lebian_content = 2131230722;
        public static final int lebian_dialog_layout = 2131230720;
        public static final int lebian_firstProgressBar = 2131230736;
        public static final int lebian_inner_icon = 2131230744;
        public static final int lebian_layout_progress = 2131230739;
        public static final int lebian_message = 2131230723;
        public static final int lebian_negativeButton = 2131230726;
        public static final int lebian_note_down_stop = 2131230732;
        public static final int lebian_note_down_tv = 2131230731;
        public static final int lebian_note_down_type = 2131230734;
        public static final int lebian_note_download_pb = 2131230735;
        public static final int lebian_note_image = 2131230728;
        public static final int lebian_note_progress_bar = 2131230733;
        public static final int lebian_note_progress_layout = 2131230729;
        public static final int lebian_note_progress_text = 2131230730;
        public static final int lebian_outer_icon = 2131230743;
        public static final int lebian_positiveButton = 2131230727;
        public static final int lebian_progressBar = 2131230740;
        public static final int lebian_progress_dialog_root = 2131230742;
        public static final int lebian_text_first = 2131230737;
        public static final int lebian_text_progress = 2131230741;
        public static final int lebian_text_progress_loading = 2131230746;
        public static final int lebian_text_status = 2131230738;
        public static final int lebian_title = 2131230721;
        public static final int textView1 = 2131230748;
        public static final int webView = 2131230752;
    }

    public static final class drawable {
        public static final int ic_action_search = 2130837533;
        public static final int ic_launcher = 2130837534;
        public static final int icon = 2130837504;
        public static final int lebian_background = 2130837505;
        public static final int lebian_barcolor = 2130837506;
        public static final int lebian_btn_negative_normal = 2130837507;
        public static final int lebian_btn_negative_pressed = 2130837508;
        public static final int lebian_btn_positive_normal = 2130837509;
        public static final int lebian_btn_positive_pressed = 2130837510;
        public static final int lebian_center = 2130837511;
        public static final int lebian_center_img = 2130837512;
        public static final int lebian_check_box_bg = 2130837513;
        public static final int lebian_checkbox_bg_checked = 2130837514;
        public static final int lebian_checkbox_bg_normal = 2130837515;
        public static final int lebian_dialog_button_negative = 2130837516;
        public static final int lebian_dialog_button_positive = 2130837517;
        public static final int lebian_dialog_transparent_bg = 2130837518;
        public static final int lebian_down_center = 2130837519;
        public static final int lebian_download_cancel = 2130837520;
        public static final int lebian_download_pause = 2130837521;
        public static final int lebian_download_resume = 2130837522;
        public static final int lebian_footer = 2130837523;
        public static final int lebian_header = 2130837524;
        public static final int lebian_inner_circle = 2130837525;
        public static final int lebian_main_background_normal = 2130837526;
        public static final int lebian_outer_circle = 2130837527;
        public static final int lebian_progress_bar = 2130837528;
        public static final int lebian_progress_bar_bg = 2130837529;
        public static final int plugin_btn_close = 2130837530;
        public static final int plugin_ui_ad = 2130837531;
        public static final int txt_skip = 2130837532;
        public static final int myprogress_style = 2130837535;
    }

    public static final class dimen {
        public static final int padding_large = 2131296258;
        public static final int padding_medium = 2131296257;
        public static final int padding_small = 2131296256;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int lebian_center_animator = 2130968576;
        public static final int lebian_inner_animator = 2130968577;
        public static final int lebian_outer_animator = 2130968578;
    }
}
