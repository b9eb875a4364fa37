package com.obrario.elearningmain;

public final class R {

    public static final class id {
        public static final int add_custom_catalog_url_star=0x7f0d00e1;

        public static final int addbookmark=0x7f0d04ce;

        public static final int addbookmarksview=0x7f0d04d2;

        public static final int afc_context_menu_view_listview_menu=0x7f0d00f2;
        public static final int afc_file_item_checkbox_selection=0x7f0d010f;
        public static final int afc_file_item_imageview_icon=0x7f0d010c;
        public static final int afc_file_item_textview_file_info=0x7f0d010e;
        public static final int afc_file_item_textview_filename=0x7f0d010d;
        public static final int afc_filechooser_activity_button_cancel=0x7f0d010b;
        public static final int afc_filechooser_activity_button_create_folder=0x7f0d00fe;
        public static final int afc_filechooser_activity_button_folders_view=0x7f0d00fd;
        public static final int afc_filechooser_activity_button_go_back=0x7f0d00f9;
        public static final int afc_filechooser_activity_button_go_forward=0x7f0d00fa;
        public static final int afc_filechooser_activity_button_ok=0x7f0d010a;
        public static final int afc_filechooser_activity_button_save=0x7f0d0108;
        public static final int afc_filechooser_activity_button_sort=0x7f0d00fc;
        public static final int afc_filechooser_activity_footer_view_divider=0x7f0d0105;
        public static final int afc_filechooser_activity_header_view_divider=0x7f0d00ff;
        public static final int afc_filechooser_activity_menugroup_navigator=0x7f0d05fb;
        public static final int afc_filechooser_activity_menuitem_home=0x7f0d05fc;
        public static final int afc_filechooser_activity_menuitem_reload=0x7f0d05fd;
        public static final int afc_filechooser_activity_textview_full_dir_name=0x7f0d0100;
        public static final int afc_filechooser_activity_textview_saveas_filename=0x7f0d0107;
        public static final int afc_filechooser_activity_view_files_container=0x7f0d0103;
        public static final int afc_filechooser_activity_view_files_footer_view=0x7f0d0104;
        public static final int afc_filechooser_activity_view_locations=0x7f0d00f6;
        public static final int afc_filechooser_activity_view_locations_container=0x7f0d00f5;
        public static final int afc_filechooser_activity_viewgroup_actionbuttons=0x7f0d00fb;
        public static final int afc_filechooser_activity_viewgroup_button_locations=0x7f0d00f4;
        public static final int afc_filechooser_activity_viewgroup_files=0x7f0d0101;
        public static final int afc_filechooser_activity_viewgroup_footer2=0x7f0d0106;
        public static final int afc_filechooser_activity_viewgroup_footer_bottom=0x7f0d0109;
        public static final int afc_filechooser_activity_viewgroup_footer_container=0x7f0d0102;
        public static final int afc_filechooser_activity_viewgroup_header=0x7f0d00f3;
        public static final int afc_filechooser_activity_viewgroup_navbuttons=0x7f0d00f8;
        public static final int afc_filechooser_activity_viewgroup_quickmenu=0x7f0d00f7;
        public static final int afc_settings_sort_view_button_sort_by_date_asc=0x7f0d0117;
        public static final int afc_settings_sort_view_button_sort_by_date_desc=0x7f0d0118;
        public static final int afc_settings_sort_view_button_sort_by_name_asc=0x7f0d0111;
        public static final int afc_settings_sort_view_button_sort_by_name_desc=0x7f0d0112;
        public static final int afc_settings_sort_view_button_sort_by_size_asc=0x7f0d0114;
        public static final int afc_settings_sort_view_button_sort_by_size_desc=0x7f0d0115;
        public static final int afc_settings_sort_view_textview_sort_by_date=0x7f0d0116;
        public static final int afc_settings_sort_view_textview_sort_by_name=0x7f0d0110;
        public static final int afc_settings_sort_view_textview_sort_by_size=0x7f0d0113;
        public static final int afc_simple_text_input_view_text1=0x7f0d0119;

        public static final int ambilwarna_cursor=0x7f0d011e;

        public static final int ambilwarna_dialogView=0x7f0d011a;

        public static final int ambilwarna_pref_widget_kotak=0x7f0d0123;

        public static final int ambilwarna_state=0x7f0d0120;

        public static final int ambilwarna_target=0x7f0d011f;

        public static final int ambilwarna_viewContainer=0x7f0d011b;

