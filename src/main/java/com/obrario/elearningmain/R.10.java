package com.obrario.elearningmain;

/**
 * Resource-constant holder with the nested color, bool, attr, array and anim classes.
 */
public final class R {
	public static final class array {
		
	    public static final int recentViewHeights=0x7f090000;
		
		
		public static final int recentViewWidths=0x7f090001;
		
		
		public static final int about_content;
		
		
		public static final int about_label;
		
		
		public static final int about_label_whdx;
		
		public static final int all_field_bookch=0x7f090005;
		
		public static final int all_field_booken=0x7f090006;
		
		public static final int all_field_journalch=0x7f090007;
		
		public static final int all_field_journalen=0x7f090008;
		
		public static final int all_field_newspaper=0x7f090009;
		
		public static final int all_school;
		
		public static final int all_school_url;
		
		public static final int by_language=0x7f09000c;
		
		public static final int by_relation=0x7f09000d;
		
		public static final int default_book_covers=0x7f09000e;
		
		
		public static final int eschools=0x7f09000f;
		
		public static final int material_type;
		
		public static final int page_type=0x7f090011;
		
		public static final int roboguice_modules=0x7f090012;
		
		public static final int schools;
		
		public static final int screen_close_mode=0x7f090014;
		
		public static final int tjdx_about_content=0x7f090015;
		
		public static final int tjdx_about_label=0x7f090016;
		
		public static final int zgny_about_content=0x7f090017;
		
		public static final int zgny_about_label=0x7f090018;

		static {
			about_content=0x7f090002;
			about_label=0x7f090003;
			about_label_whdx=0x7f090004;
			all_school=0x7f09000a;
			all_school_url=0x7f09000b;
			material_type=0x7f090010;
			schools=0x7f090013;
		}
	}
	public static final class anim {
		
		public static final int alpha_fade_in=0x7f040002;
		
		public static final int alpha_fade_out=0x7f040003;
		
		public static final int alpha_in=0x7f040004;
		
		public static final int alpha_out;
		
		public static final int disappear=0x7f040006;
		
		public static final int drag_scale=0x7f040007;
		
		public static final int drop_down;
		
		public static final int drop_up;
		
		public static final int fadein=0x7f04000a;
		
		public static final int get_in_top=0x7f04000d;
		
		public static final int get_out_top=0x7f04000e;
		
		public static final int griditem_longclick_disappear=0x7f04000f;
		
		public static final int grow_from_bottom=0x7f040010;
		
		public static final int grow_from_bottomleft_to_topright=0x7f040011;
		
		public static final int grow_from_bottomright_to_topleft=0x7f040012;
		
		public static final int grow_from_top=0x7f040013;
		
		public static final int grow_from_top_anim=0x7f040014;
		
		public static final int grow_from_topleft_to_bottomright=0x7f040015;		
		
		public static final int grow_from_topright_to_bottomleft=0x7f040016;
		
		public static final int hold=0x7f040017;
		
		public static final int homework_left_in;
		
		public static final int homework_left_out;
		
		public static final int homework_right_in;
		
		public static final int homework_right_out;
		
		public static final int info=0x7f04001c;
		
		public static final int launch_zoom;
		
		public static final int layout_grid_fade=0x7f04001e;
		
		public static final int left_in=0x7f04001f;
		
		public static final int left_out=0x7f040020;
		
		public static final int lib_resource_none=0x7f040021;
				
		public static final int lib_resource_slide_in_from_bottom=0x7f040022;
		
		public static final int lib_resource_slide_in_from_top=0x7f040023;
		
		public static final int lib_resource_slide_out_to_bottom=0x7f040024;
		
		public static final int lib_resource_slide_out_to_top=0x7f040025;
		
		public static final int pump_bottom=0x7f040026;
		
		public static final int pump_top=0x7f040027;
		
		public static final int push_left_in=0x7f040028;
		
		public static final int push_left_out=0x7f040029;
		
		public static final int push_right_in=0x7f04002a;
		
		
		public static final int push_right_out=0x7f04002b;
		
