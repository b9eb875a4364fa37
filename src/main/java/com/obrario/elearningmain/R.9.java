package com.obrario.elearningmain;

public final class R {

   
    
    public static final class dimen {
    	
         public static final int afc_button_navigators_min_height = 2131230720;
         
         public static final int afc_button_ok_saveas_size = 2131230721;
         
         public static final int afc_thumbnail_size = 2131230722;
      
         public static final int bbs_category_header_height = 2131230723;
        
         public static final int bbs_category_header_textSize = 2131230724;
        
         public static final int bbs_category_item_height = 2131230725;
         
         public static final int bbs_category_item_textSize = 2131230726;
      
         public static final int bbs_dialog_btn_height = 2131230727;
         
         public static final int bbs_dialog_btn_width = 2131230728;
         
         public static final int bbs_dialog_margin = 2131230729;
       
         public static final int bbs_dialog_textSize = 2131230730;
       
         public static final int bbs_topic_praisepic_height = 2131230731;
        
         public static final int branchview_base_padding;
        
         public static final int branchview_duration_margin_right = 2131230733;
        
         public static final int branchview_height = 2131230734;
        
         public static final int branchview_icon_width;
        
         public static final int branchview_margin = 2131230736;
       
         public static final int branchview_step_padding;
        
         public static final int branchview_switch_height = 2131230738;
        
         public static final int branchview_switch_width = 2131230739;
        
         public static final int branchview_text_textSize = 2131230740;
     
         public static final int branchview_title_textSize = 2131230741;
      
         public static final int courseView_book_height = 2131230742;
     
         public static final int courseView_book_width = 2131230743;
      
         public static final int courseView_height;
        
         /**
          * 课程单元之间的距离
          */
         public static final int courseView_margin = 2131230745;
         
         public static final int courseView_marginleft;
         
         /**
          * 课程单元的长度
          */
         public static final int courseView_width;
       
         public static final int course_update_button_height = 2131230747;
        
         public static final int course_update_button_width = 2131230748;
        
         public static final int course_update_imageview_width = 2131230749;
     
         public static final int course_update_item_height = 2131230750;
      
         public static final int course_update_progress_height = 2131230751;
  
         public static final int course_update_progress_info_textSize = 2131230752;
    
         public static final int course_update_textSize = 2131230753;

         public static final int dialog_button_icon_height = 2131230754;
       
         public static final int dialog_margin = 2131230755;
      
         public static final int dialog_message_textsize = 2131230756;

         public static final int dialog_minwidth = 2131230757;
     
         public static final int dialog_title_textsize = 2131230758;
      
         public static final int html_arrow_margin = 2131230759;

         public static final int html_content_margin = 2131230760;
       
         public static final int info_notice_detail_textSize = 2131230761;
         
         public static final int info_notice_item_height = 2131230762;
      
         public static final int info_notice_item_textSize = 2131230763;
        
         public static final int information_notice_search_button_height = 2131230764;
        
         public static final int information_notice_search_editdrawable_width = 2131230765;
        
         public static final int information_notice_search_edittext_height = 2131230766;
      
         public static final int information_notice_search_edittext_width = 2131230767;
      
         public static final int information_notice_search_height = 2131230768;
      
         public static final int information_notice_search_layout_item_height = 2131230769;
      
         public static final int information_notice_search_textsize20sp = 2131230770;
        
         public static final int itb_height = 2131230771;
        
         public static final int itb_img_height = 2131230772;
        
         public static final int itb_img_padding = 2131230773;
        
         public static final int itb_img_width = 2131230774;
  
         public static final int itb_item_width = 2131230775;
      
         public static final int itb_margin;
     
         public static final int itb_text_margin = 2131230777;
        
         public static final int itb_text_textSize = 2131230778;
      
         public static final int itb_width = 2131230779;
      
         public static final int itb_width2 = 2131230780;
      
         public static final int login_button_textSize = 2131230781;
      
         public static final int login_continer_height = 2131230782;
     
         public static final int login_continer_width = 2131230783;
       
         public static final int login_edit_height = 2131230784;
       
         public static final int login_edit_textSize = 2131230785;
       
         public static final int personinfo_message_textsize = 2131230786;
      
         public static final int personinfo_padding = 2131230787;
        
         public static final int personinfo_pic_height = 2131230788;
        
         public static final int personinfo_pic_width = 2131230789;
       
         public static final int personinfo_tagview1_width = 2131230790;
      
         public static final int personinfo_tagview2_width = 2131230791;
        
         public static final int personinfo_tagview3_width = 2131230792;
       
         public static final int personinfo_title_textsize = 2131230793;
       
         public static final int semesterView_semesterIcon_height = 2131230794;
       