        public static final int ambilwarna_viewHue=0x7f0d011d;

        public static final int ambilwarna_viewSatBri=0x7f0d011c;

        public static final int ambilwarna_warnaBaru=0x7f0d0122;

        public static final int ambilwarna_warnaLama=0x7f0d0121;

        public static final int animation_speed_slider=0x7f0d0124;

        public static final int anothergrid=0x7f0d0241;

        public static final int answer;

        public static final int arrow=0x7f0d0365;

        public static final int arrow_down=0x7f0d04cc;

        public static final int arrow_up=0x7f0d04cb;

        public static final int authentication_buttons=0x7f0d0137;

        public static final int authentication_error=0x7f0d0136;

        public static final int authentication_password=0x7f0d0134;

        public static final int authentication_password_label=0x7f0d0133;

        public static final int authentication_subtitle=0x7f0d012f;

        public static final int authentication_unencrypted_warning=0x7f0d0130;

        public static final int authentication_username=0x7f0d0132;

        public static final int authentication_username_label=0x7f0d0131;

        public static final int author=0x7f0d00a8;

        public static final int author_detail=0x7f0d0189;

        public static final int author_tip=0x7f0d0188;

        public static final int back;

        public static final int back_button;

        public static final int back_container;

        public static final int background_chooser_item_title=0x7f0d0138;

        public static final int background_predefined_item_preview=0x7f0d0139;

        public static final int background_predefined_item_title=0x7f0d013a;

        public static final int background_preference_summary=0x7f0d013d;

        public static final int background_preference_title=0x7f0d013c;

        public static final int background_preference_widget=0x7f0d013b;

        public static final int barContent=0x7f0d013e;

        public static final int basic_listview;

        public static final int bbs_add_content;

        public static final int bbs_add_title;

        public static final int bbs_category_header_count=0x7f0d0152;

        public static final int bbs_category_header_describe=0x7f0d0151;

        public static final int bbs_category_header_title=0x7f0d0150;

        public static final int bbs_category_item_arrow;

        public static final int bbs_category_item_count;

        public static final int bbs_category_item_describe;

        public static final int bbs_category_item_title;

        public static final int bbs_category_listview;

        public static final int bbs_forum_content;

        public static final int bbs_topic_content;

        public static final int bbs_topic_item_praise_container=0x7f0d016e;

        public static final int bg_green=0x7f0d031f;

        public static final int bg_white=0x7f0d031d;

        public static final int bg_yellow=0x7f0d031e;

        public static final int black_line=0x7f0d0447;

        public static final int bluetooth_list=0x7f0d004e;

        public static final int bluetooth_main=0x7f0d004a;

        public static final int bluetooth_pro=0x7f0d004c;

        public static final int bluetooth_send=0x7f0d0049;

        public static final int bluetooth_status=0x7f0d004d;

        public static final int bluetooth_tip=0x7f0d004b;

        public static final int bold=0x7f0d0012;

        public static final int booK_add=0x7f0d0174;

        public static final int bookSwitcher=0x7f0d0212;

        public static final int bookViewLayout=0x7f0d0173;

        public static final int book_authors=0x7f0d019e;

        public static final int book_cover=0x7f0d0175;

        public static final int book_detail=0x7f0d05ff;

        public static final int book_info_annotation_body=0x7f0d01a4;

        public static final int book_info_annotation_title=0x7f0d01a3;

        public static final int book_info_button_edit=0x7f0d019a;

        public static final int book_info_button_open=0x7f0d0199;

        public static final int book_info_button_panel=0x7f0d0198;

        public static final int book_info_button_reload=0x7f0d019b;

        public static final int book_info_key=0x7f0d01aa;

        public static final int book_info_root=0x7f0d0197;

        public static final int book_info_title=0x7f0d019c;

        public static final int book_info_value=0x7f0d01ab;

        public static final int book_language=0x7f0d01a2;

        public static final int book_name=0x7f0d017c;

        public static final int book_name_detail=0x7f0d0187;

        public static final int book_name_on_cover=0x7f0d0176;

        public static final int book_name_tip=0x7f0d0186;

        public static final int book_note_menu_color=0x7f0d01ea;

        public static final int book_note_menu_line=0x7f0d01e9;

        public static final int book_on_send=0x7f0d0048;

        public static final int book_popup_buttons=0x7f0d01f5;

        public static final int book_popup_cover=0x7f0d01f6;

        public static final int book_popup_description_text=0x7f0d01f4;