		public static final int push_top_out=0x7f04002c;
		
		public static final int readviewfadeout=0x7f04002d;
				
		public static final int reaeviewfadein=0x7f04002e;
		
		public static final int recent_finish=0x7f04002f;
		
		public static final int rotate=0x7f040030;
		
		public static final int scale_centern=0x7f040032;		
		
		public static final int scale_in_left=0x7f040033;
		
		public static final int scale_out_left=0x7f040034;
		
		public static final int shrink_from_bottom=0x7f040035;
		
		public static final int shrink_from_bottomleft_to_topright=0x7f040036;
		
		public static final int shrink_from_bottomright_to_topleft=0x7f040037;
		
		public static final int shrink_from_top=0x7f040038;
		
		public static final int shrink_from_topleft_to_bottomright=0x7f040039;
		
		public static final int shrink_from_topright_to_bottomleft=0x7f04003a;
		
		public static final int slide_alpha_in_left;
		
		public static final int slide_alpha_in_right;
		
		public static final int slide_alpha_out_left;
		
		public static final int slide_alpha_out_right;
		
		public static final int slide_in_bottom=0x7f04003f;
		
		public static final int slide_in_left=0x7f040040;
		
		public static final int slide_in_right=0x7f040041;
		
		public static final int slide_in_top=0x7f040042;
		
		public static final int slide_out_bottom=0x7f040043;
		
		public static final int slide_out_left=0x7f040044;
		
		public static final int slide_out_right=0x7f040045;
		
		public static final int slide_out_top=0x7f040046;
		
		public static final int toolbar_slide_in_bottom=0x7f040049;
		
		public static final int toolbar_slide_out_bottom=0x7f04004a;
		
		public static final int translate_btn_end=0x7f04004b;
		
		public static final int translate_btn_speak=0x7f04004c;
		
		public static final int unzoom_in;
		
		public static final int unzoom_out;
		
		public static final int zoom_enter=0x7f04004f;
		
		public static final int zoom_exit=0x7f040050;

		static {
			alpha_out=0x7f040005;
			drop_down=0x7f040008;
			drop_up=0x7f040009;
			homework_left_in=0x7f040018;
			homework_left_out=0x7f040019;
			homework_right_in=0x7f04001a;
			homework_right_out=0x7f04001b;
			launch_zoom=0x7f04001d;
			slide_alpha_in_left=0x7f04003b;
			slide_alpha_in_right=0x7f04003c;
			slide_alpha_out_left=0x7f04003d;
			slide_alpha_out_right=0x7f04003e;
			unzoom_in=0x7f04004d;
			unzoom_out=0x7f04004e;
		}
	}
	public static final class color {
		
		public static final int bbs_listitem_title_color=0x7f0c000e;
		
		public static final int bbs_header_bg_color=0x7f0c000c;
		
		public static final int bbs_listitem_item_color=0x7f0c000d;
		
		
		public static final int bbs_topic_postsend_time_textcolor=0x7f0c0010;
		
		
		public static final int bbs_topic_post_sign_textcolor=0x7f0c000f;
		
		public static final int bbs_topic_title_bg_color=0x7f0c0011;
		
		public static final int material_hasdown_title_color;
		
		
		public static final int treeview_unclicked_color=0x7f0c00e0;
		
		public static final int treeview_title_color;
		
		public static final int treeview_unclicked_color_2=0x7f0c00e1;
		
		public static final int treeview_unclicked_color_3=0x7f0c00e2;
		
		public static final int treeview_unclicked_color_4=0x7f0c00e3;
		
		public static final int treeview_clicked_color=0x7f0c00dc;
		
		public static final int treeview_last_clicked_title;

		public static final int title_bar_bg_color=0x7f0c00d3;
		
		public static final int title_bar_center_textcolor=0x7f0c00d4;
		
		public static final int title_bar_click=0x7f0c00d5;
		
		public static final int title_bar_click_bg_color=0x7f0c00d6;
		
