package com.melsavio.rockid;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int mbridge_reward_activity_open = 0x7f010019;

    public static final int mbridge_reward_activity_stay = 0x7f01001a;

    private anim() {
    }
  }

  public static final class animator {
    private animator() {
    }
  }

  public static final class array {
    private array() {
    }
  }

  public static final class attr {
    public static final int mbridge_click = 0x7f0400fa;

    public static final int mbridge_data = 0x7f0400fb;

    public static final int mbridge_effect = 0x7f0400fc;

    public static final int mbridge_effect_strategy = 0x7f0400fd;

    public static final int mbridge_report = 0x7f0400fe;

    public static final int mbridge_strategy = 0x7f0400ff;

    private attr() {
    }
  }

  public static final class bool {
    private bool() {
    }
  }

  public static final class color {
    public static final int mbridge_black = 0x7f060090;

    public static final int mbridge_black_66 = 0x7f060091;

    public static final int mbridge_black_alpha_50 = 0x7f060092;

    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060093;

    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f060094;

    public static final int mbridge_color_999999 = 0x7f060095;

    public static final int mbridge_color_cc000000 = 0x7f060096;

    public static final int mbridge_common_white = 0x7f060097;

    public static final int mbridge_cpb_blue = 0x7f060098;

    public static final int mbridge_cpb_blue_dark = 0x7f060099;

    public static final int mbridge_cpb_green = 0x7f06009a;

    public static final int mbridge_cpb_green_dark = 0x7f06009b;

    public static final int mbridge_cpb_grey = 0x7f06009c;

    public static final int mbridge_cpb_red = 0x7f06009d;

    public static final int mbridge_cpb_red_dark = 0x7f06009e;

    public static final int mbridge_cpb_white = 0x7f06009f;

    public static final int mbridge_dd_grey = 0x7f0600a0;

    public static final int mbridge_ee_grey = 0x7f0600a1;

    public static final int mbridge_interstitial_black = 0x7f0600a2;

    public static final int mbridge_interstitial_white = 0x7f0600a3;

    public static final int mbridge_more_offer_list_bg = 0x7f0600a4;

    public static final int mbridge_nativex_cta_txt_nor = 0x7f0600a5;

    public static final int mbridge_nativex_cta_txt_pre = 0x7f0600a6;

    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0600a7;

    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0600a8;

    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0600a9;

    public static final int mbridge_nativex_sound_bg = 0x7f0600aa;

    public static final int mbridge_purple_200 = 0x7f0600ab;

    public static final int mbridge_purple_500 = 0x7f0600ac;

    public static final int mbridge_purple_700 = 0x7f0600ad;

    public static final int mbridge_reward_black = 0x7f0600ae;

    public static final int mbridge_reward_cta_bg = 0x7f0600af;

    public static final int mbridge_reward_desc_textcolor = 0x7f0600b0;

    public static final int mbridge_reward_endcard_hor_bg = 0x7f0600b1;

    public static final int mbridge_reward_endcard_land_bg = 0x7f0600b2;

    public static final int mbridge_reward_endcard_line_bg = 0x7f0600b3;

    public static final int mbridge_reward_endcard_vast_bg = 0x7f0600b4;

    public static final int mbridge_reward_kiloo_background = 0x7f0600b5;

    public static final int mbridge_reward_layer_text_bg = 0x7f0600b6;

    public static final int mbridge_reward_minicard_bg = 0x7f0600b7;

    public static final int mbridge_reward_six_black_transparent = 0x7f0600b8;

    public static final int mbridge_reward_six_black_transparent1 = 0x7f0600b9;

    public static final int mbridge_reward_six_black_transparent2 = 0x7f0600ba;

    public static final int mbridge_reward_title_textcolor = 0x7f0600bb;

    public static final int mbridge_reward_white = 0x7f0600bc;

    public static final int mbridge_teal_200 = 0x7f0600bd;

    public static final int mbridge_teal_700 = 0x7f0600be;

    public static final int mbridge_video_common_alertview_bg = 0x7f0600bf;

    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0600c0;

    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0600c1;

    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0600c2;

    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0600c3;

    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0600c4;

    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0600c5;

    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0600c6;

    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0600c7;

    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0600c8;

    public static final int mbridge_white = 0x7f0600c9;

    private color() {
    }
  }

  public static final class dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0700e9;

    public static final int mbridge_video_common_alertview_button_height = 0x7f0700ea;

    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0700eb;

    public static final int mbridge_video_common_alertview_button_radius = 0x7f0700ec;

    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0700ed;

    public static final int mbridge_video_common_alertview_button_width = 0x7f0700ee;

    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0700ef;

    public static final int mbridge_video_common_alertview_content_size = 0x7f0700f0;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0700f1;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0700f2;

    public static final int mbridge_video_common_alertview_title_size = 0x7f0700f3;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int mbridge_banner_close = 0x7f080173;

    public static final int mbridge_bottom_media_control = 0x7f080174;

    public static final int mbridge_cm_alertview_bg = 0x7f080175;

    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080176;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080177;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080178;

    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080179;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f08017a;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f08017b;

    public static final int mbridge_cm_backward = 0x7f08017c;

    public static final int mbridge_cm_backward_disabled = 0x7f08017d;

    public static final int mbridge_cm_backward_nor = 0x7f08017e;

    public static final int mbridge_cm_backward_selected = 0x7f08017f;

    public static final int mbridge_cm_btn_shake = 0x7f080180;

    public static final int mbridge_cm_circle_50black = 0x7f080181;

    public static final int mbridge_cm_end_animation = 0x7f080182;

    public static final int mbridge_cm_exits = 0x7f080183;

    public static final int mbridge_cm_exits_nor = 0x7f080184;

    public static final int mbridge_cm_exits_selected = 0x7f080185;

    public static final int mbridge_cm_feedback_btn_bg = 0x7f080186;

    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080187;

    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080188;

    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080189;

    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f08018a;

    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f08018b;

    public static final int mbridge_cm_forward = 0x7f08018c;

    public static final int mbridge_cm_forward_disabled = 0x7f08018d;

    public static final int mbridge_cm_forward_nor = 0x7f08018e;

    public static final int mbridge_cm_forward_selected = 0x7f08018f;

    public static final int mbridge_cm_head = 0x7f080190;

    public static final int mbridge_cm_highlight = 0x7f080191;

    public static final int mbridge_cm_progress = 0x7f080192;

    public static final int mbridge_cm_progress_drawable = 0x7f080193;

    public static final int mbridge_cm_progress_icon = 0x7f080194;

    public static final int mbridge_cm_refresh = 0x7f080195;

    public static final int mbridge_cm_refresh_nor = 0x7f080196;

    public static final int mbridge_cm_refresh_selected = 0x7f080197;

    public static final int mbridge_cm_tail = 0x7f080198;

    public static final int mbridge_demo_star_nor = 0x7f080199;

    public static final int mbridge_demo_star_sel = 0x7f08019a;

    public static final int mbridge_download_message_dialog_star_sel = 0x7f08019b;

    public static final int mbridge_download_message_dilaog_star_nor = 0x7f08019c;

    public static final int mbridge_finger_media_control = 0x7f08019d;

    public static final int mbridge_icon_click_circle = 0x7f08019e;

    public static final int mbridge_icon_click_hand = 0x7f08019f;

    public static final int mbridge_icon_play_bg = 0x7f0801a0;

    public static final int mbridge_interstitial_close = 0x7f0801a1;

    public static final int mbridge_interstitial_over = 0x7f0801a2;

    public static final int mbridge_native_bg_loading_camera = 0x7f0801a3;

    public static final int mbridge_nativex_close = 0x7f0801a4;

    public static final int mbridge_nativex_cta_land_nor = 0x7f0801a5;

    public static final int mbridge_nativex_cta_land_pre = 0x7f0801a6;

    public static final int mbridge_nativex_cta_por_nor = 0x7f0801a7;

    public static final int mbridge_nativex_cta_por_pre = 0x7f0801a8;

    public static final int mbridge_nativex_full_land_close = 0x7f0801a9;

    public static final int mbridge_nativex_full_protial_close = 0x7f0801aa;

    public static final int mbridge_nativex_fullview_background = 0x7f0801ab;

    public static final int mbridge_nativex_pause = 0x7f0801ac;

    public static final int mbridge_nativex_play = 0x7f0801ad;

    public static final int mbridge_nativex_play_bg = 0x7f0801ae;

    public static final int mbridge_nativex_play_progress = 0x7f0801af;

    public static final int mbridge_nativex_sound1 = 0x7f0801b0;

    public static final int mbridge_nativex_sound2 = 0x7f0801b1;

    public static final int mbridge_nativex_sound3 = 0x7f0801b2;

    public static final int mbridge_nativex_sound4 = 0x7f0801b3;

    public static final int mbridge_nativex_sound5 = 0x7f0801b4;

    public static final int mbridge_nativex_sound6 = 0x7f0801b5;

    public static final int mbridge_nativex_sound7 = 0x7f0801b6;

    public static final int mbridge_nativex_sound8 = 0x7f0801b7;

    public static final int mbridge_nativex_sound_animation = 0x7f0801b8;

    public static final int mbridge_nativex_sound_bg = 0x7f0801b9;

    public static final int mbridge_nativex_sound_close = 0x7f0801ba;

    public static final int mbridge_nativex_sound_open = 0x7f0801bb;

    public static final int mbridge_order_layout_list_bg = 0x7f0801bc;

    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0801bd;

    public static final int mbridge_reward_close = 0x7f0801be;

    public static final int mbridge_reward_close_ec = 0x7f0801bf;

    public static final int mbridge_reward_end_close_shape_oval = 0x7f0801c0;

    public static final int mbridge_reward_end_land_shape = 0x7f0801c1;

    public static final int mbridge_reward_end_pager_logo = 0x7f0801c2;

    public static final int mbridge_reward_end_shape_oval = 0x7f0801c3;

    public static final int mbridge_reward_flag_cn = 0x7f0801c4;

    public static final int mbridge_reward_flag_en = 0x7f0801c5;

    public static final int mbridge_reward_more_offer_default_bg = 0x7f0801c6;

    public static final int mbridge_reward_notice = 0x7f0801c7;

    public static final int mbridge_reward_popview_close = 0x7f0801c8;

    public static final int mbridge_reward_shape_choice = 0x7f0801c9;

    public static final int mbridge_reward_shape_choice_rl = 0x7f0801ca;

    public static final int mbridge_reward_shape_end_pager = 0x7f0801cb;

    public static final int mbridge_reward_shape_mf_selector = 0x7f0801cc;

    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0801cd;

    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0801ce;

    public static final int mbridge_reward_shape_order = 0x7f0801cf;

    public static final int mbridge_reward_shape_order_history = 0x7f0801d0;

    public static final int mbridge_reward_shape_progress = 0x7f0801d1;

    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0801d2;

    public static final int mbridge_reward_sound_close = 0x7f0801d3;

    public static final int mbridge_reward_sound_open = 0x7f0801d4;

    public static final int mbridge_reward_two_title_arabia_land = 0x7f0801d5;

    public static final int mbridge_reward_two_title_arabia_por = 0x7f0801d6;

    public static final int mbridge_reward_two_title_en_land = 0x7f0801d7;

    public static final int mbridge_reward_two_title_en_por = 0x7f0801d8;

    public static final int mbridge_reward_two_title_france_land = 0x7f0801d9;

    public static final int mbridge_reward_two_title_france_por = 0x7f0801da;

    public static final int mbridge_reward_two_title_germany_land = 0x7f0801db;

    public static final int mbridge_reward_two_title_germany_por = 0x7f0801dc;

    public static final int mbridge_reward_two_title_japan_land = 0x7f0801dd;

    public static final int mbridge_reward_two_title_japan_por = 0x7f0801de;

    public static final int mbridge_reward_two_title_korea_land = 0x7f0801df;

    public static final int mbridge_reward_two_title_korea_por = 0x7f0801e0;

    public static final int mbridge_reward_two_title_russian_land = 0x7f0801e1;

    public static final int mbridge_reward_two_title_russian_por = 0x7f0801e2;

    public static final int mbridge_reward_two_title_zh = 0x7f0801e3;

    public static final int mbridge_reward_two_title_zh_trad = 0x7f0801e4;

    public static final int mbridge_reward_user = 0x7f0801e5;

    public static final int mbridge_reward_vast_end_close = 0x7f0801e6;

    public static final int mbridge_reward_vast_end_ok = 0x7f0801e7;

    public static final int mbridge_reward_video_icon = 0x7f0801e8;

    public static final int mbridge_reward_video_progress_bg = 0x7f0801e9;

    public static final int mbridge_reward_video_progressbar_bg = 0x7f0801ea;

    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0801eb;

    public static final int mbridge_shape_btn = 0x7f0801ec;

    public static final int mbridge_shape_line = 0x7f0801ed;

    public static final int mbridge_shape_splash_corners_14 = 0x7f0801ee;

    public static final int mbridge_slide_hand = 0x7f0801ef;

    public static final int mbridge_slide_rightarrow = 0x7f0801f0;

    public static final int mbridge_splash_adchoice = 0x7f0801f1;

    public static final int mbridge_splash_button_bg_gray = 0x7f0801f2;

    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0801f3;

    public static final int mbridge_splash_button_bg_green = 0x7f0801f4;

    public static final int mbridge_splash_close_bg = 0x7f0801f5;

    public static final int mbridge_splash_notice = 0x7f0801f6;

    public static final int mbridge_video_common_full_star = 0x7f0801f7;

    public static final int mbridge_video_common_full_while_star = 0x7f0801f8;

    public static final int mbridge_video_common_half_star = 0x7f0801f9;

    private drawable() {
    }
  }

  public static final class font {
    private font() {
    }
  }
}