        public static final int book_popup_header_text=0x7f0d01f3;

        public static final int book_position_slider=0x7f0d0422;

        public static final int book_position_text=0x7f0d0420;

        public static final int book_position_title=0x7f0d041f;

        public static final int book_progressbar=0x7f0d017a;

        public static final int book_read_progress=0x7f0d017d;

        public static final int book_review=0x7f0d0551;

        public static final int book_series=0x7f0d019f;

        public static final int book_series_index=0x7f0d01a0;

        public static final int book_tags=0x7f0d01a1;

        public static final int book_title=0x7f0d019d;

        public static final int book_type_detail=0x7f0d0191;

        public static final int book_type_tip=0x7f0d0190;

        public static final int booklist=0x7f0d020c;

        public static final int bookmark=0x7f0d024a;

        public static final int bookmark_item_text=0x7f0d01f8;

        public static final int bookmark_listview=0x7f0d024d;

        public static final int bookmark_pagenumber=0x7f0d01f7;

        public static final int bookmark_title=0x7f0d01fd;

        public static final int bookmark_url=0x7f0d01fe;

        public static final int bookmark_win_back=0x7f0d04d1;

        public static final int bookmarks_all_books=0x7f0d0201;

        public static final int bookmarks_search=0x7f0d0202;

        public static final int bookmarks_search_results=0x7f0d0203;

        public static final int bookmarks_tabhost=0x7f0d01ff;

        public static final int bookmarks_this_book=0x7f0d0200;

        public static final int bookmarkslist=0x7f0d0498;

        public static final int bookmarkstitle=0x7f0d04cf;

        public static final int bookmarksview=0x7f0d04cd;

        public static final int booknote=0x7f0d024b;

        public static final int booknote_content=0x7f0d0456;

        public static final int booknote_item_text=0x7f0d0454;

        public static final int booknote_item_title=0x7f0d0452;

        public static final int booknote_listview=0x7f0d024e;

        public static final int booknote_pagenumber=0x7f0d0453;

        public static final int bookshelf=0x7f0d020b;

        public static final int bookshelf_control_panel_stub=0x7f0d0204;

        public static final int bookshelf_search_bar_stub=0x7f0d046a;

        public static final int both=0x7f0d0007;

        public static final int bottom=0x7f0d0003;

        public static final int bottomBar=0x7f0d055e;

        public static final int bottomNotePanel=0x7f0d051a;

        public static final int bottom_main_menu=0x7f0d021f;

        public static final int bottom_row=0x7f0d0473;

        public static final int branchview_content;

        public static final int branchview_divider_bottom=0x7f0d022c;

        public static final int branchview_download_progress;

        public static final int branchview_duration;

        public static final int branchview_icon_container;

        public static final int branchview_progress;

        public static final int branchview_switch;

        public static final int branchview_title;

        public static final int bt_activate;

        public static final int bt_activate_try;

        public static final int bt_change_player;

        public static final int bt_login_activatecode;

        public static final int bt_onlinescorestat;

        public static final int btnAdd=0x7f0d009b;

        public static final int btnBack=0x7f0d004f;

        public static final int btnBackprlevel=0x7f0d00c1;

        public static final int btnBooklist=0x7f0d0215;

        public static final int btnCancel=0x7f0d0095;

        public static final int btnChange=0x7f0d0098;

        public static final int btnComment=0x7f0d0324;

        public static final int btnDocumentTransfer=0x7f0d05d4;

        public static final int btnDone=0x7f0d0093;

        public static final int btnDownloadBook=0x7f0d05d1;

        public static final int btnEndSpeech=0x7f0d008f;

        public static final int btnImport=0x7f0d00bb;

        public static final int btnLeft=0x7f0d0094;

        public static final int btnMore=0x7f0d03cd;

        public static final int btnMyNote=0x7f0d01cf;

        public static final int btnNext=0x7f0d00d8;

        public static final int btnNoteLinkEditCancle=0x7f0d01bb;

        public static final int btnNoteLinkEditOK=0x7f0d01bc;

        public static final int btnOK=0x7f0d0351;

        public static final int btnOk=0x7f0d02b8;

        public static final int btnOpdsHome=0x7f0d05aa;

        public static final int btnOper=0x7f0d009c;

        public static final int btnOthersNote=0x7f0d01d0;

        public static final int btnReadOnline=0x7f0d05ce;

        public static final int btnRight2=0x7f0d0099;

        public static final int btnScan=0x7f0d00c2;