		public static final int sidebar_bg=0x7f0c00c0;
		
		public static final int semesterview_bg_color=0x7f0c00be;
		
		public static final int customer_dialog_bg_color=0x7f0c0032;
		
		public static final int progressbar_bg=0x7f0c00a2;
		
		public static final int progressbar_progerss=0x7f0c00a3;
		
		public static final int afc_border_line_dark=0x7f0c0007;
		
		public static final int bg_activity=0x7f0c0013;
		
		public static final int personinfo_textcolor1=0x7f0c009a;
		
		public static final int personinfo_textcolor2=0x7f0c009b;
		
		public static final int personinfo_textcolor3=0x7f0c009c;
		
		public static final int loading_text_green;
		
		public static final int course_model_bg_click=0x7f0c002f;
		
		public static final int normal_red=0x7f0c008b;
		
		public static final int normal_blue=0x7f0c0086;
		
		public static final int normal_gray=0x7f0c0087;
		
		public static final int course_detail_gray=0x7f0c002e;
		
		public static final int account_gray=0x7f0c0003;
		
		public static final int guest_ask_type=0x7f0c004c;
		
		public static final int color_item_yellow=0x7f0c0029;
		
		public static final int color_item_purple=0x7f0c0027;
		
		public static final int color_item_green=0x7f0c0026;
		
		public static final int color_item_red=0x7f0c0028;
		
		public static final int color_item_blue=0x7f0c0025;
		
		public static final int payment_orange=0x7f0c0096;
		
		public static final int payment_text_gray2=0x7f0c0099;
		
		public static final int payment_text_gray=0x7f0c0098;
		
		public static final int payment_text_black=0x7f0c0097;
		
		public static final int payment_line_gray2=0x7f0c0095;
		
		public static final int payment_line_gray1=0x7f0c0094;
		
		public static final int payment_green=0x7f0c0093;
		
		public static final int usual_score_item_name_color=0x7f0c00e6;
		
		public static final int gray_ebebeb=0x7f0c0046;
		
		public static final int guest_ask_content=0x7f0c004b;
		
		public static final int guest_reply=0x7f0c004e;
		
		public static final int guest_reply_content=0x7f0c004f;
		
		public static final int primary=0x7f0c00a0;
		
		public static final int primary_dark=0x7f0c00a1;
		
		public static final int bg;
		
		public static final int dark_blue=0x7f0c0033;
		
		public static final int coursepage_book_bg_color=0x7f0c0031;
		
		public static final int main_titlebar_line=0x7f0c0075;
		
		public static final int main_titlebar_pressed_color=0x7f0c0076;
		
		public static final int login_text=0x7f0c0074;
		
		public static final int gray_a2acb2=0x7f0c0042;
		
		public static final int gray_b2b2b2=0x7f0c0043;
		
		public static final int wathet=0x7f0c00e8;
		
		public static final int user_line=0x7f0c00e5;
		
		public static final int course_detail_bar_gray=0x7f0c002a;
		
		public static final int edittext_bg=0x7f0c003e;
		
		public static final int coursebasicinfo_background_chapter_line=0x7f0c0030;
		
		public static final int icon_blue=0x7f0c0052;
		
		public static final int icon_orange=0x7f0c005b;
		
		public static final int icon_purple=0x7f0c005e;
		
		public static final int icon_navy=0x7f0c0059;
		
		public static final int icon_green=0x7f0c0056;		
		
		public static final int icon_gray=0x7f0c0054;
		
		public static final int icon_skyblue=0x7f0c0060;
		
		public static final int icon_pressed=0x7f0c005d;		
		
		public static final int icon_blue_exchange=0x7f0c0053;
		
		public static final int icon_orange_exchange=0x7f0c005c;
		
		public static final int icon_purple_exchange=0x7f0c005f;
		
		public static final int icon_navy_exchange=0x7f0c005a;
		
		public static final int icon_green_exchange=0x7f0c0057;		
		
		public static final int icon_gray_exchange=0x7f0c0055;
		
