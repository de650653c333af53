/*
 * Holds a flat table of named int constants, one per dimension entry, so other code can refer to
 * each entry by a readable name instead of a raw number. The class has no methods and no mutable
 * state: every member is a public static final int set from a literal, which Java treats as a
 * constant variable. Callers therefore get the literal inlined into their own code, so a value
 * changed here only reaches classes that are rebuilt against it. Fields are listed by name while
 * their values follow a separate order, and the 689 fields use every value from 0x7f080000 to
 * 0x7f0802b0 exactly once.
 */
package com.torvivia.qms.fm;

/**
 * Declared final, so it cannot be subclassed; members are reached only through the class name. The
 * dollar sign is an ordinary identifier character in Java, so source code writes
 * R$dimen.ActionBarHeight.
 */
public final class R$dimen {
    /**
     * The lowest value in the table. 0x7f080000 is 2131230720 in decimal, which is how it prints
     * through String.valueOf. Every field shares the upper 16 bits 0x7f08 and differs only in the
     * low 16 bits, so all values stay positive ints below the sign bit.
     */
    public static final int ActionBarHeight = 0x7f080000;
    /**
     * Holds 0x7f080001. The next field jumps to 0x12 because values 0x2 through 0x11 belong to
     * sixteen fields further down whose names sort later, such as
     * activity_content_txt_content_large_font_size and min_header_height.
     */
    public static final int MineListHeadHeight = 0x7f080001;
    /**
     * Starts the main run: from here to xlistview_header_time_marginleft, values rise by one per
     * field in listing order, from 0x7f080012 (2131230738) to 0x7f0802a1 (2131231393). The fields
     * with values outside that run are noted where they appear, so a value cannot be guessed from
     * a field's position alone.
     */
    public static final int activity_aboutus_image_weibo_padding = 0x7f080012;
    public static final int activity_aboutus_image_weibo_width_height = 0x7f080013;
    public static final int activity_aboutus_layout_selection_margintop = 0x7f080014;
    public static final int activity_aboutus_layout_weibo_margintop = 0x7f080015;
    public static final int activity_aboutus_menu_recommend_button_cancel_margintop = 0x7f080016;
    public static final int activity_aboutus_menu_recommend_button_height = 0x7f080017;
    public static final int activity_aboutus_menu_recommend_button_margintop = 0x7f080018;
    public static final int activity_aboutus_menu_recommend_button_width = 0x7f080019;
    public static final int activity_aboutus_menu_recommend_height = 0x7f08001a;
    /**
     * Like every field named for a font size, margin or height, this holds an identifier value
     * (0x7f08001b, decimal 2131230747), not a size. Using the constant directly as a pixel or
     * point count would produce an absurdly large number.
     */
    public static final int activity_aboutus_recommend_button_font_size = 0x7f08001b;
    public static final int activity_aboutus_text_follow_margintop = 0x7f08001c;
    public static final int activity_aboutus_text_use_margintop = 0x7f08001d;
    public static final int activity_aboutus_textview_follow_font_size = 0x7f08001e;
    public static final int activity_aboutus_textview_label_font_size = 0x7f08001f;
    public static final int activity_aboutus_textview_use_font_size = 0x7f080020;
    /**
     * Identifiers that share a prefix, such as the three activity_begin_button_ fields, are
     * independent constants. Renaming or removing one has no effect on the others.
     */
    public static final int activity_begin_button_bottom_margin = 0x7f080021;
    public static final int activity_begin_button_height = 0x7f080022;
    public static final int activity_begin_button_width = 0x7f080023;
    public static final int activity_btn_send_height = 0x7f080024;
    public static final int activity_btn_send_marginright = 0x7f080025;
    public static final int activity_btn_send_textsize = 0x7f080026;
    public static final int activity_btn_send_width = 0x7f080027;
    public static final int activity_content_comment_content_font_size = 0x7f080028;
    public static final int activity_content_comment_nickname_font_size = 0x7f080029;
    /**
     * The activity_content_ group is long and its names overlap heavily. Check the exact field
     * name before using one, because nearly identical names map to unrelated values.
     */
    public static final int activity_content_imageview_menu_icon_width = 0x7f08002a;
    public static final int activity_content_imageview_menu_marqueetextview_menu_height = 0x7f08002b;
    public static final int activity_content_imageview_menu_small_width_height = 0x7f08002c;
    public static final int activity_content_imageview_menu_width_height = 0x7f08002d;
    public static final int activity_content_img_artist_gender_left_margin = 0x7f08002e;
    public static final int activity_content_img_artist_gender_right_margin = 0x7f08002f;
    public static final int activity_content_img_artist_gender_width = 0x7f080030;
    public static final int activity_content_img_content_logo_height = 0x7f080031;
    public static final int activity_content_img_content_logo_width = 0x7f080032;
    public static final int activity_content_img_content_progress_height = 0x7f080033;
    public static final int activity_content_img_content_progress_top_margin = 0x7f080034;
    public static final int activity_content_img_content_progress_width = 0x7f080035;
    public static final int activity_content_img_story_cover_height = 0x7f080036;
    /**
     * Shares its stem with the field above but has its own value, 0x7f0802a4 (2131231396), taken
     * from the high block 0x2a2 to 0x2b0 that lies past the main run. Switching a caller from one
     * name to the other changes which value it receives; it is not a variant of the same entry.
     */
    public static final int activity_content_img_story_cover_height_new = 0x7f0802a4;
    public static final int activity_content_layout_bottom_height = 0x7f080037;
    public static final int activity_content_layout_bottom_image_height = 0x7f080038;
    public static final int activity_content_layout_bottom_image_width = 0x7f080039;
    /**
     * Holds 0x7f0802a2 (2131231394), the lowest value of the high block. It sits between main-run
     * neighbours 0x39 and 0x3a only because of name order.
     */
    public static final int activity_content_layout_bottom_padding = 0x7f0802a2;
    public static final int activity_content_layout_content_padding = 0x7f08003a;
    public static final int activity_content_layout_title_padding = 0x7f08003b;
    public static final int activity_content_layout_top_menu_height = 0x7f08003c;
    public static final int activity_content_layout_top_menu_img_button_width = 0x7f08003d;
    public static final int activity_content_layout_top_menu_layout_image_width = 0x7f08003e;
    public static final int activity_content_layout_top_menu_txt_title_font_size = 0x7f08003f;
    public static final int activity_content_layout_top_menu_txt_title_left_margin = 0x7f080040;
    public static final int activity_content_layout_top_menu_txt_title_right_margin = 0x7f080041;
    public static final int activity_content_loading_height = 0x7f080042;
    public static final int activity_content_loading_width = 0x7f080043;
    public static final int activity_content_marqueetextview_menu_font_size = 0x7f080044;
    public static final int activity_content_pager_guide1_height = 0x7f080045;
    public static final int activity_content_pager_guide1_width = 0x7f080046;
    public static final int activity_content_pager_guide2_height = 0x7f080047;
    public static final int activity_content_pager_guide2_top_margin = 0x7f080048;
    public static final int activity_content_pager_guide2_width = 0x7f080049;
    public static final int activity_content_pager_point_bottom_margin = 0x7f08004a;
    public static final int activity_content_pager_point_width = 0x7f08004b;
    public static final int activity_content_progress_wait_background_width_height = 0x7f08004c;
    public static final int activity_content_progress_wait_framelayout_wait_layout_margintop = 0x7f08004d;
    public static final int activity_content_progress_wait_left_right_width_height = 0x7f08004e;
    public static final int activity_content_storytextfail_content_font_size = 0x7f08004f;
    public static final int activity_content_storytextview_content_font_size = 0x7f080050;
    public static final int activity_content_textview_content_time_font_size = 0x7f080051;
    public static final int activity_content_textview_title_font_size = 0x7f080052;
    public static final int activity_content_textview_user_font_size = 0x7f080053;
    public static final int activity_content_topbar_button_text_font_size = 0x7f080054;
    public static final int activity_content_txt_artist_font_size = 0x7f080055;
    public static final int activity_content_txt_artist_top_margin = 0x7f080056;
    /**
     * One of three font-size fields (large, medium, small) drawn from the low block 0x2 to 0x11.
     * Their values 2, 3 and 4 are consecutive even though the fields are interleaved with the
     * main-run _line_divider and _paragraph_divider entries.
     */
    public static final int activity_content_txt_content_large_font_size = 0x7f080002;
    public static final int activity_content_txt_content_line_divider = 0x7f080057;
    public static final int activity_content_txt_content_medium_font_size = 0x7f080003;
    public static final int activity_content_txt_content_paragraph_divider = 0x7f080058;
    /**
     * The values 0x7f080002, 0x7f080003 and 0x7f080004 for large, medium and small follow name
     * order within the group, not relative size. Comparing these constants numerically does not
     * rank the fonts.
     */
    public static final int activity_content_txt_content_small_font_size = 0x7f080004;
    public static final int activity_content_txt_content_word_divider = 0x7f080059;
    public static final int activity_content_txt_failed_font_size = 0x7f08005a;
    public static final int activity_content_txt_title_divider_height = 0x7f08005b;
    public static final int activity_content_txt_title_font_size = 0x7f08005c;
    public static final int activity_content_txt_title_top_margin = 0x7f08005d;
    public static final int activity_disclaimer_textview_net_error_font_size = 0x7f08005e;
    public static final int activity_edit_line_spacing = 0x7f08005f;
    public static final int activity_edit_padding = 0x7f080060;
    public static final int activity_edit_word_spacing = 0x7f080061;
    public static final int activity_edit_words_height = 0x7f080062;
    public static final int activity_edit_words_margin = 0x7f080063;
    public static final int activity_edit_words_width = 0x7f080064;
    public static final int activity_editor_suggest_button_font_size = 0x7f080065;
    public static final int activity_editor_suggest_icon_width_height = 0x7f080066;
    public static final int activity_editor_suggest_text_font_size = 0x7f080067;
    public static final int activity_editor_suggest_text_line_space = 0x7f080068;
    public static final int activity_edittext_textsize_margintop = 0x7f080069;
    /**
     * Width and height entries for the same element, such as the _non_height and _non_width pair
     * here, have separate values (0x6a and 0x6b). Passing one in place of the other compiles
     * silently because both are plain ints.
     */
    public static final int activity_favourite_story_image_non_height = 0x7f08006a;
    public static final int activity_favourite_story_image_non_width = 0x7f08006b;
    public static final int activity_favourite_story_item_ckb_left_margin = 0x7f08006c;
    public static final int activity_favourite_story_item_comment_txt_margin_left_right = 0x7f08006d;
    public static final int activity_favourite_story_item_height = 0x7f08006e;
    public static final int activity_favourite_story_item_img_cover_width = 0x7f08006f;
    public static final int activity_favourite_story_item_img_like_cover_height = 0x7f080070;
    public static final int activity_favourite_story_item_img_like_cover_width = 0x7f080071;
    public static final int activity_favourite_story_item_img_state_cover_width = 0x7f080072;
    public static final int activity_favourite_story_item_layout_padding = 0x7f080073;
    public static final int activity_favourite_story_item_layout_state_cover_width = 0x7f080074;
    public static final int activity_favourite_story_item_like_txt_font_size = 0x7f080075;
    public static final int activity_favourite_story_item_like_txt_margin_left_right = 0x7f080076;
    public static final int activity_favourite_story_item_margin_left_right = 0x7f080077;
    public static final int activity_favourite_story_item_txt_divider = 0x7f080078;
    public static final int activity_favourite_story_item_txt_left_margin = 0x7f080079;
    public static final int activity_favourite_story_item_txt_story_font_size = 0x7f08007a;
    public static final int activity_favourite_story_item_txt_user_font_size = 0x7f08007b;
    public static final int activity_feedback_edit_height = 0x7f08007c;
    public static final int activity_feedback_edit_mtop = 0x7f08007d;
    public static final int activity_feedback_edit_width = 0x7f08007e;
    public static final int activity_feedback_header_button_height = 0x7f08007f;
    public static final int activity_feedback_header_button_width = 0x7f080080;
    public static final int activity_feedback_textview_edit_font_size = 0x7f080081;
    public static final int activity_feedback_textview_words_font_size = 0x7f080082;
    public static final int activity_feedback_tv_send_height = 0x7f080083;
    public static final int activity_feedback_tv_send_mright = 0x7f080084;
    public static final int activity_feedback_tv_send_textsize = 0x7f080085;
    public static final int activity_feedback_tv_send_width = 0x7f080086;
    /**
     * Because every field is a constant variable, it can serve as a case label in a switch or as
     * an annotation element value. Two labels in one switch may not share a value; the
     * one-value-per-field layout of this table keeps any mix of these names free of such clashes.
     */
    public static final int activity_header_button_height = 0x7f080087;
    public static final int activity_header_button_layout_width = 0x7f080088;
    public static final int activity_header_button_left_arrow_width = 0x7f080089;
    public static final int activity_header_button_width = 0x7f08008a;
    public static final int activity_header_height = 0x7f08008b;
    public static final int activity_header_image_layout_width = 0x7f08008c;
    public static final int activity_history_cover_list_item_date_height = 0x7f08008d;
    public static final int activity_history_cover_list_item_date_txt_margin_left = 0x7f08008e;
    public static final int activity_history_cover_list_item_margin_left_right = 0x7f08008f;
    public static final int activity_history_cover_list_item_txt_comments_margin_right = 0x7f080090;
    public static final int activity_history_cover_story_item_height = 0x7f080091;
    public static final int activity_history_cover_story_iten_layout_padding = 0x7f080092;
    /**
     * Starts four consecutive high-block values, 0x2a5 to 0x2a8, for the activity_home_ entries.
     * These differ from the activity_main_ fields with similar names:
     * activity_home_cover_title_margin_top is 0x7f0802a7, while
     * activity_main_cover_title_margin_top is 0x7f0800ba.
     */
    public static final int activity_home_cover_content_margin_top = 0x7f0802a5;
    public static final int activity_home_cover_shadow_image_height = 0x7f0802a6;
    public static final int activity_home_cover_title_margin_top = 0x7f0802a7;
    public static final int activity_home_subject_summary_font_size = 0x7f0802a8;
    public static final int activity_layout_margin = 0x7f080093;
    public static final int activity_logo_icon_channel_height = 0x7f080094;
    public static final int activity_logo_icon_channel_margin_right = 0x7f080095;
    public static final int activity_logo_icon_channel_margin_top = 0x7f080096;
    public static final int activity_logo_icon_channel_qq_height = 0x7f080097;
    public static final int activity_logo_icon_channel_qq_width = 0x7f080098;
    public static final int activity_logo_icon_channel_width = 0x7f080099;
    public static final int activity_logo_icon_height = 0x7f08009a;
    public static final int activity_logo_icon_margin_left = 0x7f08009b;
    public static final int activity_logo_icon_margin_top = 0x7f08009c;
    public static final int activity_logo_icon_width = 0x7f08009d;
    public static final int activity_lookingfor_button_height = 0x7f08009e;
    public static final int activity_lookingfor_button_width = 0x7f08009f;
    public static final int activity_lookingfor_layout_green_margin = 0x7f0800a0;
    public static final int activity_lookingfor_layout_white_margin = 0x7f0800a1;
    /**
     * The activity_main_ group mixes main-run values with low-block and high-block ones. Within
     * this group, listing order says nothing about value order.
     */
    public static final int activity_main_category_height = 0x7f0800a2;
    public static final int activity_main_category_margin_top = 0x7f0800a3;
    public static final int activity_main_category_name_font_size = 0x7f0800a4;
    public static final int activity_main_category_name_image_height = 0x7f0800a5;
    public static final int activity_main_category_name_image_width = 0x7f0800a6;
    public static final int activity_main_category_name_margin_top = 0x7f0800a7;
    public static final int activity_main_category_shadow_image_height = 0x7f0800a8;
    public static final int activity_main_category_summary_font_size = 0x7f0800a9;
    public static final int activity_main_column_badge_margin_left = 0x7f0800aa;
    public static final int activity_main_column_badge_margin_top = 0x7f0800ab;
    public static final int activity_main_column_category_image_random_height = 0x7f0800ac;
    public static final int activity_main_column_category_image_random_width = 0x7f0800ad;
    public static final int activity_main_column_category_layout_random_margin_top_bottom = 0x7f0800ae;
    public static final int activity_main_column_category_name_font_size = 0x7f0800af;
    public static final int activity_main_cover_content_margin_top = 0x7f0800b0;
    public static final int activity_main_cover_content_pager_point_bottom_margin = 0x7f0800b1;
    /**
     * Holds 0x7f0802a9 from the high block, although its neighbours above and below hold the
     * main-run values 0x7f0800b1 and 0x7f0800b2.
     */
    public static final int activity_main_cover_home_margin_left_right = 0x7f0802a9;
    public static final int activity_main_cover_image_height = 0x7f0800b2;
    /**
     * The _dp field takes 0x7f080005 from the low block, while the plain
     * activity_main_cover_image_height above holds 0x7f0800b2. They are separate entries, and code
     * built against one is unaffected by changes to the other.
     */
    public static final int activity_main_cover_image_height_dp = 0x7f080005;
    public static final int activity_main_cover_image_margin_left_right = 0x7f0800b3;
    public static final int activity_main_cover_image_margin_top = 0x7f0800b4;
    public static final int activity_main_cover_image_width = 0x7f0800b5;
    public static final int activity_main_cover_shadow_image_height = 0x7f0800b6;
    public static final int activity_main_cover_shadow_image_width = 0x7f0800b7;
    public static final int activity_main_cover_summary_font_size = 0x7f0800b8;
    public static final int activity_main_cover_title_font_size = 0x7f0800b9;
    public static final int activity_main_cover_title_margin_top = 0x7f0800ba;
    public static final int activity_main_flag_gif_height = 0x7f0800bb;
    public static final int activity_main_flag_gif_margin_Top = 0x7f0800bc;
    public static final int activity_main_flag_gif_margin_left = 0x7f0800bd;
    public static final int activity_main_flag_gif_width = 0x7f0800be;
    public static final int activity_main_home_btn_history_cover_height = 0x7f0800bf;
    public static final int activity_main_home_btn_history_cover_margin_top = 0x7f0800c0;
    public static final int activity_main_home_btn_history_cover_width = 0x7f0800c1;
    /**
     * Begins six consecutive high-block values, 0x2aa to 0x2af, ending at
     * activity_main_home_more_cover_width. For example, activity_main_home_mid_image_width_height
     * here is 0x7f0802ad, while the similarly named activity_main_mid_image_width_height is
     * 0x7f0800da.
     */
    public static final int activity_main_home_item_margin_top = 0x7f0802aa;
    public static final int activity_main_home_margin_beiwo_left_right = 0x7f0802ab;
    public static final int activity_main_home_margin_top = 0x7f0802ac;
    public static final int activity_main_home_mid_image_width_height = 0x7f0802ad;
    public static final int activity_main_home_more_cover_height = 0x7f0802ae;
    public static final int activity_main_home_more_cover_width = 0x7f0802af;
    /**
     * The main run picks up again at 0x7f0800c2, one above
     * activity_main_home_btn_history_cover_width at 0x7f0800c1. The six high-block fields in
     * between do not consume main-run values.
     */
    public static final int activity_main_image_flag_height = 0x7f0800c2;
    public static final int activity_main_image_flag_width = 0x7f0800c3;
    public static final int activity_main_layout_guide_image_guide1_confirm_height = 0x7f0800c4;
    public static final int activity_main_layout_guide_image_guide1_confirm_margin_bottom = 0x7f0800c5;
    public static final int activity_main_layout_guide_image_guide1_confirm_width = 0x7f0800c6;
    public static final int activity_main_layout_guide_image_guide1_height = 0x7f0800c7;
    public static final int activity_main_layout_guide_image_guide1_width = 0x7f0800c8;
    public static final int activity_main_layout_guide_image_guide2_height = 0x7f0800c9;
    public static final int activity_main_layout_guide_image_guide2_width = 0x7f0800ca;
    public static final int activity_main_layout_guide_image_guide3_tip_height = 0x7f0800cb;
    public static final int activity_main_layout_guide_image_guide3_tip_margin_top = 0x7f0800cc;
    public static final int activity_main_layout_guide_image_guide3_tip_width = 0x7f0800cd;
    public static final int activity_main_list_bg_bottom_image_height = 0x7f0800ce;
    public static final int activity_main_list_bg_bottom_image_width = 0x7f0800cf;
    public static final int activity_main_list_bg_margin_margin_bottom = 0x7f0800d0;
    public static final int activity_main_list_bg_margin_margin_top = 0x7f0800d1;
    public static final int activity_main_list_bg_top_image_height = 0x7f0800d2;
    public static final int activity_main_list_bg_top_image_width = 0x7f0800d3;
    public static final int activity_main_list_margin_bottom = 0x7f0800d4;
    public static final int activity_main_loading_image_text_height = 0x7f0800d5;
    public static final int activity_main_loading_image_text_margin_top = 0x7f0800d6;
    public static final int activity_main_loading_image_text_width = 0x7f0800d7;
    public static final int activity_main_loading_image_top_width_height = 0x7f0800d8;
    public static final int activity_main_mid_image_margin_mid = 0x7f0800d9;
    public static final int activity_main_mid_image_width_height = 0x7f0800da;
    public static final int activity_main_mid_shadow_image_height = 0x7f0800db;
    public static final int activity_main_mine_btn_login_height = 0x7f0800dc;
    public static final int activity_main_mine_btn_login_margin_right = 0x7f0800dd;
    public static final int activity_main_mine_btn_login_width = 0x7f0800de;
    public static final int activity_main_mine_layout_user_margin_bottom = 0x7f0800df;
    public static final int activity_main_mine_tab_btn_height = 0x7f0800e0;
    public static final int activity_main_mine_tab_btn_width = 0x7f0800e1;
    public static final int activity_main_mine_tab_text_size = 0x7f0800e2;
    public static final int activity_main_mine_user_avatar_margin_left = 0x7f0800e3;
    public static final int activity_main_mine_user_avatar_width_height = 0x7f0800e4;
    public static final int activity_main_mine_user_bg_height = 0x7f0800e5;
    public static final int activity_main_mine_user_bg_width = 0x7f0800e6;
    public static final int activity_main_mine_user_name_margin_left = 0x7f0800e7;
    public static final int activity_main_mine_user_name_text_size = 0x7f0800e8;
    public static final int activity_main_setting_badge_margin_left = 0x7f0800e9;
    public static final int activity_main_setting_badge_margin_top = 0x7f0800ea;
    public static final int activity_main_subject_image_height = 0x7f0800eb;
    public static final int activity_main_subject_shadow_image_height = 0x7f0800ec;
    public static final int activity_main_subject_summary_font_size = 0x7f0800ed;
    public static final int activity_main_text_margin_left = 0x7f0800ee;
    public static final int activity_main_toolbar_image_background_height = 0x7f0800ef;
    public static final int activity_more_ad_height = 0x7f0800f0;
    public static final int activity_more_ad_width = 0x7f0800f1;
    public static final int activity_more_list_item_height = 0x7f0800f2;
    public static final int activity_more_list_item_margin = 0x7f0800f3;
    public static final int activity_more_list_item_right_arrow_width = 0x7f0800f4;
    public static final int activity_more_list_item_width = 0x7f0800f5;
    public static final int activity_more_seekbar_height = 0x7f0800f6;
    public static final int activity_more_seekbar_thumb_width = 0x7f0800f7;
    public static final int activity_more_seekbar_width = 0x7f0800f8;
    public static final int activity_more_text_fontsize_width = 0x7f0800f9;
    public static final int activity_more_textview_font_size = 0x7f0800fa;
    public static final int activity_player_lrc_text_linespacing = 0x7f0800fb;
    public static final int activity_player_lrc_text_padding = 0x7f0800fc;
    public static final int activity_player_seekbar_bottom_margin = 0x7f0800fd;
    public static final int activity_player_seekbar_thumboffset = 0x7f0800fe;
    public static final int activity_player_text_margin = 0x7f0800ff;
    public static final int activity_player_text_padding = 0x7f080100;
    /**
     * The _L and _S suffixes name two distinct entries, 0x7f080101 and 0x7f080102. Selecting
     * between them is the caller's choice; nothing here links them.
     */
    public static final int activity_player_textview_lrc_font_size_L = 0x7f080101;
    public static final int activity_player_textview_lrc_font_size_S = 0x7f080102;
    public static final int activity_player_textview_name_font_size = 0x7f080103;
    public static final int activity_player_textview_other_font_size = 0x7f080104;
    public static final int activity_player_textview_time_font_size = 0x7f080105;
    public static final int activity_player_time_text_margin = 0x7f080106;
    public static final int activity_progressbar_image_width = 0x7f080107;
    public static final int activity_setting_ad_height = 0x7f080108;
    public static final int activity_setting_ad_margin_top = 0x7f080109;
    public static final int activity_setting_ad_page_margin_bottom = 0x7f08010a;
    public static final int activity_setting_ad_page_margin_left = 0x7f08010b;
    public static final int activity_setting_ad_page_width = 0x7f08010c;
    public static final int activity_setting_ad_width = 0x7f08010d;
    public static final int activity_setting_button_font_size = 0x7f08010e;
    public static final int activity_setting_button_height = 0x7f08010f;
    public static final int activity_setting_edt_sleep_icon_width_height = 0x7f080110;
    public static final int activity_setting_edt_sleep_line_space = 0x7f080111;
    public static final int activity_setting_edt_sleep_txt_font_size = 0x7f080112;
    public static final int activity_setting_img_label_recommend_height = 0x7f080113;
    public static final int activity_setting_img_recommend_software_height = 0x7f080114;
    public static final int activity_setting_item_height = 0x7f080115;
    public static final int activity_setting_item_img_margin_left = 0x7f080116;
    public static final int activity_setting_item_img_width = 0x7f080117;
    public static final int activity_setting_item_margin_top = 0x7f080118;
    public static final int activity_setting_item_padding = 0x7f080119;
    public static final int activity_setting_item_txt_font_size = 0x7f08011a;
    public static final int activity_setting_item_width = 0x7f08011b;
    public static final int activity_setting_list_item_sleep_height = 0x7f08011c;
    public static final int activity_setting_sleep_badge_margin_left = 0x7f08011d;
    public static final int activity_setting_sleep_badge_margin_top = 0x7f08011e;
    public static final int activity_setting_sleep_badge_width_height = 0x7f08011f;
    public static final int activity_setting_textview_font_size = 0x7f080120;
    public static final int activity_settings_titlebar_backto_width = 0x7f080121;
    public static final int activity_share_story_bind_divider = 0x7f080122;
    public static final int activity_share_story_bind_top_margin = 0x7f080123;
    public static final int activity_share_story_bind_width = 0x7f080124;
    public static final int activity_share_story_button_font_size = 0x7f080125;
    public static final int activity_share_story_button_height = 0x7f080126;
    public static final int activity_share_story_button_top_margin = 0x7f080127;
    public static final int activity_share_story_button_width = 0x7f080128;
    public static final int activity_share_story_cover_rigth_margin = 0x7f080129;
    public static final int activity_share_story_cover_width = 0x7f08012a;
    public static final int activity_share_story_edit_height = 0x7f08012b;
    public static final int activity_share_story_edit_padding = 0x7f08012c;
    public static final int activity_share_story_edit_top_margin = 0x7f08012d;
    public static final int activity_share_story_edit_width = 0x7f08012e;
    public static final int activity_share_story_edt_content_font_size = 0x7f08012f;
    public static final int activity_share_story_edt_words_font_size = 0x7f080130;
    public static final int activity_share_story_layout_padding = 0x7f080131;
    public static final int activity_share_story_txt_album_font_size = 0x7f080132;
    public static final int activity_share_story_txt_music_divider = 0x7f080133;
    public static final int activity_share_story_txt_song_font_size = 0x7f080134;
    public static final int activity_share_story_txt_story_divider = 0x7f080135;
    public static final int activity_share_story_txt_story_font_size = 0x7f080136;
    public static final int activity_share_story_txt_story_top_margin = 0x7f080137;
    public static final int activity_share_tv1_height = 0x7f080138;
    public static final int activity_share_tv1_mright = 0x7f080139;
    public static final int activity_share_tv1_textsize = 0x7f08013a;
    public static final int activity_share_tv1_width = 0x7f08013b;
    public static final int activity_share_tv_hint_height = 0x7f08013c;
    public static final int activity_share_tv_hint_mright = 0x7f08013d;
    public static final int activity_share_tv_hint_mtop = 0x7f08013e;
    public static final int activity_share_tv_hint_width = 0x7f08013f;
    public static final int activity_share_tv_title_mleft = 0x7f080140;
    public static final int activity_share_tv_title_mtop = 0x7f080141;
    public static final int activity_share_tv_title_textsize = 0x7f080142;
    public static final int activity_square_image1_width = 0x7f080143;
    public static final int activity_square_img_shuffle_mright = 0x7f080144;
    public static final int activity_square_img_shuffle_width = 0x7f080145;
    public static final int activity_square_iv_fav_empty_height = 0x7f080146;
    public static final int activity_square_iv_fav_empty_mleft = 0x7f080147;
    public static final int activity_square_iv_fav_empty_width = 0x7f080148;
    public static final int activity_square_layout1_height = 0x7f080149;
    public static final int activity_square_layout1_marginLeft = 0x7f08014a;
    public static final int activity_square_layout1_marginTop = 0x7f08014b;
    public static final int activity_square_layout1_width = 0x7f08014c;
    public static final int activity_square_layout2_margintop = 0x7f08014d;
    public static final int activity_square_layout3_width = 0x7f08014e;
    public static final int activity_square_linlayout_height = 0x7f08014f;
    public static final int activity_square_linlayout_logo_height = 0x7f080150;
    public static final int activity_square_relayout_height = 0x7f080151;
    public static final int activity_square_relayout_logo_height = 0x7f080152;
    public static final int activity_square_tv1_textsize = 0x7f080153;
    public static final int activity_square_tv2_margintop = 0x7f080154;
    public static final int activity_square_tv2_textsize = 0x7f080155;
    public static final int activity_square_tv3_height = 0x7f080156;
    public static final int activity_square_tv3_marginright = 0x7f080157;
    public static final int activity_square_tv3_textsize = 0x7f080158;
    public static final int activity_square_tv3_width = 0x7f080159;
    /**
     * Each of these toolbar button fields is a separate identifier. The width entries for like,
     * more and write take 0x15b, 0x15d and 0x15e, while the margin entry falls between them at
     * 0x15c.
     */
    public static final int activity_story_comment_toolbar_btn_height = 0x7f08015a;
    public static final int activity_story_comment_toolbar_btn_like_width = 0x7f08015b;
    public static final int activity_story_comment_toolbar_btn_margin_left = 0x7f08015c;
    public static final int activity_story_comment_toolbar_btn_more_width = 0x7f08015d;
    public static final int activity_story_comment_toolbar_btn_write_width = 0x7f08015e;
    public static final int activity_story_gesture_width = 0x7f08015f;
    public static final int activity_subject_background_margin = 0x7f080160;
    public static final int activity_subject_content_margin_top = 0x7f080161;
    public static final int activity_subject_layout_content_bottom_font_size = 0x7f080162;
    public static final int activity_subject_layout_header_button_icon_height = 0x7f080163;
    public static final int activity_subject_layout_header_button_icon_width = 0x7f080164;
    public static final int activity_subject_layout_header_button_width = 0x7f080165;
    public static final int activity_subject_layout_header_comments_font_size = 0x7f080166;
    public static final int activity_subject_layout_header_height = 0x7f080167;
    public static final int activity_subject_layout_header_title_font_size = 0x7f080168;
    public static final int activity_subject_layout_header_title_margin_left = 0x7f080169;
    public static final int activity_subject_layout_list_image_height = 0x7f08016a;
    public static final int activity_subject_layout_list_image_margin_right = 0x7f08016b;
    public static final int activity_subject_layout_list_image_width = 0x7f08016c;
    public static final int activity_subject_layout_list_item_font_size = 0x7f08016d;
    public static final int activity_subject_layout_list_item_height = 0x7f08016e;
    public static final int activity_subject_layout_list_margin_top = 0x7f08016f;
    public static final int activity_subject_layout_list_title_margin_left = 0x7f080170;
    public static final int activity_subject_layout_main_button_height = 0x7f080171;
    public static final int activity_subject_layout_main_button_width = 0x7f080172;
    public static final int activity_subject_layout_main_content_font_size = 0x7f080173;
    public static final int activity_subject_layout_main_content_line_space = 0x7f080174;
    public static final int activity_subject_layout_main_content_margin_top = 0x7f080175;
    public static final int activity_subject_layout_main_image_height = 0x7f080176;
    public static final int activity_subject_layout_main_image_margin_top = 0x7f080177;
    public static final int activity_subject_layout_main_image_width = 0x7f080178;
    public static final int activity_subject_layout_main_shadow_image_height = 0x7f080179;
    public static final int activity_subject_layout_main_shadow_image_width = 0x7f08017a;
    public static final int activity_subject_layout_main_title_font_size = 0x7f08017b;
    public static final int activity_subject_layout_main_title_margin_left = 0x7f08017c;
    public static final int activity_subject_scroll_content_margin = 0x7f08017d;
    public static final int activity_subject_scroll_content_width = 0x7f08017e;
    public static final int activity_textview_title_font_size = 0x7f08017f;
    public static final int activity_write_comment_button_right_height = 0x7f080180;
    public static final int activity_write_comment_button_right_width = 0x7f080181;
    /**
     * Marks where the activity_ prefix ends in name order. The main run continues unbroken here,
     * from 0x7f080181 to 0x7f080182.
     */
    public static final int bottom_devide_info = 0x7f080182;
    public static final int dialog_2btn_height = 0x7f080183;
    public static final int dialog_bottom_button_bottom_margin = 0x7f080184;
    public static final int dialog_bottom_button_top_margin = 0x7f080185;
    public static final int dialog_button_font_size = 0x7f080186;
    public static final int dialog_fontsize_height = 0x7f080187;
    public static final int dialog_imageview_big_marginbottom = 0x7f080188;
    public static final int dialog_imageview_small_paddingleft = 0x7f080189;
    public static final int dialog_imageview_small_paddingtop = 0x7f08018a;
    public static final int dialog_imageview_small_textsize = 0x7f08018b;
    public static final int dialog_img_width = 0x7f08018c;
    public static final int dialog_layout_height = 0x7f08018d;
    public static final int dialog_layout_img_margin_left = 0x7f08018e;
    public static final int dialog_layout_img_margin_top = 0x7f08018f;
    public static final int dialog_layout_margin = 0x7f080190;
    public static final int dialog_layout_small_height = 0x7f080191;
    public static final int dialog_layout_small_margintop = 0x7f080192;
    public static final int dialog_layout_small_width = 0x7f080193;
    public static final int dialog_layout_width = 0x7f080194;
    public static final int dialog_login_layout_content_btn1_margin_top = 0x7f080195;
    public static final int dialog_login_layout_content_btn2_margin_top = 0x7f080196;
    public static final int dialog_login_layout_content_btn_height = 0x7f080197;
    public static final int dialog_login_layout_content_btn_width = 0x7f080198;
    public static final int dialog_login_layout_content_height = 0x7f080199;
    public static final int dialog_login_layout_title_btn_close_margin_left = 0x7f08019a;
    public static final int dialog_login_layout_title_btn_close_width_height = 0x7f08019b;
    public static final int dialog_login_layout_title_btn_layout_width = 0x7f08019c;
    public static final int dialog_login_layout_title_height = 0x7f08019d;
    public static final int dialog_login_layout_title_image_height = 0x7f08019e;
    public static final int dialog_login_layout_title_image_margin_left = 0x7f08019f;
    public static final int dialog_login_layout_title_image_width = 0x7f0801a0;
    public static final int dialog_login_layout_title_text_margin_left = 0x7f0801a1;
    public static final int dialog_login_layout_title_text_size = 0x7f0801a2;
    public static final int dialog_login_layout_title_width = 0x7f0801a3;
    public static final int dialog_message_textview_textsize = 0x7f0801a4;
    public static final int dialog_message_textview_width = 0x7f0801a5;
    public static final int dialog_modify_name_content_btn_height = 0x7f0801a6;
    public static final int dialog_modify_name_content_btn_margin_bottom = 0x7f0801a7;
    public static final int dialog_modify_name_content_btn_margin_top = 0x7f0801a8;
    public static final int dialog_modify_name_content_btn_width = 0x7f0801a9;
    public static final int dialog_modify_name_content_edit_height = 0x7f0801aa;
    public static final int dialog_modify_name_content_edit_margin_left = 0x7f0801ab;
    public static final int dialog_modify_name_content_edit_margin_top = 0x7f0801ac;
    public static final int dialog_modify_name_content_edit_text_size = 0x7f0801ad;
    public static final int dialog_modify_name_content_edit_width = 0x7f0801ae;
    public static final int dialog_modify_name_content_text_margin_left = 0x7f0801af;
    public static final int dialog_modify_name_content_text_margin_top = 0x7f0801b0;
    public static final int dialog_modify_name_content_text_size = 0x7f0801b1;
    /**
     * The dialog_*_height fields (normal, share, shared, tall, warn) are unrelated identifiers.
     * Their numeric order reflects only name order, not which dialog is taller.
     */
    public static final int dialog_normal_height = 0x7f0801b2;
    public static final int dialog_share_button_height = 0x7f0801b3;
    public static final int dialog_share_button_width = 0x7f0801b4;
    public static final int dialog_share_height = 0x7f0801b5;
    public static final int dialog_share_iv_width = 0x7f0801b6;
    public static final int dialog_share_layout_big_mtop = 0x7f0801b7;
    public static final int dialog_share_relayout_mright = 0x7f0801b8;
    public static final int dialog_share_tv_mtop = 0x7f0801b9;
    public static final int dialog_share_tv_textsize = 0x7f0801ba;
    public static final int dialog_shared_height = 0x7f0801bb;
    public static final int dialog_tall_height = 0x7f0801bc;
    public static final int dialog_textview_small_textsize = 0x7f0801bd;
    public static final int dialog_txt_font_size = 0x7f0801be;
    public static final int dialog_txt_margin_top = 0x7f0801bf;
    public static final int dialog_warn_height = 0x7f0801c0;
    public static final int dialog_warn_textview_btn2_marginbottom = 0x7f0801c1;
    public static final int dialog_warn_textview_btn_height = 0x7f0801c2;
    public static final int dialog_warn_textview_btn_marginbottom = 0x7f0801c3;
    public static final int dialog_warn_textview_btn_margintop = 0x7f0801c4;
    public static final int dialog_warn_textview_btn_textsize = 0x7f0801c5;
    public static final int dialog_warn_textview_btn_width = 0x7f0801c6;
    public static final int dialog_warn_textview_cotant_margintop = 0x7f0801c7;
    public static final int dialog_warn_textview_cotant_textsize = 0x7f0801c8;
    public static final int dialog_warn_textview_cotant_width = 0x7f0801c9;
    public static final int dialog_warn_textview_prompt_margintop = 0x7f0801ca;
    public static final int dialog_warn_textview_prompt_textsize = 0x7f0801cb;
    /**
     * The font_ entries hold consecutive main-run values from 0x7f0801cc to 0x7f0801d3, so code
     * that loops over them by adding to the first value would depend on that contiguity staying in
     * place.
     */
    public static final int font_declare1 = 0x7f0801cc;
    public static final int font_declare2 = 0x7f0801cd;
    public static final int font_declare3 = 0x7f0801ce;
    public static final int font_declare4 = 0x7f0801cf;
    public static final int font_lrc = 0x7f0801d0;
    public static final int font_praise = 0x7f0801d1;
    public static final int font_title1 = 0x7f0801d2;
    public static final int font_title2 = 0x7f0801d3;
    public static final int footerview_padding = 0x7f0801d4;
    /**
     * Low-block values 6, 7 and 8 belong to the three header_ fields starting here. Their
     * neighbours footerview_padding (0x1d4) and hot_stroy_list_dive (0x1d5) stay in the main run.
     */
    public static final int header_footer_left_right_padding = 0x7f080006;
    public static final int header_footer_top_bottom_padding = 0x7f080007;
    public static final int header_height = 0x7f080008;
    /**
     * Holds 0x7f0802a3 from the high block. It is a different entry from
     * activity_main_home_item_margin_top, which holds 0x7f0802aa.
     */
    public static final int home_item_margin_top = 0x7f0802a3;
    public static final int hot_stroy_list_dive = 0x7f0801d5;
    public static final int hot_stroy_list_imglarge1 = 0x7f0801d6;
    public static final int hot_stroy_list_imglarge2 = 0x7f0801d7;
    public static final int imageview_setting_square_layout_marginright = 0x7f0801d8;
    public static final int imageview_user_height = 0x7f0801d9;
    public static final int imageview_user_width = 0x7f0801da;
    /**
     * Starts the low-block trio 0x9, 0xa and 0xb for the indicator_ fields. The next field resumes
     * the main run at 0x7f0801db.
     */
    public static final int indicator_corner_radius = 0x7f080009;
    public static final int indicator_internal_padding = 0x7f08000a;
    public static final int indicator_right_padding = 0x7f08000b;
    public static final int item_category_iv_width = 0x7f0801db;
    public static final int item_category_markiv_margin = 0x7f0801dc;
    public static final int item_category_rlayout_height = 0x7f0801dd;
    public static final int item_category_tv_mleft = 0x7f0801de;
    public static final int item_classify_iv_arrow_height = 0x7f0801df;
    public static final int item_classify_iv_arrow_mright = 0x7f0801e0;
    public static final int item_classify_iv_arrow_width = 0x7f0801e1;
    public static final int item_classify_iv_check_height = 0x7f0801e2;
    public static final int item_classify_iv_mleft = 0x7f0801e3;
    public static final int item_classify_iv_readmark_height = 0x7f0801e4;
    public static final int item_classify_iv_readmark_mright = 0x7f0801e5;
    public static final int item_classify_iv_readmark_width = 0x7f0801e6;
    public static final int item_classify_iv_width = 0x7f0801e7;
    public static final int item_classify_linlayout1_height = 0x7f0801e8;
    public static final int item_classify_linlayout1_pleft = 0x7f0801e9;
    public static final int item_classify_linlayout1_width = 0x7f0801ea;
    public static final int item_classify_linlayout2_mleft = 0x7f0801eb;
    public static final int item_classify_linlayout2_width = 0x7f0801ec;
    public static final int item_classify_linlayout3_mtop = 0x7f0801ed;
    public static final int item_classify_linlayout3_width = 0x7f0801ee;
    public static final int item_classify_linlayout_height = 0x7f0801ef;
    public static final int item_classify_tv_author_textsize = 0x7f0801f0;
    public static final int item_classify_tv_author_width = 0x7f0801f1;
    public static final int item_classify_tv_classify_textsize = 0x7f0801f2;
    public static final int item_classify_tv_declare_mtop = 0x7f0801f3;
    public static final int item_classify_tv_declare_textsize = 0x7f0801f4;
    public static final int item_classify_tv_song_mleft = 0x7f0801f5;
    public static final int item_classify_tv_song_width = 0x7f0801f6;
    public static final int item_classify_tv_story_mtop = 0x7f0801f7;
    public static final int item_classify_tv_story_textsize = 0x7f0801f8;
    public static final int item_classify_tv_story_width = 0x7f0801f9;
    public static final int item_fav_imgfav_width = 0x7f0801fa;
    public static final int item_fav_tv_author_textsize = 0x7f0801fb;
    public static final int item_fav_tv_author_width = 0x7f0801fc;
    public static final int item_fav_tv_song_width = 0x7f0801fd;
    public static final int item_fav_tv_story_width = 0x7f0801fe;
    /**
     * Fields for list items such as the item_inquerylist_ ones are plain ints like all the rest.
     * Any field can be passed wherever an int is accepted, so the name is the only guard against
     * picking the wrong entry.
     */
    public static final int item_inquerylist_iv_check_mright = 0x7f0801ff;
    public static final int item_inquerylist_iv_check_width = 0x7f080200;
    public static final int item_inquerylist_iv_likepic_height = 0x7f080201;
    public static final int item_inquerylist_iv_likepic_mleft = 0x7f080202;
    public static final int item_inquerylist_iv_likepic_mtop = 0x7f080203;
    public static final int item_inquerylist_iv_likepic_width = 0x7f080204;
    public static final int item_inquerylist_iv_relayout_mleft = 0x7f080205;
    public static final int item_inquerylist_iv_relayout_mtop = 0x7f080206;
    public static final int item_inquerylist_linlayout1_height = 0x7f080207;
    public static final int item_inquerylist_tv_likedeclare_mtop = 0x7f080208;
    public static final int item_inquerylist_tv_likedeclare_textsize = 0x7f080209;
    public static final int item_inquerylist_tv_liketitle_textsize = 0x7f08020a;
    public static final int item_inquerylist_tv_relayout_check_width = 0x7f08020b;
    public static final int item_square_arrow_mright = 0x7f08020c;
    public static final int item_square_height = 0x7f08020d;
    public static final int item_square_iv_arrow_mright = 0x7f08020e;
    public static final int item_square_iv_arrow_width = 0x7f08020f;
    public static final int item_square_iv_mleft = 0x7f080210;
    public static final int item_square_iv_width = 0x7f080211;
    public static final int item_square_linlayout_height = 0x7f080212;
    public static final int item_square_relayout1_mright = 0x7f080213;
    public static final int item_square_tv_classify_textsize = 0x7f080214;
    public static final int item_square_tv_declare_mtop = 0x7f080215;
    public static final int item_square_tv_declare_textsize = 0x7f080216;
    public static final int item_square_tv_update_fontsize = 0x7f080217;
    public static final int item_square_tv_update_mright = 0x7f080218;
    /**
     * The main run continues through the linearlayout_, listview_ and lrc_ fields without
     * interruption, from 0x219 to 0x21f.
     */
    public static final int linearlayout_line_height = 0x7f080219;
    public static final int linearlayout_line_mleft = 0x7f08021a;
    public static final int linearlayout_line_mright = 0x7f08021b;
    public static final int linearlayout_title_square_layout_height = 0x7f08021c;
    public static final int listview_devide_height = 0x7f08021d;
    public static final int lrc_page_mtop = 0x7f08021e;
    public static final int lrc_timetv_mtop = 0x7f08021f;
    /**
     * Holds low-block 0x7f08000c. The field after it holds the highest value in the table, and the
     * five after that resume the low block.
     */
    public static final int main_home_img_width = 0x7f08000c;
    /**
     * Holds 0x7f0802b0 (2131231408), the largest value of any field and the top of the high block.
     */
    public static final int main_home_item_height = 0x7f0802b0;
    /**
     * The three menu_ fields hold 0x7f08000d, 0x7f08000e and 0x7f08000f. Despite names mentioning
     * size and degrees, none of them is a size or an angle.
     */
    public static final int menuChildSize1 = 0x7f08000d;
    public static final int menuFromDegrees1 = 0x7f08000e;
    public static final int menuToDegrees1 = 0x7f08000f;
    public static final int min_MineListheader_height = 0x7f080010;
    /**
     * Holds 0x7f080011, the last low-block value, directly below 0x7f080012 at
     * activity_aboutus_image_weibo_padding where the main run begins.
     */
    public static final int min_header_height = 0x7f080011;
    /**
     * The main run resumes at 0x7f080220, one above lrc_timetv_mtop at 0x7f08021f, since the seven
     * fields in between hold low-block and high-block values.
     */
    public static final int musicinfo_icon_width = 0x7f080220;
    public static final int notification_content_singer_font_size = 0x7f080221;
    public static final int notification_content_title_font_size = 0x7f080222;
    public static final int notification_text_padding_left = 0x7f080223;
    public static final int online_xlist_footer_height = 0x7f080224;
    public static final int online_xlist_footer_progressbar_left_margin = 0x7f080225;
    public static final int online_xlist_footer_progressbar_width = 0x7f080226;
    public static final int online_xlist_footer_txt_msg_font_size = 0x7f080227;
    public static final int online_xlist_footer_txt_msg_top_margin = 0x7f080228;
    public static final int online_xlist_header_height = 0x7f080229;
    public static final int online_xlist_header_img_arrow_height = 0x7f08022a;
    public static final int online_xlist_header_img_arrow_width = 0x7f08022b;
    public static final int online_xlist_header_img_bottom_margin = 0x7f08022c;
    public static final int online_xlist_header_img_right_margin = 0x7f08022d;
    public static final int online_xlist_header_img_top_margin = 0x7f08022e;
    public static final int online_xlist_header_progressbar_width = 0x7f08022f;
    public static final int online_xlist_header_txt_bottom_margin = 0x7f080230;
    public static final int online_xlist_header_txt_datetime_font_size = 0x7f080231;
    public static final int online_xlist_header_txt_divider_height = 0x7f080232;
    public static final int online_xlist_header_txt_msg_font_size = 0x7f080233;
    public static final int online_xlist_header_txt_top_margin = 0x7f080234;
    /**
     * The page_ fields all sit in the main run (0x235 through 0x269). Within this group, listing
     * order and value order agree.
     */
    public static final int page_age_listage_padding = 0x7f080235;
    public static final int page_inquery_tv1_height = 0x7f080236;
    public static final int page_inquery_tv1_mright = 0x7f080237;
    public static final int page_inquery_tv1_textsize = 0x7f080238;
    public static final int page_inquery_tv1_width = 0x7f080239;
    public static final int page_inquerydata_iv_feman_height = 0x7f08023a;
    public static final int page_inquerydata_iv_feman_mright = 0x7f08023b;
    public static final int page_inquerydata_iv_feman_width = 0x7f08023c;
    public static final int page_inquerydata_iv_height = 0x7f08023d;
    public static final int page_inquerydata_iv_mbottom = 0x7f08023e;
    public static final int page_inquerydata_iv_mright = 0x7f08023f;
    public static final int page_inquerydata_iv_width = 0x7f080240;
    public static final int page_inquerydata_linlayout1_mright = 0x7f080241;
    public static final int page_inquerydata_tv1_mtop = 0x7f080242;
    public static final int page_inquerydata_tv_feman_mright = 0x7f080243;
    public static final int page_inquerydata_tv_man_mright = 0x7f080244;
    public static final int page_inquerydata_tv_next_height = 0x7f080245;
    public static final int page_inquerydata_tv_next_mright = 0x7f080246;
    public static final int page_inquerydata_tv_next_textsize = 0x7f080247;
    public static final int page_inquerydata_tv_next_width = 0x7f080248;
    public static final int page_inquerydata_tv_unchooice_mright = 0x7f080249;
    public static final int page_inquerydata_tv_unchooice_top = 0x7f08024a;
    public static final int page_singlestring_paddingleft = 0x7f08024b;
    public static final int page_singlestring_textsize = 0x7f08024c;
    public static final int page_story_bottomstoryclassify_mleft = 0x7f08024d;
    public static final int page_story_bottomstoryclassify_width = 0x7f08024e;
    public static final int page_story_devide_bootom_width = 0x7f08024f;
    public static final int page_story_flayout_story_mbootom = 0x7f080250;
    public static final int page_story_img_btnicon_height = 0x7f080251;
    public static final int page_story_img_btnicon_width = 0x7f080252;
    public static final int page_story_img_play_width = 0x7f080253;
    public static final int page_story_img_story_cover_height = 0x7f080254;
    public static final int page_story_img_story_cover_width = 0x7f080255;
    public static final int page_story_img_topline_height = 0x7f080256;
    public static final int page_story_layout_minibar_height = 0x7f080257;
    public static final int page_story_layout_play_mleft = 0x7f080258;
    public static final int page_story_layout_play_width = 0x7f080259;
    public static final int page_story_layout_title_mtop = 0x7f08025a;
    public static final int page_story_loading_height = 0x7f08025b;
    public static final int page_story_loading_width = 0x7f08025c;
    public static final int page_story_mini_singer_mleft = 0x7f08025d;
    public static final int page_story_mini_singer_mright = 0x7f08025e;
    public static final int page_story_mini_singer_width = 0x7f08025f;
    public static final int page_story_pre_loading_height_mtop = 0x7f080260;
    public static final int page_story_text_title1_textsize = 0x7f080261;
    public static final int page_story_textview_singer_mtop = 0x7f080262;
    public static final int page_story_textview_singer_textsize = 0x7f080263;
    public static final int page_story_textview_singer_width = 0x7f080264;
    public static final int page_story_textview_singname_textsize = 0x7f080265;
    public static final int page_story_textview_time_mleft = 0x7f080266;
    public static final int page_story_textview_time_mtop = 0x7f080267;
    public static final int page_story_textview_time_textsize = 0x7f080268;
    public static final int page_story_tv_bootombtn_textsize = 0x7f080269;
    public static final int pageview_inquerydata_relayout_age_mtop = 0x7f08026a;
    public static final int pageview_perfession_padding = 0x7f08026b;
    public static final int recommend_iv_margin = 0x7f08026c;
    public static final int recommend_iv_marginbottom = 0x7f08026d;
    public static final int recommend_iv_margintop = 0x7f08026e;
    public static final int recommend_rlayout2_mtop = 0x7f08026f;
    public static final int recommend_rlayout2_width = 0x7f080270;
    public static final int recommend_rlayout_height = 0x7f080271;
    public static final int recommend_tv1_height = 0x7f080272;
    public static final int recommend_tv1_width = 0x7f080273;
    public static final int relativelayout_user_height = 0x7f080274;
    public static final int relativelayout_user_marginTop = 0x7f080275;
    /**
     * Its value 0x7f080276 is an identifier like every other field here, not a screen width. Read
     * directly as a size, it would give 2131231350.
     */
    public static final int screen_width = 0x7f080276;
    public static final int settings_seekbar_shake_marginRight = 0x7f080277;
    public static final int settings_textview_about_margintop = 0x7f080278;
    public static final int settings_textview_linekey_marginTop = 0x7f080279;
    public static final int settings_textview_shake_margintop = 0x7f08027a;
    public static final int settings_tv_fontsize_mright = 0x7f08027b;
    public static final int settings_tv_fontsize_mtop = 0x7f08027c;
    public static final int settings_tv_value_fontsize_mright = 0x7f08027d;
    /**
     * The sp_ fields hold consecutive main-run values from 0x27e to 0x280, with the width entry
     * above the height entry only because of name order.
     */
    public static final int sp_praise_iv_height = 0x7f08027e;
    public static final int sp_praise_iv_width = 0x7f08027f;
    public static final int sp_seekbar_thumbup_width = 0x7f080280;
    public static final int storypage_bottomdevide_height = 0x7f080281;
    public static final int textview_aboutuscontent_lineSpacingExtra = 0x7f080282;
    public static final int textview_aboutuscontent_margin = 0x7f080283;
    public static final int textview_aboutuscontent_textsize = 0x7f080284;
    public static final int textview_delarecontent1_marginleft = 0x7f080285;
    public static final int textview_linearrowbutton_height = 0x7f080286;
    public static final int textview_linearrowbutton_mright = 0x7f080287;
    public static final int textview_linearrowbutton_mtop = 0x7f080288;
    public static final int textview_linearrowbutton_width = 0x7f080289;
    public static final int textview_linekey_mleft = 0x7f08028a;
    public static final int textview_linekey_textSize = 0x7f08028b;
    public static final int textview_player_item_img_cover_width = 0x7f08028c;
    public static final int textview_portrait_square_layout_height = 0x7f08028d;
    public static final int textview_portrait_square_layout_width = 0x7f08028e;
    public static final int textview_qq_marginleft = 0x7f08028f;
    public static final int textview_qq_margintop = 0x7f080290;
    public static final int textview_title_square_font_size = 0x7f080291;
    /**
     * The double underscore in these names sorts before a single one, because '_' (0x5f) precedes
     * 'b' (0x62). That is why the __back fields are listed, and numbered, ahead of
     * textview_title_square_layout_back_width.
     */
    public static final int textview_title_square_layout__back_height = 0x7f080292;
    public static final int textview_title_square_layout__back_marginLeft = 0x7f080293;
    public static final int textview_title_square_layout__back_textSize = 0x7f080294;
    public static final int textview_title_square_layout_back_width = 0x7f080295;
    public static final int textview_title_square_layout_height = 0x7f080296;
    public static final int textview_title_square_layout_width = 0x7f080297;
    public static final int textview_weibo_marginleft = 0x7f080298;
    /**
     * Main-run value 0x7f080299. Like every field, it is inlined into callers, so code that still
     * sees an old value needs a rebuild rather than a runtime reload.
     */
    public static final int title_devide_height = 0x7f080299;
    public static final int umeng_activity_feedback_header_title_font_size = 0x7f08029a;
    public static final int xlistview_header_arrow_height = 0x7f08029b;
    public static final int xlistview_header_arrow_width = 0x7f08029c;
    public static final int xlistview_header_hint_textview_font_size = 0x7f08029d;
    public static final int xlistview_header_progressbar_height = 0x7f08029e;
    public static final int xlistview_header_progressbar_width = 0x7f08029f;
    public static final int xlistview_header_time_font_size = 0x7f0802a0;
    /**
     * The last field, holding 0x7f0802a1 (2131231393), ends the main run. Entries added beyond
     * this point would fall outside the 0x7f080000 to 0x7f0802b0 range used by the fields listed
     * here.
     */
    public static final int xlistview_header_time_marginleft = 0x7f0802a1;
}