        public static final int btnSearch=0x7f0d0050;

        public static final int btnShare=0x7f0d05d8;

        public static final int btnStartSpeech=0x7f0d008e;

        public static final int btnSubmit=0x7f0d009a;

        public static final int btnUpload=0x7f0d0052;

        public static final int btn_cancel=0x7f0d05ba;

        public static final int btn_color=0x7f0d01f1;

        public static final int btn_copy=0x7f0d01eb;

        public static final int btn_delete=0x7f0d01f2;

        public static final int btn_delete_all_note=0x7f0d01d6;

        public static final int btn_edit_note_list=0x7f0d0497;

        public static final int btn_goto_page=0x7f0d0534;

        public static final int btn_highlight=0x7f0d01ec;

        public static final int btn_login_cancel=0x7f0d03e2;

        public static final int btn_login_ok=0x7f0d03e1;

        public static final int btn_name_sort=0x7f0d0577;

        public static final int btn_note_menu_back=0x7f0d01e8;

        public static final int btn_note_refresh=0x7f0d01d7;

        public static final int btn_note_tag_del=0x7f0d0591;

        public static final int btn_note_text=0x7f0d01ee;

        public static final int btn_open_import=0x7f0d0467;

        public static final int btn_open_import_dialog=0x7f0d046e;

        public static final int btn_open_return=0x7f0d0469;

        public static final int btn_open_sort=0x7f0d0468;

        public static final int btn_post_cancel;

        public static final int btn_post_submit;

        public static final int btn_read_settings=0x7f0d0546;

        public static final int btn_reply_cancel;

        public static final int btn_reply_submit;

        public static final int btn_rm_night=0x7f0d04e1;

        public static final int btn_rm_normal=0x7f0d04df;

        public static final int btn_search=0x7f0d01ef;

        public static final int btn_select_all=0x7f0d01ed;

        public static final int btn_time_sort=0x7f0d0576;

        public static final int btn_type_sort=0x7f0d0578;

        public static final int btn_view_hide_note=0x7f0d01ce;

        public static final int btn_view_note_text=0x7f0d01f0;

        public static final int btn_zoom_in=0x7f0d04dc;

        public static final int btn_zoom_out=0x7f0d04da;

        public static final int btnaudioUpload=0x7f0d0051;

        public static final int button=0x7f0d0586;

        public static final int calendar=0x7f0d0240;

        public static final int calendarWait=0x7f0d0242;

        public static final int cancel;

        public static final int cancelMoreButton=0x7f0d04fa;

        public static final int cancelSearch=0x7f0d0237;

        public static final int cancel_button=0x7f0d045c;

        public static final int cancel_item_summary=0x7f0d0244;

        public static final int cancel_item_title=0x7f0d0243;

        public static final int cancel_report=0x7f0d022f;

        public static final int card_container=0x7f0d02dc;

        public static final int catalog;

        public static final int catalog_manager_section_head_title=0x7f0d0248;

        public static final int catalogue=0x7f0d0220;

        public static final int catalogue_back=0x7f0d024f;

        public static final int catalogue_listview=0x7f0d024c;

        public static final int cbSelector=0x7f0d00cb;

        public static final int cbShareMyNote=0x7f0d01d4;

        public static final int cbWithDeleteLocalBook=0x7f0d0185;

        public static final int center_element;

        public static final int center_element_container=0x7f0d05a4;

        public static final int changeCancel=0x7f0d0096;

        public static final int changeSubmit=0x7f0d0097;

        public static final int change_progress;

        public static final int chapter=0x7f0d00b3;

        public static final int check_button;

        public static final int choose_school_container;

        public static final int choose_school_listview;

        public static final int circeView=0x7f0d05f3;

        public static final int clear_cache;

        public static final int closeReader=0x7f0d0233;

        public static final int close_button;

        public static final int color_preference_title=0x7f0d0252;

        public static final int color_preference_widget=0x7f0d0251;

        public static final int common_download_view_delete;

        public static final int common_download_view_line;

        public static final int common_download_view_progressBar;

        public static final int common_download_view_progressInfo;

        public static final int common_download_view_title;

        public static final int container;

        public static final int container_audioplayer;

        public static final int container_left=0x7f0d0256;

        public static final int container_right=0x7f0d0153;

        public static final int content;

        public static final int content_edit=0x7f0d0442;

        public static final int content_editText;

        public static final int content_webview;

        public static final int copy_right=0x7f0d002a;