		public static final int icon_skyblue_exchange=0x7f0c0061;
		
		public static final int divider_color_night=0x7f0c0038;
		
		public static final int divider_color_night_2=0x7f0c0039;
		
		public static final int homework_button_actival_color=0x7f0c0051;
		
		public static final int read_set_line_color=0x7f0c00ae;
		
		public static final int read_set_line_color_night=0x7f0c00af;
		
		public static final int read_set_text_sel_color=0x7f0c00b1;
		
		public static final int night_mode_text_color=0x7f0c0080;
		
		public static final int night_mode_text_sel_color=0x7f0c0081;
		
		public static final int read_set_text_color=0x7f0c00b0;
		
		public static final int read_set_fill_color=0x7f0c00ac;
		
		public static final int read_set_fill_color_night=0x7f0c00ad;
		
		public static final int black_010101=0x7f0c0015;
		
		public static final int trans_gray=0x7f0c00d9;
		
		public static final int button_normal=0x7f0c0021;
		
		public static final int button_pressed=0x7f0c0022;
		
		public static final int icon_if_null;
		
		public static final int black_half_apha=0x7f0c0017;
		
		public static final int trans_black=0x7f0c00d8;
		
		public static final int list_item_bg=0x7f0c006d;
		
		public static final int thumbnail_selected_background=0x7f0c00d1;
		
		public static final int side_menu_bg=0x7f0c00bf;
		
		public static final int lib_resource_e6e6e6=0x7f0c0065;
		
		public static final int lib_resource_d6d4d4=0x7f0c0064;
		
		public static final int lib_resource_ababab=0x7f0c0063;
		
		public static final int lib_resource_item_dark=0x7f0c0066;
		
		public static final int lib_resource_item_light=0x7f0c0067;
		
		public static final int dark_gray=0x7f0c0034;
		
		public static final int blue_0078e1=0x7f0c001a;
		
		public static final int blue_0e6fe7=0x7f0c001b;
		
		public static final int reader_view_background=0x7f0c00b2;
		
		public static final int read_background=0x7f0c00a5;
		
		public static final int player_content=0x7f0c009f;
		
		public static final int bookshelf_cancel_btn=0x7f0c001e;
		
		public static final int whilte_F0F3F7=0x7f0c00ec;
		
		public static final int speech_bg_color=0x7f0c00c2;
		
		public static final int white=0x7f0c00ed;
		
		public static final int new_webview_back=0x7f0c007e;
		
		public static final int gray=0x7f0c0040;
		
		public static final int light_wood=0x7f0c006a;
		
		public static final int menu_set_left_bg_color=0x7f0c0078;
		
		public static final int menu_set_right_bg_color=0x7f0c007a;
		
		public static final int menu_set_login_text_color=0x7f0c0079;		
		
		public static final int normal_black=0x7f0c0085;
		
		public static final int list_top=0x7f0c0070;
		
		public static final int date_line=0x7f0c0035;
		
		public static final int list_top_text=0x7f0c0071;		
		
		public static final int black_overlay=0x7f0c0018;
				
		public static final int divider_line=0x7f0c003a;
		
		public static final int drop_down_divider=0x7f0c003c;
		
		public static final int text_shadow_dark_gray=0x7f0c00d0;
		
		public static final int gold=0x7f0c003f;
		
		public static final int stroke_line=0x7f0c00c3;
		
		public static final int s_gray=0x7f0c00b6;
		
		public static final int opds_divder=0x7f0c008e;		
		
		public static final int saddle_brown=0x7f0c00b7;
		
		public static final int gray_light=0x7f0c0047;
		
		public static final int gray_color=0x7f0c0045;
		
		public static final int seekbar_style_ep_progress=0x7f0c00bb;
		
		public static final int seekbar_style_ep_bg=0x7f0c00b9;
		
		public static final int seekbar_style_ep_progress_night=0x7f0c00bc;
		
		public static final int seekbar_style_ep_bg_night=0x7f0c00ba;
		