         public static final int semesterView_semesterIcon_width;
        
         /**
          * 播放器view的bottomBar的高度
          */
         public static final int slidePlayer_bottomBar_height;
        
         /**
          * 播放时间bar的marginLeft
          */
         public static final int slidePlayer_bottomBar_time_marginLeft = 2131230797;
       
         /**
          * 播放时间bar的marginRight
          */
         public static final int slidePlayer_bottomBar_time_marginRight = 2131230798;
      
         /**
          * 播放时间bar的时间textSize
          */
         public static final int slidePlayer_bottomBar_time_textSize = 2131230799;
       
         public static final int tabItemContainer_height = 2131230800;
     
         public static final int tabItem_textSize;
    
         public static final int titlebar_center_height = 2131230802;
      
         public static final int titlebar_center_textSize = 2131230803;
    
         public static final int titlebar_height;
        
         public static final int titlebar_left_height = 2131230805;
   
         public static final int titlebar_left_marginLeft = 2131230806;
     
         public static final int titlebar_left_textSize = 2131230807;
        
         public static final int titlebar_right_height = 2131230808;
        
         public static final int titlebar_right_marginRight = 2131230809;
       
         public static final int titlebar_right_textSize = 2131230810;
         
         public static final int updater_bg_height = 2131230811;
       
         public static final int updater_bg_padding_left = 2131230812;
        
         public static final int updater_bg_padding_right = 2131230813;
       
         public static final int updater_bg_padding_top = 2131230814;
        
         public static final int updater_bg_width = 2131230815;
       
         public static final int updater_button_height = 2131230816;
        
         public static final int updater_button_width = 2131230817;
       
         public static final int updater_cancel_button_margin_right = 2131230818;
       
         public static final int updater_content_textsize = 2131230819;
        
         public static final int updater_contents_margin_left = 2131230820;
       
         public static final int updater_controlview_height = 2131230821;
     
         public static final int updater_scrollview_height = 2131230822;
      
         public static final int updater_scrollview_margin_top = 2131230823;
        
         public static final int updater_scrollview_width = 2131230824;
       
         public static final int updater_title_textsize = 2131230825;
        
         public static final int updater_update_margin_top = 2131230826;
        
         public static final int ambilwarna_hsvHeight = 2131230827;
      
         public static final int ambilwarna_hsvWidth = 2131230828;
        
         public static final int dialog_button_textsize = 2131230829;

         public static final int login_continer_padding = 2131230830;
         
         public static final int titlebar_paddingBottom = 2131230831;
        
         public static final int book_item_height = 2131230832;
      
         public static final int grid_item_height = 2131230833;
      
         public static final int grid_item_height_bg = 2131230834;
      
         public static final int grid_item_width = 2131230835;
      
         public static final int grid_item_width_bg = 2131230836;
       
         public static final int recentMoveDistance = 2131230837;
      
         public static final int recentOverlappedWidth = 2131230838;
      
         public static final int video_all_height = 2131230839;
      
         public static final int video_grid_item_height = 2131230840;
      
         public static final int video_grid_item_width = 2131230841;
       
         public static final int buttontoast_x_padding = 2131230842;
     
         public static final int course_homework_button_height = 2131230843;
       
         public static final int course_homework_button_marginright = 2131230844;
       
         public static final int course_homework_button_width = 2131230845;
       
         public static final int course_homework_item_padding = 2131230846;
        
         public static final int course_homework_item_textsize18sp = 2131230847;
     
         public static final int course_homework_item_textsize20sp = 2131230848;
      
         public static final int course_homework_item_textsize21sp = 2131230849;
       
         public static final int course_homework_item_titlesize22sp = 2131230850;
      
         public static final int course_homework_itemview_height = 2131230851;
       
         public static final int course_homework_relative_marginleft = 2131230852;
       
         public static final int course_homework_relative_marginright = 2131230853;
      
         public static final int course_homework_singlequestion_textsize = 2131230854;
       
         public static final int course_homework_textmarginleft = 2131230855;
       
         public static final int course_homework_textsize_notice = 2131230856;
      
         public static final int itb_img_marginLeft = 2131230857;
      
         public static final int itb_item_split = 2131230858;
      
         public static final int itb_margin_row;
     
         public static final int player_bottom_bar_height = 2131230863;
    
         public static final int task_current_score_textsize = 2131230864;
      
         public static final int task_title_textsize = 2131230865;
       
         public static final int task_type_name_textsize = 2131230866;
        
         public static final int titlebar_image_margin = 2131230867;
        
         public static final int titlebar_left_padding = 2131230868;
     
         public static final int afc_10dp = 2131230869;
       
         public static final int afc_15dp = 2131230870;
       