        public static final int course_cover=0x7f0d027f;

        public static final int course_discuss_detail_listview;

        public static final int course_discuss_listview;

        public static final int course_estimate_info=0x7f0d027a;

        public static final int course_estimate_itemLayout;

        public static final int course_homework_listview=0x7f0d027d;

        public static final int course_listview=0x7f0d027e;

        public static final int course_name;

        public static final int course_pj_comments;

        public static final int course_pj_memoLayout=0x7f0d0296;

        public static final int course_pj_ratingbar;

        public static final int course_schedule_course_count;

        public static final int course_schedule_course_duration;

        public static final int course_schedule_course_name;

        public static final int course_schedule_detail_listview=0x7f0d02aa;

        public static final int course_study_analysis_container;

        public static final int course_survey_info=0x7f0d0588;

        public static final int course_title=0x7f0d0280;

        public static final int course_update_item_name=0x7f0d02e6;

        public static final int course_update_item_progressBar=0x7f0d02e7;

        public static final int course_update_item_progress_info=0x7f0d02e8;

        public static final int course_update_item_state=0x7f0d02e5;

        public static final int day_night=0x7f0d0223;

        public static final int delete=0x7f0d0209;

        public static final int deleter=0x7f0d017f;

        public static final int dialog_message;

        public static final int dialog_title=0x7f0d03e6;

        public static final int disabled=0x7f0d0008;

        public static final int discuss_photo=0x7f0d0270;

        public static final int discussion=0x7f0d0286;

        public static final int discussion_point=0x7f0d0285;

        public static final int divider=0x7f0d0585;

        public static final int download=0x7f0d0411;

        public static final int download_materials_listview;

        public static final int download_notification_icon=0x7f0d02c9;

        public static final int download_notification_progress_bar=0x7f0d02cc;

        public static final int download_notification_progress_text=0x7f0d02ca;

        public static final int download_notification_title=0x7f0d02cb;

        public static final int download_switchBtn;

        public static final int downloader_content;

        public static final int downloader_function;

        public static final int downloader_progress;

        public static final int downloader_version;

        public static final int downloader_view;

        public static final int drawview=0x7f0d0312;

        public static final int drop_down_btn;

        public static final int drop_down_item;

        public static final int drop_down_listview;

        public static final int ebook_container;

        public static final int ebook_cover_item_cover=0x7f0d02e0;

        public static final int ebook_cover_item_delete=0x7f0d02e2;

        public static final int ebook_cover_item_name=0x7f0d02df;

        public static final int ebook_cover_item_new=0x7f0d02e3;

        public static final int ebook_cover_item_progressBar=0x7f0d02e1;

        public static final int ebook_delivery;

        public static final int ebook_scrollview;

        public static final int editTitle=0x7f0d01fb;

        public static final int edit_authors_input_field=0x7f0d02ec;

        public static final int edit_bookmark_content_delete=0x7f0d02f2;

        public static final int edit_bookmark_content_style=0x7f0d02f1;

        public static final int edit_bookmark_content_text=0x7f0d02ee;

        public static final int edit_bookmark_delete_button=0x7f0d02f3;

        public static final int edit_bookmark_save_text_button=0x7f0d02f0;

        public static final int edit_bookmark_tabhost=0x7f0d02ed;

        public static final int edit_bookmark_text=0x7f0d02ef;

        public static final int edit_dialog_button_cancel=0x7f0d02eb;

        public static final int edit_dialog_button_ok=0x7f0d02ea;

        public static final int edit_dialog_buttons=0x7f0d02e9;

        public static final int edit_item_remove=0x7f0d02f4;

        public static final int edit_item_title=0x7f0d02f5;

        public static final int edit_post_content;

        public static final int edit_post_title;

        public static final int edit_reply_content;

        public static final int edit_selected=0x7f0d017b;

        public static final int edit_tags_input_field=0x7f0d02f6;

        public static final int editbookmark=0x7f0d0499;

        public static final int edtBookmarkremark=0x7f0d04d6;

        public static final int edtBookmarktitle=0x7f0d04d4;

        public static final int edu_work_detail_progress;

        public static final int edu_work_listView;

        public static final int effective_post;

        public static final int elvComment=0x7f0d0321;

        public static final int epub_go_category_button=0x7f0d0544;

        public static final int error_msg;

        public static final int etComment=0x7f0d0323;

        public static final int etEmail=0x7f0d032e;

        public static final int etEndPage=0x7f0d0337;