		public static final int silver=0x7f0c00c1;
		
		
		public static final int black_dark;
		
		
		public static final int gray_bg=0x7f0c0044;	
				
		public static final int normal_title_color=0x7f0c008c;
			
		public static final int normal_reader_bg=0x7f0c0088;
		
		public static final int night_reader_bg=0x7f0c0082;			
		
		public static final int night_blue=0x7f0c007f;
				
		public static final int orange = 0x7f0c0090;
		
		public static final int default_style= 0x7f0c0036;
		
		public static final int red_style= 0x7f0c00b5;
		
		public static final int blue_style= 0x7f0c001d;
		
		public static final int green_style= 0x7f0c004a;
		
		public static final int yellow_style= 0x7f0c00ef;
		
		public static final int pink_style= 0x7f0c009e;
		
		public static final int purple_style= 0x7f0c00a4;
		
		
		public static final int message_unread;
		public static final int message_read;
		public static final int tips_text;

		public static final int itb_divider;

		public static final int link_edit_button_text = 0x7f0c00f0;

		public static final int link_edit_text_content = 0x7f0c006b;

		public static final int semester_book_name_color;

		public static final int black;

		public static final int green;

		public static final int tab_bg;

		public static final int tabitem_text_pressed;

		public static final int tabitem_text_unpressed;

		public static final int red2 = 0x7f0c00b4;

		public static final int Divide_line_color = 0x7f0c0000;
		public static final int antique_white = 0x7f0c0008;
		public static final int audio_icon_bg = 0x7f0c0009;
		public static final int back_text_color = 0x7f0c000a;
		public static final int bar = 0x7f0c000b;
		public static final int blue;
		public static final int blue_disabled = 0x7f0c001c;
		public static final int bottom_tool_bar_bg = 0x7f0c001f;
		public static final int button_bule;
		public static final int button_pressed_color = 0x7f0c0023;
		public static final int button_unpressed_color = 0x7f0c0024;
		public static final int course_detail_bar_green = 0x7f0c002b;
		public static final int course_detail_bar_orange = 0x7f0c002c;
		public static final int course_detail_bar_yellow = 0x7f0c002d;
		public static final int dialog_msg = 0x7f0c0037;
		public static final int drop_down_click = 0x7f0c003b;
		public static final int drop_down_unclick = 0x7f0c003d;
		public static final int guest_name = 0x7f0c004d;
		public static final int header = 0x7f0c0050;
		public static final int light_blue = 0x7f0c0068;
		public static final int light_gray = 0x7f0c0069;
		public static final int link_edit_text_content_disable = 0x7f0c006c;
		public static final int list_selector = 0x7f0c006e;
		public static final int list_selector_night = 0x7f0c006f;
		public static final int listview_item_click = 0x7f0c0072;
		public static final int more_dark_gray = 0x7f0c007d;
		public static final int night_reader_border = 0x7f0c0083;
		public static final int night_reader_text = 0x7f0c0084;
		public static final int normal_reader_border = 0x7f0c0089;
		public static final int normal_reader_text = 0x7f0c008a;
		public static final int opds_bgcolor = 0x7f0c008d;
		public static final int opds_load_press = 0x7f0c008f;
		public static final int page_mode_div_color = 0x7f0c0091;
		public static final int page_tip_text_color = 0x7f0c0092;
		public static final int pink = 0x7f0c009d;
		public static final int read_mode_night_bg = 0x7f0c00a6;
		public static final int read_mode_normal_bg = 0x7f0c00a7;
		public static final int read_pdg_catalog_text_normal = 0x7f0c00a8;
		public static final int read_pdg_catalog_text_selected = 0x7f0c00a9;
		public static final int read_pdg_list_item_divider = 0x7f0c00aa;
		public static final int read_pdg_text_normal = 0x7f0c00ab;
		public static final int red = 0x7f0c00b3;
		public static final int sub_top_bar = 0x7f0c00c4;
		public static final int tabitem_bg_pressed_color = 0x7f0c00c6;
		public static final int tabitem_bg_unpressed_color = 0x7f0c00c7;
		public static final int tag_edt_bg = 0x7f0c00ca;
		public static final int text_border_focused = 0x7f0c00cb;
		public static final int text_border_normal = 0x7f0c00cc;
		public static final int text_border_pressed = 0x7f0c00cd;
		public static final int text_hint = 0x7f0c00ce;
		public static final int text_pressed = 0x7f0c00cf;
		public static final int title_gray_bg = 0x7f0c00d7;
		public static final int translucency = 0x7f0c00da;
		public static final int transparent = 0x7f0c00db;
		public static final int treeview_list_line_color = 0x7f0c00de;
		public static final int user_change_btn = 0x7f0c00e4;
		public static final int view_selected = 0x7f0c00e7;
		public static final int yellow = 0x7f0c00ee;

