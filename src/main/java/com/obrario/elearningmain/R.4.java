package com.obrario.elearningmain;

public final class R {

	public static final class integer {
        public static final int afc_pkey_display_sort_type_def=2131623936;
        public static final int afc_pkey_display_view_type_def=2131623937;
    }
	
	public static final class layout {
		public static final int about=2130903040;
		public static final int about_clickable_item=2130903041;
		public static final int action_item=2130903048;
        public static final int active=2130903049;
        public static final int activity_bluetooth_send=2130903052;
        public static final int activity_book_details = 2130903053;
        public static final int activity_comment_title = 2130903054;
        public static final int activity_document_transfer=2130903059;
        public static final int activity_exam_sign_up=2130903060;
        public static final int activity_reader_image=2130903069;
        public static final int activity_resource = 2130903070;
        public static final int activity_resource_list = 2130903071;
        public static final int activity_speech = 2130903074;
        public static final int activity_top_bar = 2130903075;
        public static final int activity_top_bar_back_and_submit = 2130903076;
        public static final int activity_top_bar_common = 2130903077;
        public static final int activity_top_bar_gccx = 2130903078;
        public static final int activity_top_bar_only_tvname = 2130903079;
        public static final int activity_transfer_progress=2130903083;
        public static final int activity_wifi_send_file = 2130903085;
        
        public static final int basic_list_page=2130903121;
        public static final int bbs_add_topic=2130903122;
        public static final int bbs_category=2130903123;
        public static final int bbs_category_item=2130903125;
        public static final int bbs_community_post = 2130903126;
        public static final int bbs_community_reply = 2130903127;
        public static final int bbs_forum = 2130903128;
        public static final int bbs_topic=2130903131;
        public static final int bbs_topic_item=2130903132;
        public static final int bbs_topic_item_praise=2130903133;
        
        public static final int course_schedule=2130903214;
        public static final int course_list_item=2130903208;
        public static final int course=2130903197;
        public static final int course_discuss=2130903198;
        public static final int course_discuss_detail=2130903199;
        public static final int course_discuss_detail_item=2130903200;
        public static final int course_discuss_headview=2130903201;
        public static final int course_discuss_item=2130903202;
        public static final int course_discuss_jskf_item=2130903203;
        public static final int edu_work_item_view=2130903244;
        public static final int estimate_item=2130903246;
        public static final int course_estimate=2130903204;
        public static final int homework_container_view=2130903285;
        public static final int homeworkview=2130903288;
        public static final int my_order_item_view=2130903336;
        public static final int my_orders_view=2130903337;
        public static final int tabitem=2130903452;
        public static final int my_course=2130903333;
        public static final int my_edu_work_view=2130903335;
        public static final int my_edu_work_item=2130903334;
        public static final int course_notice=2130903209;
        public static final int course_study_analysis=2130903216;
        public static final int course_online_score_stat=2130903211;
        public static final int course_online_score_stat_item=2130903212;
        
        public static final int file_send_item = 2130903256;
        
        public static final int griditem_addfile = 2130903268;
        public static final int griditem_addpic = 2130903269;
        
        public static final int foot=2130903260;
        public static final int head=2130903279;
        public static final int login=2130903318;
        public static final int material_item=2130903325;
        public static final int select_school_head=2130903425;
        public static final int semester_textview=2130903428;
        public static final int setting=2130903429;
        public static final int survey=2130903447;
        public static final int survey_item=2130903448;
		
		public static final int lr_action_item = 2130903320;
		public static final int read_catalog_list = 2130903401;
        public static final int read_catalog_select_bar = 2130903402;
        public static final int read_lightness_setting = 2130903403;
        public static final int read_note_panel = 2130903404;
        public static final int read_pdg_catalog = 2130903405;
        public static final int read_pdg_setting = 2130903406;

        public static final int dummy_layout = 2130903235;

		public static final int news = 2130903344;
		public static final int news_detail = 2130903345;
		public static final int main = 2130903321;
        public static final int personal_info_itb = 2130903375;
        public static final int main_dialog=2130903322;
        
        public static final int message_page = 2130903330;
        public static final int homework = 2130903284;
        public static final int homeworklist = 2130903287;
        public static final int ebook = 2130903236;
        public static final int downloader = 2130903232;
        