         public static final int afc_30dp = 2131230871;
       
         public static final int afc_5dp = 2131230872;
      
         public static final int afc_button_location_max_width = 2131230873;
        
         public static final int afc_button_location_min_width = 2131230874;
      
         public static final int afc_context_menu_item_padding_left = 2131230875;
      
         public static final int afc_single_button_min_width = 2131230876;
       
         public static final int afc_viewgroup_button_locations_bottom_divider_height = 2131230877;
      
         public static final int ambilwarna_hueWidth = 2131230878;
      
         public static final int ambilwarna_spacer = 2131230879;
      
         public static final int bbs_topic_describe_textsize = 2131230880;
       
         public static final int bbs_topic_item_height = 2131230881;
    
         public static final int bbs_topic_title_textsize = 2131230882;
     
         public static final int bottom_menu_margin = 2131230883;
       
         public static final int bottom_menu_marginleft = 2131230884;
    
         public static final int buttontoast_hover = 2131230885;
      
         public static final int calendar_border_margin = 2131230886;
      
         public static final int cardtoast_margin = 2131230887;
      
         public static final int cell_height = 2131230888;
      
         public static final int cell_text_size = 2131230889;
     
         public static final int cell_text_size_normal = 2131230890;
      
         public static final int cell_text_size_selected = 2131230891;
      
         public static final int cell_width = 2131230892;
        
         public static final int chart_bar_height = 2131230893;
        
         public static final int chart_container_blank = 2131230894;
        
         public static final int chart_container_bottom = 2131230895;
      
         public static final int chart_container_height = 2131230896;
        
         public static final int copy_textsize = 2131230897;
     
         public static final int course_record_height = 2131230899;
       
         public static final int current_day_size = 2131230900;
       
         public static final int day_size = 2131230901;
        
         public static final int day_top_offset = 2131230902;
       
         public static final int discuss_content_textsize = 2131230903;
     
         public static final int discuss_content_textsize_px = 2131230904;
    
         public static final int discuss_postreply_content_height = 2131230905;
      
         public static final int discuss_postreply_content_margin = 2131230906;
       
         public static final int discuss_postreply_line_height_new = 2131230907;
       
         public static final int discuss_postreply_picture_splidesize = 2131230908;
      
         public static final int discuss_postreply_submit_width = 2131230909;
       
         public static final int discuss_postreply_text_splidesize = 2131230910;
       
         public static final int discuss_postreply_title_height = 2131230911;
     
         public static final int discuss_postreply_title_height_new = 2131230912;
      
         public static final int discuss_postreply_title_textsize = 2131230913;
    
         public static final int discuss_teacher_textsize = 2131230914;
       
         public static final int discuss_title_textsize = 2131230915;
       
         public static final int font_setting_bg_height = 2131230916;
       
         public static final int font_setting_light_height = 2131230917;
        
         public static final int font_setting_light_padding = 2131230918;
       
         public static final int font_setting_line = 2131230919;
        
         public static final int font_setting_margin_left = 2131230920;
      
         public static final int guest_leave_type_popupwindow_weigh;
       
         public static final int header_footer_left_right_padding = 2131230922;
      
         public static final int header_footer_top_bottom_padding = 2131230923;
       
         public static final int height = 2131230924;
       
         public static final int homework_buttonView_splidSize = 2131230933;
        
         public static final int homework_buttonView_textSize = 2131230934;
      
         public static final int homework_item_marginleft = 2131230935;
     
         public static final int homework_seekbar_height = 2131230936;
      
         public static final int homework_seekbar_width = 2131230937;
    
         public static final int homework_seekbarinfo_height = 2131230938;
     
         public static final int homework_text2text_splidSize = 2131230939;
       
         public static final int homework_texttView_textSize = 2131230940;
    
         public static final int homework_texttView_title_splidsize = 2131230941;
       
         public static final int homework_texttView_title_textSize = 2131230942;
      
         public static final int homework_texttView_type_splidsize = 2131230943;
       
         public static final int homework_texttView_type_textSize = 2131230944;
       
         public static final int homework_view_button_width = 2131230945;
       
         public static final int homework_view_itemview_height = 2131230946;
      
         public static final int imageview_margin_size = 2131230947;

         public static final int indicator_corner_radius = 2131230948;
        
         public static final int indicator_internal_padding = 2131230949;
        
         public static final int indicator_right_padding = 2131230950;
       
         public static final int itb_divider_height = 2131230951;
       
         public static final int itb_split = 2131230860;
       
         public static final int itb_text_marginLeft = 2131230861;
      
         public static final int itb_text_marginRight = 2131230862;
         
         public static final int list_margin = 2131230952;
        
         public static final int list_margin_left = 2131230953;
      