		static {
			bg = 0x7f0c0012;
			black = 0x7f0c0014;
			black_dark = 0x7f0c0016;
			blue = 0x7f0c0019;
			button_bule = 0x7f0c0020;
			green = 0x7f0c0049;
			icon_if_null = 0x7f0c0058;
			itb_divider = 0x7f0c0062;
			loading_text_green = 0x7f0c0073;
			material_hasdown_title_color = 0x7f0c0077;
			message_read = 0x7f0c007b;
			message_unread = 0x7f0c007c;
			semester_book_name_color = 0x7f0c00bd;
			tab_bg = 0x7f0c00c5;
			tabitem_text_pressed = 0x7f0c00c8;
			tabitem_text_unpressed = 0x7f0c00c9;
			tips_text = 0x7f0c00d2;
			treeview_last_clicked_title = 0x7f0c00dd;
			treeview_title_color = 0x7f0c00df;
		}
	}
	public static final class bool {
		
		public static final int afc_pkey_display_remember_last_location_def=0x7f0b0000;

		public static final int afc_pkey_display_show_time_for_old_days_def=0x7f0b0001;

		public static final int afc_pkey_display_show_time_for_old_days_this_year_def=0x7f0b0002;
		public static final int afc_pkey_display_sort_ascending_def=0x7f0b0003;		
	}
	public static final class attr {
		public final static int ptrHeaderBackground=0x7f01002e;
		public final static int ptrHeaderTextColor=0x7f01002f;
		public final static int ptrHeaderSubTextColor=0x7f010030;
		public final static int ptrMode=0x7f010031;
		public final static int ptrShowIndicator=0x7f010032;
		public final static int ptrDrawable=0x7f010033;
		public final static int ptrDrawableStart=0x7f010034;
		public final static int ptrDrawableEnd=0x7f010035;
		public final static int ptrOverScroll=0x7f010036;
		public final static int ptrHeaderTextAppearance=0x7f010037;
		public final static int ptrSubHeaderTextAppearance=0x7f010038;
		public final static int ptrAnimationStyle=0x7f010039;
		public final static int ptrScrollingWhileRefreshingEnabled=0x7f01003a;
		public final static int ptrListViewExtrasEnabled=0x7f01003b;
		public final static int ptrRotateDrawableWhilePulling=0x7f01003c;
		public final static int ptrAdapterViewBackground=0x7f01003d;
		public final static int ptrDrawableTop=0x7f01003e;
		public final static int ptrDrawableBottom=0x7f01003f;
		public final static int touchColor=0x7f01004d;
		public final static int bgColor=0x7f01004c;
		public final static int animZ=0x7f01004f;
		public final static int animAngle=0x7f010050;
		public final static int progressbarBorderWidth=0x7f01002a;
		public final static int progressbarBackgroundColor=0x7f01002b;
		public final static int progressbarProgressColor=0x7f01002c;
		public final static int animationDuration=0x7f01001c;
		public final static int fadeColor=0x7f010018;
		public final static int zOrderOnTop=0x7f01001a;
		public final static int originZ=0x7f01001b;
		public final static int zdeep=0x7f01001d;
		public final static int verticalSpacing=0x7f01001e;
		public final static int frame=0x7f01001f;		
		public final static int animation_Duration=0x7f010022;
		public final static int content=0x7f010025;
		public final static int handle=0x7f010024;
		public final static int linearFlying=0x7f010026;
		public final static int heightPercentToParent=0x7f010021;
		public final static int widthPercentToParent=0x7f010020;
		public final static int moveDistance=0x7f010041;
		public final static int overlappedWidth=0x7f010040;
		public final static int columnWidth=0x7f010000;
		public final static int horizontalSpacing=0x7f010001;
		public final static int translateAnimationInterpolator=0x7f010002;
		public final static int numColumns=0x7f010003;
		public final static int closedHandle=0x7f010029;
		public final static int openedHandle=0x7f010028;
		public static final int switchMinWidth=0x7f01005b;
		public static final int switchPadding=0x7f01005c;
		public static final int switchTextAppearance=0x7f01005a;
		public static final int switchStyle=0x7f01005d;		
		public final static int itemId=0x7f01005e;
		public final static int icon=0x7f01005f;
		public final static int label=0x7f010060;
		public static final int selected=0x7f010061;
		public static final int tabLayout=0x7f010062;	
		public final static int max=0x7f010045;
		public final static int roundColor=0x7f010042;
		public final static int roundProgressColor=0x7f010043;
		public final static int roundWidth=0x7f010044;
		public final static int roundprogress_text=0x7f010046;
		public final static int roundProgress_text_color=0x7f010047;			
		public final static int textIsDisplayable=0x7f010048;
		public final static int style=0x7f010049;
		public final static int inflateLayoutResource=0x7f01004a;	
		public final static int showItemNum=0x7f01004b;
		public final static int scrollbarColor=0x7f01004e;
		public final static int thumb=0x7f010051;
		public final static int track=0x7f010052;
		public final static int textOn=0x7f010053;
		public final static int textOff=0x7f010054;
		public final static int thumbTextPadding=0x7f010055;
		public final static int thumbTextPaddingTop=0x7f010056;
		public final static int thumbTextPaddingBottom=0x7f010057;
		public final static int thumbTextPaddingLeft=0x7f010058;
		public final static int thumbTextPaddingRight=0x7f010059;		
		