        public static final int etHttpLink=0x7f0d01ba;

        public static final int etPageNo=0x7f0d01b5;

        public static final int etPageType=0x7f0d01b4;

        public static final int etSearch=0x7f0d0140;

        public static final int etStartPage=0x7f0d0333;

        public static final int etVerificationCode=0x7f0d0340;

        public static final int et_login_activatecode;

        public static final int exam_apply_cancel_button=0x7f0d0066;

        public static final int exam_apply_statue=0x7f0d0065;

        public static final int exam_button;

        public static final int exam_changci=0x7f0d0063;

        public static final int exam_end_time=0x7f0d0062;

        public static final int exam_mode=0x7f0d0060;

        public static final int exam_name=0x7f0d005e;

        public static final int exam_start_time=0x7f0d0061;

        public static final int exam_status=0x7f0d0064;

        public static final int exam_type=0x7f0d005f;

        public static final int extra_link_divider=0x7f0d030b;

        public static final int extra_link_title=0x7f0d030a;

        public static final int failure_Info;

        public static final int failure_img=0x7f0d048f;

        public static final int failure_txt=0x7f0d048e;

        public static final int feedback_edit_content;

        public static final int file_download_container=0x7f0d0311;

        public static final int file_download_scrollview=0x7f0d0310;

        public static final int file_info_title=0x7f0d01a5;

        public static final int file_name=0x7f0d01a6;

        public static final int file_path_detail=0x7f0d0193;

        public static final int file_path_tip=0x7f0d0192;

        public static final int file_size=0x7f0d01a8;

        public static final int file_time=0x7f0d01a9;

        public static final int file_type=0x7f0d01a7;

        public static final int filesize;

        public static final int finish=0x7f0d020a;

        public static final int flComment=0x7f0d05cb;

        public static final int fl_inner=0x7f0d0507;

        public static final int flip=0x7f0d000e;

        public static final int folder_list_dialog_button_cancel=0x7f0d0316;

        public static final int folder_list_dialog_button_ok=0x7f0d0315;

        public static final int folder_list_dialog_buttons=0x7f0d0314;

        public static final int folder_list_item_remove=0x7f0d0317;

        public static final int folder_list_item_title=0x7f0d0318;

        public static final int font=0x7f0d0221;

        public static final int font_decrease=0x7f0d031b;

        public static final int font_increase=0x7f0d031c;

        public static final int font_setting=0x7f0d0319;

        public static final int footView=0x7f0d041c;

        public static final int foot_progressBar;

        public static final int footviewlayout=0x7f0d0182;

        public static final int footviewpb=0x7f0d0183;

        public static final int function_container=0x7f0d0410;

        public static final int gallery_player_content;

        public static final int gallery_player_tips;

        public static final int glView=0x7f0d058e;

        public static final int go_bookmarks_button=0x7f0d0545;

        public static final int go_category_button=0x7f0d053a;

        public static final int go_note_button=0x7f0d053b;

        public static final int gotopage=0x7f0d05fe;

        public static final int gridView;

        public static final int gridview=0x7f0d0000;

        public static final int grlContainer=0x7f0d0560;

        public static final int groupContianer=0x7f0d00d4;

        public static final int group_study_info=0x7f0d005d;

        public static final int guest_listview;

        public static final int gv_post_pageshow=0x7f0d0160;

        public static final int gvf_read_catalog_lists=0x7f0d0527;

        public static final int handle;

        public static final int head_arrowImageView;

        public static final int head_contentLayout=0x7f0d0385;

        public static final int head_image=0x7f0d0164;

        public static final int head_lastUpdatedTextView;

        public static final int head_progressBar;

        public static final int head_tipsTextView;

        public static final int hint_textview;

        public static final int histroy=0x7f0d0211;

        public static final int homeork_updatemsg;

        public static final int homework=0x7f0d0284;

        public static final int homework_completion=0x7f0d03d5;

        public static final int homework_container;

        public static final int homework_content_container;

        public static final int homework_content_viewflipper=0x7f0d0395;

        public static final int homework_detail=0x7f0d03d2;

        public static final int homework_number;

        public static final int homework_point=0x7f0d0283;

        public static final int homework_scrollview;

        public static final int homework_seekbar;

        public static final int homework_seekbar_info=0x7f0d0396;

        public static final int homework_tipsbar;

        public static final int homeworklist_listview;

        public static final int homeworkview_available;

        public static final int homeworkview_tips;

        public static final int homeworkview_title;

    }


}