         public static final int login_continer_marginleft = 2131230955;
       
         public static final int login_continer_marginright = 2131230956;
       
         public static final int login_continer_margintop = 2131230957;
      
         public static final int login_edit_name_height = 2131230958;
      
         public static final int login_edit_password_margintop = 2131230959;
       
         public static final int login_button_text_textSize = 2131230954;
       
         public static final int logo_size = 2131230966;
        
         public static final int margin = 2131230967;
       
         public static final int material_view_itemview_height = 2131230972;
        
         public static final int method_image_height = 2131230973;
        
         public static final int navigation_height = 2131230974;
       
         public static final int navigation_textview_height = 2131230975;
     
         public static final int navigation_width = 2131230976;
      
         public static final int new_itb_item_width = 2131230977;
       
         public static final int new_itb_text_marginLeft = 2131230978;
     
         public static final int new_itb_text_marginRight = 2131230979;
      
         public static final int new_itb_text_textSize = 2131230980;
       
         public static final int new_itb_time_testsize = 2131230981;
      
         public static final int note_content_textsize = 2131230982;
       
         public static final int note_save_textsize = 2131230983;
        
         public static final int noteselection_popup_width = 2131230984;

         public static final int payment_button_height = 2131230985;
       
         public static final int payment_button_margin = 2131230986;
       
         public static final int payment_button_top = 2131230987;
       
         public static final int payment_margin_right = 2131230988;
      
         public static final int payment_margin_top = 2131230989;
       
         public static final int payment_text_primary = 2131230990;
      
         public static final int payment_text_subordinate = 2131230991;
        
         public static final int post_margin_size = 2131230992;
       
         public static final int preview_height = 2131230993;
      
         public static final int qsxt_login_height = 2131230994;
       
         public static final int qsxt_login_marginleft = 2131230995;
       
         public static final int qsxt_login_margintop = 2131230996;
       
         public static final int qsxt_logo_margintop = 2131230997;
        
         public static final int search_cancel_marginright = 2131230998;
      
         public static final int search_cancel_width = 2131230999;
     
         public static final int search_edit_height = 2131231000;
       
         public static final int search_edit_width = 2131231001;
        
         public static final int search_edittext_marginright = 2131231002;
      
         public static final int search_search_marginleft = 2131231003;
     
         public static final int search_textsize = 2131231004;
      
         public static final int selection_popup_height = 2131231005;
       
         public static final int selection_popup_width = 2131231006;
        
         public static final int semesterid_textsize = 2131231007;
    
         public static final int status_image_height = 2131231008;
       
         public static final int studyplan_marginleft = 2131231009;
     
         public static final int text_nick_name = 2131231010;
        
         public static final int text_size_account = 2131231011;
        
         public static final int text_size_button = 2131231012;
        
         public static final int text_size_content = 2131231013;
      
         public static final int text_size_item_content = 2131231014;
     
         public static final int text_size_item_title = 2131231015;
       
         public static final int text_size_logout = 2131231016;
       
         public static final int text_size_main_page_item = 2131231017;
       
         public static final int text_size_normal = 2131231018;
    
         public static final int text_size_page_title = 2131231019;
     
         public static final int textview_marinleft = 2131231020;

         public static final int textview_splidesize = 2131231021;

         public static final int textview_splidesize2 = 2131231022;

         public static final int toast_hover = 2131231023;
     
         public static final int toc_margin = 2131231024;
      
         public static final int toc_pagenumber_textsize = 2131231025;
        
         public static final int toc_textsize = 2131231026;
       
         public static final int toc_title_height = 2131231027;
       
         public static final int toolbar_height = 2131231028;
       
         public static final int top_bar_height = 2131231029;
       
         public static final int top_menu_height = 2131231030;
       
         public static final int top_menu_marginleft = 2131231031;
       
         public static final int top_menu_marginright = 2131231032;
      
         public static final int top_menu_width = 2131231033;
      
         public static final int usual_score_item_height = 2131231034;
       
         public static final int verification_code_inset = 2131231035;
       
         public static final int weekname_margin = 2131231040;
       
         public static final int weekname_size = 2131231041;

         static {
             branchview_base_padding = 2131230732;
             branchview_icon_width = 2131230735;
             branchview_step_padding = 2131230737;
             courseView_height = 2131230744;
             courseView_marginleft = 2131230898;
             courseView_width = 2131230746;
             guest_leave_type_popupwindow_weigh = 2131230921;
             itb_margin = 2131230776;
             itb_margin_row = 2131230859;
             semesterView_semesterIcon_width = 2131230795;
             slidePlayer_bottomBar_height = 2131230796;
             tabItem_textSize = 2131230801;
             titlebar_height = 2131230804;
         }
    }
}