		public final static int normalTextColor=0x7f010064;

		public final static int selectedTextColor=0x7f010063;

		public final static int textColorFZ=0x7f010065;

		public final static int textSizeFZ=0x7f010066;

		public final static int textStyle=0x7f010067;

		public final static int typeface=0x7f010068;

		public final static int textColorHighlight=0x7f010069;

		public final static int textColorHint=0x7f01006a;

		public final static int textColorLink=0x7f01006b;

		public final static int textAllCaps=0x7f01006c;

		public final static int color=0x7f01006d;

		public final static int text=0x7f01006e;

		public final static int border_color=0x7f010013;
		public final static int border_width=0x7f010012;
		public final static int cellHSpan=0x7f010008;
		public final static int cellVSpan=0x7f010009;
		public final static int cellX=0x7f010006;
		public final static int cellY=0x7f010007;
		public final static int dynamic=0x7f010019;
		public final static int editModeDrawable=0x7f010017;
		public final static int is_circle=0x7f010014;
		public final static int landscapeCellHSpan=0x7f010010;
		public final static int landscapeCellVSpan=0x7f010011;
		public final static int landscapeCellX=0x7f01000e;
		public final static int landscapeCellY=0x7f01000f;
		public final static int longAxisCells=0x7f010005;
		public final static int portraitCellHSpan=0x7f01000c;
		public final static int portraitCellVSpan=0x7f01000d;
		public final static int portraitCellX=0x7f01000a;
		public final static int portraitCellY=0x7f01000b;
		public final static int position=0x7f010023;
		public final static int ptrRefreshableViewBackground=0x7f01002d;
		public final static int shortAxisCells=0x7f010004;
		public final static int weight=0x7f010027;
		public final static int x_radius=0x7f010015;
		public final static int y_radius=0x7f010016;
		
	}
}
