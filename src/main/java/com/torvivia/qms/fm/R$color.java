/*
 * Assigns each color resource name a fixed int id as a static final constant, with no methods or
 * mutable state. The 123 values run from 0x7f060000 to 0x7f06007a, one apart, and follow
 * alphabetical order except for the final field. Because the fields are compile-time constants,
 * code that reads them holds a copied value, so an id edited here must be rebuilt into every user.
 */
package com.torvivia.qms.fm;

public final class R$color {
    public static final int activity_aboutus_text_follow_color=0x7f060000;
    public static final int activity_aboutus_text_use_color=0x7f060001;
    public static final int activity_aboutus_txt_label_font_color=0x7f060002;
    /**
     * Many colors come as daytime and night fields that differ only in that word and sit on
     * adjacent ids, as here at 0x03 and 0x04. In each such pair shown, daytime is the lower id
     * because it sorts first.
     */
    public static final int activity_content_background_daytime_color=0x7f060003;
    public static final int activity_content_background_night_color=0x7f060004;
    public static final int activity_content_comment_content_daytime_font_color=0x7f060005;
    public static final int activity_content_comment_content_night_font_color=0x7f060006;
    public static final int activity_content_comment_nickname_daytime_font_color=0x7f060007;
    public static final int activity_content_comment_nickname_night_font_color=0x7f060008;
    /**
     * activity_content_guide_background, at 0x09, has no daytime or night variant and splits the
     * paired entries around it.
     */
    public static final int activity_content_guide_background=0x7f060009;
    public static final int activity_content_layout_bottom_divider_daytime_color=0x7f06000a;
    public static final int activity_content_layout_bottom_divider_night_color=0x7f06000b;
    public static final int activity_content_layout_top_menu_txt_title_daytime_font_color=0x7f06000c;
    public static final int activity_content_layout_top_menu_txt_title_night_font_color=0x7f06000d;
    public static final int activity_content_topbar_button_text_font_daytime_color=0x7f06000e;
    public static final int activity_content_topbar_button_text_font_night_color=0x7f06000f;
    /**
     * activity_content_topbar_line_daytime_color (0x10) has no night field in this class, so only
     * the daytime name exists for that line color.
     */
    public static final int activity_content_topbar_line_daytime_color=0x7f060010;
    public static final int activity_content_txt_artist_font_color=0x7f060011;
    public static final int activity_content_txt_content_daytime_font_color=0x7f060012;
    public static final int activity_content_txt_content_night_font_color=0x7f060013;
    public static final int activity_content_txt_failed_daytime_font_color=0x7f060014;
    public static final int activity_content_txt_failed_night_font_color=0x7f060015;
    public static final int activity_content_txt_title_font_color=0x7f060016;
    public static final int activity_disclaimer_background_color=0x7f060017;
    public static final int activity_disclaimer_txt_net_error_font_color=0x7f060018;
    public static final int activity_edit_txt_font_color=0x7f060019;
    public static final int activity_edit_txt_hint_font_color=0x7f06001a;
    public static final int activity_edit_txt_words_font_color=0x7f06001b;
    public static final int activity_editorsuggest_background_color=0x7f06001c;
    public static final int activity_editorsuggest_text_color=0x7f06001d;
    public static final int activity_favourite_story_background=0x7f06001e;
    /**
     * The two favourite story item backgrounds, numbered 1 and 2, get consecutive ids 0x1f and
     * 0x20, followed by the _down field at 0x21.
     */
    public static final int activity_favourite_story_item_background1=0x7f06001f;
    public static final int activity_favourite_story_item_background2=0x7f060020;
    public static final int activity_favourite_story_item_background_down=0x7f060021;
    public static final int activity_favourite_story_item_story_font_color=0x7f060022;
    public static final int activity_favourite_story_item_user_font_color=0x7f060023;
    public static final int activity_feedback_background_color=0x7f060024;
    public static final int activity_header_background_color=0x7f060025;
    /**
     * The ids track the spelling of the names as written: buttom_down sorts before button_normal,
     * giving it 0x26 and button_normal 0x27.
     */
    public static final int activity_header_buttom_down_background_color=0x7f060026;
    public static final int activity_header_button_normal_background_color=0x7f060027;
    public static final int activity_header_right_button_dividing_line_color=0x7f060028;
    public static final int activity_header_txt_title_font_color=0x7f060029;
    public static final int activity_history_cover_background_color=0x7f06002a;
    public static final int activity_main_category_name_text_font_color=0x7f06002b;
    public static final int activity_more_ad_background_color=0x7f06002c;
    public static final int activity_more_background_color=0x7f06002d;
    public static final int activity_more_txt_label_font_color=0x7f06002e;
    public static final int activity_more_txt_value_font_color=0x7f06002f;
    public static final int activity_other_login_background=0x7f060030;
    public static final int activity_player_frame_color=0x7f060031;
    public static final int activity_player_layout_title_background_color=0x7f060032;
    public static final int activity_player_txt_lrc_highlight_font_color=0x7f060033;
    public static final int activity_player_txt_lrc_normal_font_color=0x7f060034;
    public static final int activity_player_txt_name_font_color=0x7f060035;
    public static final int activity_player_txt_other_font_color=0x7f060036;
    public static final int activity_setting_edt_sleep_txt_font_color=0x7f060037;
    public static final int activity_setting_item_txt_font_color_down=0x7f060038;
    public static final int activity_setting_item_txt_font_color_normal=0x7f060039;
    public static final int activity_share_story_background=0x7f06003a;
    public static final int activity_share_story_button_background=0x7f06003b;
    public static final int activity_share_story_button_font_color=0x7f06003c;
    public static final int activity_share_story_edt_content_font_color=0x7f06003d;
    public static final int activity_share_story_edt_content_hint_font_color=0x7f06003e;
    public static final int activity_share_story_edt_words_font_color=0x7f06003f;
    public static final int activity_share_story_txt_album_font_color=0x7f060040;
    public static final int activity_share_story_txt_song_font_color=0x7f060041;
    public static final int activity_share_story_txt_story_font_color=0x7f060042;
    public static final int activity_story_more_comment=0x7f060043;
    public static final int activity_subject_background_color=0x7f060044;
    public static final int activity_subject_header_txt_coomments_font_color=0x7f060045;
    public static final int activity_subject_header_txt_title_font_color=0x7f060046;
    public static final int activity_subject_list_item_content_bottom_font_color=0x7f060047;
    public static final int activity_subject_list_item_font_color=0x7f060048;
    public static final int activity_subject_list_item_select_color=0x7f060049;
    public static final int activity_subject_main_content_txt_font_color=0x7f06004a;
    public static final int activity_subject_scroll_background_color=0x7f06004b;
    /**
     * The low bits equal the field's zero-based position in the sorted list. For example,
     * background_tab_pressed is the 77th field and holds 0x7f06004c, since 0x4c is 76.
     */
    public static final int background_tab_pressed=0x7f06004c;
    /**
     * From bbs_blue at 0x4d the names no longer start with activity_, yet numbering continues one
     * step at a time in the same alphabetical sequence.
     */
    public static final int bbs_blue=0x7f06004d;
    public static final int bbs_body_comment_divider=0x7f06004e;
    public static final int bbs_body_comment_username=0x7f06004f;
    public static final int bbs_context_balck=0x7f060050;
    public static final int bbs_dive=0x7f060051;
    public static final int bbs_gry=0x7f060052;
    public static final int bbs_list_post_title=0x7f060053;
    public static final int bbs_ref_replay_bg=0x7f060054;
    public static final int bbs_replay_blue_button_color=0x7f060055;
    public static final int black=0x7f060056;
    public static final int category_hint_color=0x7f060057;
    public static final int content_editer_color=0x7f060058;
    public static final int content_name_color=0x7f060059;
    public static final int content_resend_color=0x7f06005a;
    /**
     * darkGray gets 0x5b and dark_slate_gray 0x5c: the uppercase G has a lower character code than
     * the underscore, so it sorts first.
     */
    public static final int darkGray=0x7f06005b;
    public static final int dark_slate_gray=0x7f06005c;
    /**
     * The four dialog_ entries fill 0x5d to 0x60 in sorted order, with base_background between
     * background and the button pair.
     */
    public static final int dialog_background=0x7f06005d;
    public static final int dialog_base_background=0x7f06005e;
    public static final int dialog_button_down=0x7f06005f;
    public static final int dialog_button_normal=0x7f060060;
    public static final int gray_1=0x7f060061;
    public static final int gray_2=0x7f060062;
    public static final int guess_subject=0x7f060063;
    public static final int home_title=0x7f060064;
    public static final int message_contxt_gry=0x7f060065;
    public static final int message_name_balck=0x7f060066;
    public static final int notification_background_color=0x7f060067;
    /**
     * The online_xlist entries each pair a background with a txt_color and occupy 0x68 to 0x6b,
     * footer before header.
     */
    public static final int online_xlist_footer_background=0x7f060068;
    public static final int online_xlist_footer_txt_color=0x7f060069;
    public static final int online_xlist_header_background=0x7f06006a;
    public static final int online_xlist_header_txt_color=0x7f06006b;
    public static final int red=0x7f06006c;
    public static final int ref_contxt_gry=0x7f06006d;
    public static final int share_clicked=0x7f06006e;
    public static final int share_pop_background=0x7f06006f;
    public static final int share_pop_devider=0x7f060070;
    public static final int share_pop_up_grey=0x7f060071;
    public static final int share_textcolor=0x7f060072;
    public static final int translucent=0x7f060073;
    public static final int transparent=0x7f060074;
    public static final int umeng_activity_feedback_background=0x7f060075;
    public static final int umeng_activity_feedback_header_background=0x7f060076;
    public static final int umeng_fb_color_btn_normal=0x7f060077;
    public static final int umeng_fb_color_btn_pressed=0x7f060078;
    /**
     * white, at 0x79, is the last field in alphabetical order, so ids 0x00 to 0x79 cover the
     * sorted names.
     */
    public static final int white=0x7f060079;
    /**
     * aticle_more_font_color breaks the alphabetical sequence. It would sort just after the
     * activity_ names, yet it takes the next free id, 0x7a, after white, so every id above keeps
     * its value.
     */
    public static final int aticle_more_font_color=0x7f06007a;
}