        public static final int bookmarks = 2130903165;
        public static final int leave_message_list_item = 2130903300;
        public static final int leave_message_listview = 2130903301;
        public static final int leave_message_post = 2130903302;
        public static final int guestbook = 2130903278;
        public static final int webviewer = 2130903490;
        public static final int cloud_search_history = 2130903192;
        
        public static final int bottom_main_menu=2130903179;
        public static final int bookshelf_list=2130903172;
        public static final int bookshelf_recent=2130903173;
        
        public static final int bookshelf_slider_view_switcher=2130903175;
        public static final int bookshelf_top_bar=2130903176;
        public static final int bookself_control_panel=2130903166;
        public static final int bookshelf_grid=2130903171;
        public static final int bookshelf_activity=2130903169;
        public static final int bookshelf_search_bar=2130903174;
        
        public static final int authentication=2130903115;
        
        public static final int fragment_book_comment=2130903262;
        public static final int item_book_comment=2130903295;
        public static final int item_book_list=2130903296;
        
        public static final int navigate = 2130903340;
        
        public static final int payinfo_page = 2130903367;
        public static final int payresult_page = 2130903368;
        public static final int type_face = 2130903472;
        public static final int type_face_item = 2130903473;
        
        public static final int qingshuhelper_material = 2130903398;
        
        public static final int vedio_view=2130903474;
        
        public static final int course_homework = 2130903206;
        
        public static final int mywork_footview =2130903338;   
        public static final int mywork_unfinishcredit =2130903339;    
        public static final int more =2130903332; 
        
        public static final int bar_title_resource=2130903119;
        
        public static final int top_main_menu=2130903469;

