package com.obrario.elearningmain;

/*
 * Resource identifier constants for the string, raw and menu resource types.
 */
public final class R {

	public static final class menu {
		public static final int afc_file_chooser_activity = 2131689472;
		public static final int menu_mod = 2131689473;
	}

	public static final class raw {
		public static final int active_question = 2131099648;
		public static final int build_config = 2131099649;
		public static final int config = 2131099650;
		public static final int config_dllg = 2131099651;
		public static final int config_dzkd = 2131099652;
		public static final int config_dzkd_hc = 2131099653;
		public static final int config_jldx = 2131099654;
		public static final int config_jskf = 2131099655;
		public static final int config_qsxt = 2131099656;
		public static final int config_scdx = 2131099657;
		public static final int config_sckz = 2131099658;
		public static final int config_sxsf = 2131099659;
		public static final int config_tjdx = 2131099660;
		public static final int config_whdx = 2131099661;
		public static final int config_xbgy = 2131099662;
		public static final int config_xncj = 2131099663;
		public static final int config_xnjd = 2131099664;
		public static final int config_zgdz = 2131099665;
		public static final int config_zgny = 2131099666;
		public static final int config_zsdx = 2131099667;
		public static final int launching = 2131099668;
		public static final int libarm = 2131099669;
		public static final int login_question = 2131099670;
		public static final int resources = 2131099671;
		public static final int skin_res = 2131099672;
	}

	public static final class string {
		public static final int app_name = 2131165265;
		public static final int bbs_error_msg5 = 2131165278;
		public static final int bbs_error_msg6 = 2131165279;
		public static final int bbs_error_msg7 = 2131165280;
		public static final int bbs_error_msg8 = 2131165281;
		public static final int bbs_msg11 = 2131165283;
		public static final int bbs_msg12 = 2131165284;
		public static final int bbs_msg7 = 2131165290;
		public static final int bbs_msg8 = 2131165291;
		public static final int bbs_msg9 = 2131165292;
		public static final int init_books = 2131165526;
		public static final int list_empty_course = 2131165570;
		public static final int list_empty_data = 2131165571;
		public static final int list_empty_data_work = 2131165572;
		public static final int list_network_error = 2131165573;
		public static final int list_network_error_work = 2131165574;
		public static final int listview_down_refresh = 2131165575;
		public static final int listview_last_updated = 2131165576;
		public static final int listview_lossen_refresh = 2131165577;
		public static final int listview_refresh = 2131165578;
		public static final int login_id = 2131165591;
		public static final int login_id_dllg = 2131165592;
		public static final int login_id_dzkd = 2131165593;
		public static final int login_id_jldx = 2131165594;
		public static final int login_id_jskf = 2131165595;
		public static final int login_id_qsxt = 2131165596;
		public static final int login_id_scdx = 2131165597;
		public static final int login_id_sxsf = 2131165598;
		public static final int login_id_tjdx = 2131165599;
		public static final int login_id_whdx = 2131165600;
		public static final int login_id_xbgy = 2131165601;
		public static final int login_id_xncj = 2131165602;
		public static final int login_id_zgdz = 2131165603;
		public static final int login_id_zgny = 2131165604;
		public static final int login_id_zsdx = 2131165605;
		public static final int login_msg = 2131165606;
		public static final int login_pwd = 2131165607;
		public static final int login_pwd_dllg = 2131165608;
		public static final int login_pwd_dzkd = 2131165609;
		public static final int login_pwd_jldx = 2131165611;
		public static final int login_pwd_jskf = 2131165612;
		public static final int login_pwd_qsxt = 2131165613;
		public static final int login_pwd_scdx = 2131165614;
		public static final int login_pwd_sxsf = 2131165615;
		public static final int login_pwd_tjdx = 2131165616;
		public static final int login_pwd_whdx = 2131165617;
		public static final int login_pwd_xbgy = 2131165618;
		public static final int login_pwd_xncj = 2131165619;
		public static final int login_pwd_zgdz = 2131165620;
		public static final int login_pwd_zgny = 2131165621;
		public static final int login_pwd_zsdx = 2131165622;
		public static final int net_fail = 2131165641;
		public static final int prompt_msg1 = 2131165767;
		public static final int prompt_msg11 = 2131165769;
		public static final int prompt_msg5 = 2131165773;
		public static final int send_pic_fail = 2131165861;
		public static final int send_pic_success = 2131165862;
		public static final int study_state_time = 2131165881;
		public static final int study_state_time_minute = 2131165882;
		public static final int tip_loading_html = 2131165899;
		public static final int title_feedback_1 = 2131165902;
		public static final int title_feedback_2 = 2131165903;
		public static final int toast_no_data = 2131165909;
		public static final int total_pages_title = 2131165910;
		public static final int transfer_cancel = 2131165911;
		public static final int transfer_email = 2131165912;
		public static final int transfer_message = 2131165913;
		public static final int transfer_submit = 2131165914;
		public static final int transfer_verification_code = 2131165915;
		public static final int transmit_add_item = 2131165916;
		public static final int transmit_assist_pages = 2131165917;
		public static final int transmit_assist_pages_notice = 2131165918;
		public static final int transmit_end_page = 2131165919;
		public static final int transmit_error = 2131165920;
		public static final int transmit_ok = 2131165921;
		public static final int transmit_pagenum_notice = 2131165922;
		public static final int transmit_range = 2131165923;
		public static final int transmit_start_page = 2131165924;
		public static final int transmiting = 2131165925;
		public static final int two_pages_of_count = 2131165926;
		public static final int txt_page = 2131165927;
		public static final int unk_page = 2131165928;
		public static final int unselectAll = 2131165929;
		public static final int updated_at = 2131165930;
		public static final int updated_just_now = 2131165931;
		public static final int updater_update_title = 2131165932;
		public static final int updater_version_title = 2131165933;
		public static final int uploading_notes_error = 2131165934;
		public static final int username_tip = 2131165935;
		public static final int verification_code = 2131165936;
		public static final int video = 2131165937;
		public static final int view_note = 2131165938;
		public static final int view_note_text = 2131165939;
		public static final int view_note_text_no_edit = 2131165940;
		public static final int view_note_tip = 2131165941;
		public static final int view_other_term_content = 2131165942;
		public static final int vitamio_init_decoders = 2131165943;
		public static final int vitamio_library_app_name = 2131165944;
		public static final int warning = 2131165945;
		public static final int web = 2131165946;
		public static final int wif_send_book = 2131165947;
		public static final int wifi_connected = 2131165948;
		public static final int wifi_dev_not_found = 2131165949;
		public static final int wifi_not_open = 2131165950;
		public static final int wifi_open_fail = 2131165951;
		public static final int wifi_opened = 2131165952;
		public static final int wifi_send = 2131165953;
		public static final int wifi_send_over = 2131165954;
		public static final int yes = 2131165955;
		public static final int zgny_technical_support = 2131165956;
		public static final int zoom_in_btn_des = 2131165957;
		public static final int zoom_out_btn_des = 2131165958;
	}
}