        public static final int about_item = 2130903042;
        public static final int about_read_item = 2130903043;
        public static final int about_tjdx = 2130903044;
        public static final int about_wechat_item = 2130903045;
        public static final int about_whdx = 2130903046;
        public static final int aboutschool = 2130903047;
        public static final int add_book_import_local = 2130903087;
        public static final int add_book_local_item = 2130903088;
        public static final int add_book_menu = 2130903089;
        public static final int add_book_menu_item = 2130903090;
        public static final int add_book_scan = 2130903091;
        public static final int add_book_scan_group = 2130903092;
        public static final int add_book_scan_item = 2130903093;
        public static final int add_book_scan_result = 2130903094;
        public static final int add_custom_catalog = 2130903095;
        public static final int afc_button_location = 2130903100;
        public static final int afc_context_menu_tiem = 2130903101;
        public static final int afc_context_menu_view = 2130903102;
        public static final int afc_file_chooser = 2130903103;
        public static final int afc_file_item = 2130903104;
        public static final int afc_gridview_files = 2130903105;
        public static final int afc_listview_files = 2130903106;
        public static final int afc_settings_sort_view = 2130903107;
        public static final int afc_simple_text_input_view = 2130903108;
        public static final int after_service = 2130903109;
        public static final int ambilwarna_dialog = 2130903110;
        public static final int ambilwarna_pref_widget = 2130903111;
        public static final int animation_speed_dialog = 2130903112;
        public static final int background_chooser_item = 2130903116;
        public static final int background_predefined_item = 2130903117;
        public static final int background_preference = 2130903118;
        public static final int bbs_category_header = 2130903124;
        public static final int bbs_forum_pagechooser = 2130903129;
        public static final int bbs_forum_pagechooser_item = 2130903130;
        public static final int book = 2130903134;
        public static final int book1 = 2130903135;
        public static final int book_classify_list_item = 2130903136;
        public static final int book_content_list_footview = 2130903137;
        public static final int book_delete_alert = 2130903138;
        public static final int book_detail3 = 2130903139;
        public static final int book_dl_process = 2130903140;
        public static final int book_dl_process1 = 2130903141;
        public static final int book_info = 2130903142;
        public static final int book_info_detail = 2130903143;
        public static final int book_info_pair = 2130903144;
        public static final int book_note_color_dlg = 2130903145;
        public static final int book_note_edit_link = 2130903146;
        public static final int book_note_line_size_dlg = 2130903147;
        public static final int book_note_line_size_list_item = 2130903148;
        public static final int book_note_link_edit_pagetype_item = 2130903149;
        public static final int book_note_link_pagetypes_popup = 2130903150;
        public static final int book_note_list_item = 2130903151;
        public static final int book_note_list_item_txt = 2130903152;
        public static final int book_note_list_popup = 2130903153;
        public static final int book_note_menu_color_group = 2130903154;
        public static final int book_note_menu_line_group = 2130903155;
        public static final int book_note_menu_popup_a = 2130903156;
        public static final int book_note_menu_popup_b = 2130903157;
        public static final int book_note_menu_popup_high_light = 2130903158;
        public static final int book_note_menu_popup_pdf = 2130903159;
        public static final int book_popup = 2130903160;
        public static final int book_popup_night = 2130903161;
        public static final int bookmark_item = 2130903162;
        public static final int bookmark_listitem = 2130903163;
        public static final int bookmark_picker_list_item = 2130903164;
        public static final int bookshelf = 2130903167;
        public static final int bookshelf1 = 2130903168;
        public static final int bookshelf_control_panel = 2130903170;
        public static final int bookshelf_xtoggle_button = 2130903177;
        public static final int bottom_tool_bar = 2130903180;
        public static final int branchview = 2130903181;
        public static final int bug_report_view = 2130903182;
        public static final int button_view = 2130903183;
        public static final int buttons = 2130903184;
        public static final int calendar_view = 2130903185;
        public static final int cancel_item = 2130903186;
        public static final int catalog_listitem = 2130903188;
        public static final int catalog_manager_section_head = 2130903189;
        public static final int catalogue_listview = 2130903190;
        public static final int checked_text_view = 2130903191;
        public static final int color_preference = 2130903193;
        public static final int common_download_view = 2130903195;
        public static final int complete_email = 2130903196;
        public static final int course_list = 2130903207;
        public static final int course_pj = 2130903213;
        public static final int course_schedule_detail = 2130903215;
        public static final int customer_dialog = 2130903221;
        public static final int customer_dialog_message = 2130903222;
        public static final int discuss_topic_post = 2130903227;
        public static final int discuss_topic_reply = 2130903228;
        public static final int disscuss_reply = 2130903229;
        public static final int download_materials = 2130903230;
        public static final int download_notification = 2130903231;
        public static final int dropdown_list = 2130903233;
        public static final int dropdown_list_item = 2130903234;
        public static final int ebook_cover_item = 2130903237;
        public static final int ebook_delivery_item = 2130903238;
        public static final int ebook_item = 2130903239;
        public static final int edit_authors_dialog = 2130903240;
        public static final int edit_bookmark = 2130903241;
        public static final int edit_list_dialog_item = 2130903242;
        public static final int edit_tags_dialog = 2130903243;
        public static final int empty_view = 2130903245;
        public static final int extlistview_footer = 2130903248;
        public static final int extlistview_header = 2130903249;
        public static final int extra_link_item = 2130903250;
        public static final int fbreader_main = 2130903251;
        public static final int feedback = 2130903252;
        public static final int file_download_page = 2130903254;
        public static final int file_explorer_view = 2130903255;
        public static final int folder_list_dialog = 2130903257;
        public static final int folder_list_item = 2130903258;
        public static final int font_setting = 2130903259;
        public static final int fragment_book_details = 2130903263;
        public static final int fragment_document_transfer = 2130903264;
        public static final int fragment_resource = 2130903265;
        public static final int fragment_tabs_pager = 2130903266;
        public static final int goto_page = 2130903267;
        public static final int guest_item = 2130903277;
        public static final int help_document = 2130903280;
        public static final int helpcenter = 2130903281;
        public static final int homework_title = 2130903286;
        public static final int img_text_btn_child = 2130903289;
        public static final int img_text_btn_content = 2130903290;
        public static final int img_txt_btn_new = 2130903291;
        public static final int imgtextbtn = 2130903292;
        public static final int imgtextbtn2 = 2130903293;
        public static final int itb_divider = 2130903294;
        public static final int item_recommend_book = 2130903297;
        public static final int item_recommend_category = 2130903298;
        public static final int launching_toast = 2130903299;
        public static final int lib_resource_fragment_book_list = 2130903303;
        public static final int library_tree_item = 2130903304;
        public static final int list_adapter_childview = 2130903309;
        public static final int list_adapter_groupview = 2130903310;
        public static final int list_to_delete = 2130903311;
        public static final int listview = 2130903312;
        public static final int listview_footer_more = 2130903313;
        public static final int listview_item_1 = 2130903314;
        public static final int listview_item_2 = 2130903315;
        public static final int loading_failed_match_parent = 2130903316;
        public static final int loading_path = 2130903317;
        public static final int login_readerex = 2130903319;
        public static final int material_page = 2130903327;
        public static final int mediacontroller = 2130903328;
        public static final int menu_item = 2130903329;
        public static final int navigation_panel = 2130903341;
        public static final int network_book = 2130903342;
        public static final int new_note = 2130903343;
        public static final int news_search = 2130903346;
        public static final int note_color_dlg = 2130903347;
        public static final int note_color_epub_dlg = 2130903348;
        public static final int note_item = 2130903349;
        public static final int note_line_size_dlg = 2130903350;
        public static final int note_line_size_list_item = 2130903351;
        public static final int note_magnifier_epub = 2130903352;
        public static final int note_tag_edt_epub = 2130903353;
        public static final int note_user_list_item = 2130903354;
        public static final int notecontainer_filler = 2130903355;
        public static final int ok_cancel_buttons = 2130903356;
        public static final int opds_search_book_list_item = 2130903357;
        public static final int open_external_book = 2130903358;
        public static final int open_external_book_import_dialog = 2130903359;
        public static final int open_external_book_search_bar = 2130903360;
        public static final int opendictionary_flyout = 2130903361;
        public static final int page_mode_list_item = 2130903363;
        public static final int page_tip = 2130903365;
        public static final int pdg_book_note_list_item = 2130903369;
        public static final int pdg_book_note_list_popup = 2130903370;
        public static final int pdg_bookmark_list_item = 2130903371;
        public static final int pdg_bookmark_list_popup = 2130903372;
        public static final int pdg_catalog_listitem = 2130903373;
        public static final int pdg_note_user_list_item = 2130903374;
        public static final int player_audio = 2130903376;
        public static final int player_gallery = 2130903377;
        public static final int player_html = 2130903378;
        public static final int player_slide = 2130903379;
        public static final int plugin_dialog = 2130903380;
        public static final int plugin_item = 2130903381;
        public static final int popup = 2130903382;
        public static final int popup_bookmarks_window = 2130903383;
        public static final int popup_cacatalog_window = 2130903384;
        public static final int popup_sub = 2130903385;
        public static final int popup_view_with_triangle = 2130903386;
        public static final int preview_grid_fragment = 2130903387;
        public static final int preview_grid_item = 2130903388;
        public static final int preview_pager_item_layout = 2130903389;
        public static final int print_dialog = 2130903390;
        public static final int pull_to_refresh_footer = 2130903391;
        public static final int pull_to_refresh_header = 2130903392;
        public static final int pull_to_refresh_header1 = 2130903393;
        public static final int pull_to_refresh_header2 = 2130903394;
        public static final int pull_to_refresh_header_horizontal = 2130903395;
        public static final int pull_to_refresh_header_vertical = 2130903396;
        public static final int push_message = 2130903397;
        public static final int read_progress = 2130903407;
        public static final int read_tool_bar_bottom = 2130903408;
        public static final int read_tool_bar_top = 2130903409;
        public static final int readerex_phone = 2130903410;
        public static final int readex_phone_bak = 2130903411;
        public static final int recentbook = 2130903412;
        public static final int replay_container = 2130903413;
        public static final int rss_cata_list_item = 2130903414;
        public static final int rss_channel_content_footer = 2130903415;
        public static final int screen_close_mode_list_item = 2130903417;
        public static final int search_filter_spinner = 2130903418;
        public static final int search_listview = 2130903419;
        public static final int search_panel = 2130903420;
        public static final int search_result_footer = 2130903421;
        public static final int search_results = 2130903422;
        public static final int search_results_hitcount_header_view = 2130903423;
        public static final int search_text = 2130903424;
        public static final int selection_panel = 2130903426;
        public static final int self_ebook = 2130903427;
        public static final int simple_dialog = 2130903430;
        public static final int sort_listview_item = 2130903432;
        public static final int sort_popup = 2130903433;
        public static final int spinner = 2130903435;
        public static final int string_preference_dialog = 2130903437;
        public static final int style_item = 2130903438;
        public static final int superactivitytoast_button = 2130903439;
        public static final int superactivitytoast_progresscircle = 2130903440;
        public static final int superactivitytoast_progresshorizontal = 2130903441;
        public static final int supercardtoast = 2130903442;
        public static final int supercardtoast_button = 2130903443;
        public static final int supercardtoast_progresscircle = 2130903444;
        public static final int supercardtoast_progresshorizontal = 2130903445;
        public static final int supertoast = 2130903446;
        public static final int tab_button = 2130903450;
        public static final int tab_host_activity = 2130903451;
        public static final int tagedt = 2130903453;
        public static final int tagedt_hw = 2130903454;
        public static final int tagedt_pdf = 2130903455;
        public static final int taglyr_items = 2130903456;
        public static final int teacher_pj = 2130903457;
        public static final int test_progressbar_layout = 2130903458;
        public static final int textentry = 2130903459;
        public static final int textmark_item_view = 2130903460;
        public static final int tip = 2130903461;
        public static final int title_bar = 2130903462;
        public static final int title_list = 2130903463;
        public static final int titled_webview = 2130903464;
        public static final int titled_webview_common = 2130903465;
        public static final int titled_webview_gccx = 2130903466;
        public static final int toc_tree_item = 2130903467;
        public static final int transfer_progress_item = 2130903471;
        public static final int view_book_details_bottom = 2130903479;
        public static final int view_book_details_middle = 2130903480;
        public static final int view_book_details_top = 2130903481;
        public static final int view_bookshelf_menu = 2130903482;
        public static final int view_recommend_book = 2130903483;
        public static final int view_recommend_category = 2130903484;
        public static final int wait_circle_bar = 2130903485;
        public static final int wait_circle_bar_with_text = 2130903486;
        public static final int wait_circle_bar_with_text_match_parent = 2130903487;
        public static final int wait_circle_bar_with_text_match_parent_white = 2130903488;
        public static final int web_client = 2130903489;
        public static final int wifi_send_activity = 2130903491;
        public static final int wifi_send_fragment = 2130903492;
        public static final int wifi_send_progress = 2130903493;
        public static final int zsdx_fileupload_question_view = 2130903494;
	}
	
	public static final class id {

        public static final int LinearLayout;
   
        public static final int IV_post_replay;

        public static final int IV_post_ICON;

        public static final int IV_post_ontop;

        public static final int Cataloglist = 2131559640;

        public static final int IV_up;

        public static final int IV_down;
        
        public static final int TV_up_count;

        public static final int TV_down_count;

        public static final int TV_unupload_number;
        
        public static final int about_version;
        public static final int FILL=2131558416;
        public static final int STROKE=2131558417;
        public static final int WV_webview = 2131559308;
        public static final int IV_next_button=2131559593;
        public static final int IV_previous_button=2131559592;
        public static final int LN_time=2131559585;
        public static final int action=2131558928;
        public static final int activatecode_layout = 2131558448;
        public static final int activatecode_image = 2131558449;
        public static final int active_content;
        public static final int active_phone;
        public static final int active_titlebar;
        public static final int active_hint_content;
        public static final int LNlayout=2131559081;
        public static final int LinearLayout01=2131559080;
        public static final int adapter_child;
        public static final int adapter_group;
        public static final int add_custom_catalog_buttons = 2131558633;
        public static final int add_custom_catalog_error = 2131558632;
        public static final int add_custom_catalog_summary = 2131558630;
        public static final int add_custom_catalog_summary_example = 2131558631;
        public static final int add_custom_catalog_summary_group = 2131558628;
        public static final int add_custom_catalog_summary_label = 2131558629;
        public static final int add_custom_catalog_title = 2131558621;
        public static final int add_custom_catalog_title_example = 2131558622;
        public static final int add_custom_catalog_title_group = 2131558618;
        public static final int add_custom_catalog_title_label = 2131558619;
        public static final int add_custom_catalog_title_star = 2131558620;
        public static final int add_custom_catalog_url = 2131558626;
        public static final int add_custom_catalog_url_example = 2131558627;
        public static final int add_custom_catalog_url_group = 2131558623;
        public static final int add_custom_catalog_url_label = 2131558624;
        public static final int PreviewGridItemRelativeLayout =2131559675;
        public static final int PreviewPageImageView =2131559679;
        public static final int PreviewPageLinearLayout=2131559678;
        public static final int addLibrary = 2131559851;

	}
	
}
