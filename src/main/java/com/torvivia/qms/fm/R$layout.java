/*
 * Holds 208 integer constants, one per layout name, for looking up screens, list rows, dialogs,
 * selectors and headers by number. The values form one unbroken run from 0x7f030000 to 0x7f0300cf,
 * climbing by one per line in alphabetical order of name. All of them share the upper half 0x7f03,
 * and only the low 16 bits differ. There is no state and there are no methods, so no call order
 * matters. Users read the fields directly, and because each is a compile-time constant, its value
 * is copied into any class that uses it.
 */
package com.torvivia.qms.fm;

/**
 * Final, with only static constants and no declared constructor, so the default constructor
 * creates an object that holds nothing. Under Java's constant rules, classes compiled against an
 * old value keep that value until they are compiled again, so changing a number here does not
 * reach them on its own.
 */
public final class R$layout {
    /**
     * The run starts at low half zero, and a name's value is its position in the list. For
     * example, activity_logo is the eleventh entry and holds 0x7f03000a, which is 10.
     */
    public static final int activity_bbsactivitylist = 0x7f030000;
    public static final int activity_bbsbodyactivity = 0x7f030001;
    public static final int activity_bbsbodyactivity_headerview = 0x7f030002;
    public static final int activity_bbsbodyactivity_new = 0x7f030003;
    public static final int activity_bbsposting = 0x7f030004;
    public static final int activity_browser = 0x7f030005;
    public static final int activity_disclaimer = 0x7f030006;
    public static final int activity_feedback = 0x7f030007;
    public static final int activity_history_subject = 0x7f030008;
    /**
     * Odd spellings such as this one are the real field names, and other code must use them
     * exactly as written.
     */
    public static final int activity_hotstiryt_list = 0x7f030009;
    public static final int activity_logo = 0x7f03000a;
    public static final int activity_lookingfor = 0x7f03000b;
    public static final int activity_player = 0x7f03000c;
    public static final int activity_setting_lst_item_selector = 0x7f03000d;
    public static final int activity_share_story = 0x7f03000e;
    public static final int activity_story = 0x7f03000f;
    public static final int activity_story_comment = 0x7f030010;
    public static final int activity_tab_fragment = 0x7f030011;
    public static final int activity_userfavitor = 0x7f030012;
    public static final int activity_userfavitor_new = 0x7f030013;
    public static final int activity_userspace = 0x7f030014;
    public static final int activity_write_comment = 0x7f030015;
    /**
     * This entry sorts after activity_write_comment because its fifth letter pair ends in 't'
     * against 'y' there. Its value 0x7f030016 carries on the step of one from the line above.
     */
    public static final int activiyt_message = 0x7f030016;
    public static final int arc_menu = 0x7f030017;
    public static final int category_header = 0x7f030018;
    public static final int dialog_login = 0x7f030019;
    public static final int dialog_modify_name = 0x7f03001a;
    public static final int dialog_share = 0x7f03001b;
    public static final int edit_nickname_dailog = 0x7f03001c;
    public static final int edit_userinfro_activity = 0x7f03001d;
    public static final int fragment_main_category = 0x7f03001e;
    public static final int fragment_main_home = 0x7f03001f;
    public static final int fragment_main_mine = 0x7f030020;
    public static final int fragment_main_more = 0x7f030021;
    public static final int image_story_content = 0x7f030022;
    public static final int item_bbs_replay_item = 0x7f030023;
    public static final int item_bbs_replay_item_notfist = 0x7f030024;
    public static final int layout_custom_notification = 0x7f030025;
    public static final int layout_empty_favorite = 0x7f030026;
    /**
     * A name that is a prefix of another sorts first. So layout_fragment_home holds 0x7f030027 and
     * layout_fragment_home_list_view_1 follows at 0x7f030028.
     */
    public static final int layout_fragment_home = 0x7f030027;
    public static final int layout_fragment_home_list_view_1 = 0x7f030028;
    public static final int layout_fragment_home_viewpage = 0x7f030029;
    public static final int layout_guide_1 = 0x7f03002a;
    public static final int layout_guide_2 = 0x7f03002b;
    public static final int layout_guide_3 = 0x7f03002c;
    public static final int layout_item_ad = 0x7f03002d;
    public static final int layout_loading = 0x7f03002e;
    public static final int layout_loading_transparent = 0x7f03002f;
    public static final int layout_lrc = 0x7f030030;
    public static final int layout_main_bbs_body_more_page = 0x7f030031;
    public static final int layout_main_bbs_forums = 0x7f030032;
    public static final int layout_main_bbs_forums_add = 0x7f030033;
    public static final int layout_main_bbs_forums_item = 0x7f030034;
    public static final int layout_main_bbs_forums_top_item = 0x7f030035;
    public static final int layout_main_bbs_get_more_page = 0x7f030036;
    public static final int layout_main_bbs_story = 0x7f030037;
    public static final int layout_main_bbs_story_center_item = 0x7f030038;
    public static final int layout_main_bbs_story_center_more_item = 0x7f030039;
    public static final int layout_main_bbs_story_footer_item = 0x7f03003a;
    public static final int layout_main_bbs_story_head_item = 0x7f03003b;
    public static final int layout_main_bbs_story_head_view_item = 0x7f03003c;
    /**
     * layout_main_category holds 0x...3d and layout_main_category_2 holds 0x...46, nine apart. The
     * eight layout_main_category_1 variants fill the values in between, so the run has no gap to
     * take a new name without moving every later value.
     */
    public static final int layout_main_category = 0x7f03003d;
    public static final int layout_main_category_1 = 0x7f03003e;
    public static final int layout_main_category_1_item = 0x7f03003f;
    public static final int layout_main_category_1_item_foot = 0x7f030040;
    public static final int layout_main_category_1_item_foot_parter = 0x7f030041;
    public static final int layout_main_category_1_item_header = 0x7f030042;
    public static final int layout_main_category_1_item_hot = 0x7f030043;
    public static final int layout_main_category_1_item_latest = 0x7f030044;
    public static final int layout_main_category_1_item_parter = 0x7f030045;
    public static final int layout_main_category_2 = 0x7f030046;
    public static final int layout_main_home_1 = 0x7f030047;
    public static final int layout_main_home_1_beiwo = 0x7f030048;
    public static final int layout_main_home_1_cover = 0x7f030049;
    public static final int layout_main_home_1_hot_latest = 0x7f03004a;
    public static final int layout_main_home_1_latest_item = 0x7f03004b;
    public static final int layout_main_home_1_recommend = 0x7f03004c;
    public static final int layout_main_home_1_subject = 0x7f03004d;
    public static final int layout_main_home_1_subject_head = 0x7f03004e;
    public static final int layout_main_home_1_topic = 0x7f03004f;
    public static final int layout_main_home_2_latest_item = 0x7f030050;
    public static final int layout_main_home_comment = 0x7f030051;
    public static final int layout_main_home_comment_item = 0x7f030052;
    public static final int layout_main_home_comment_item_reply = 0x7f030053;
    public static final int layout_main_home_guess_subject = 0x7f030054;
    public static final int layout_main_home_history = 0x7f030055;
    public static final int layout_main_home_hot = 0x7f030056;
    public static final int layout_main_home_hot_item = 0x7f030057;
    /**
     * The double underscore is part of this name. It still sorts ahead of layout_main_home_new
     * because 'l' comes before 'n'.
     */
    public static final int layout_main_home_latest__sticky_item = 0x7f030058;
    public static final int layout_main_home_new = 0x7f030059;
    public static final int layout_main_home_new_sticky_item = 0x7f03005a;
    public static final int layout_main_home_new_viewpage = 0x7f03005b;
    public static final int layout_main_home_new_vp_item = 0x7f03005c;
    public static final int layout_main_home_recommend_subject = 0x7f03005d;
    public static final int layout_main_home_recommend_topic = 0x7f03005e;
    public static final int layout_main_home_topic_3_6 = 0x7f03005f;
    public static final int layout_main_mine = 0x7f030060;
    public static final int layout_main_mine_new = 0x7f030061;
    public static final int layout_main_mine_parallax = 0x7f030062;
    public static final int layout_main_music_lynic = 0x7f030063;
    public static final int layout_main_setting = 0x7f030064;
    public static final int layout_main_setting_ad = 0x7f030065;
    public static final int layout_main_story = 0x7f030066;
    public static final int layout_main_supportbeiwo = 0x7f030067;
    public static final int layout_new_story = 0x7f030068;
    public static final int layout_story = 0x7f030069;
    public static final int layout_story_activity = 0x7f03006a;
    public static final int layout_subject = 0x7f03006b;
    public static final int layout_welcome = 0x7f03006c;
    public static final int layout_welcome_item_view = 0x7f03006d;
    public static final int layout_welcome_item_view_gotomain = 0x7f03006e;
    /**
     * The list_item_ group runs from 0x...6f to 0x...7c, fourteen consecutive values.
     * list_story_item_ entries follow because 'story' sorts after 'item'.
     */
    public static final int list_item_bbs_postlist_about_me = 0x7f03006f;
    public static final int list_item_favourite_story = 0x7f030070;
    public static final int list_item_history_cover_date = 0x7f030071;
    public static final int list_item_history_subject = 0x7f030072;
    public static final int list_item_hot_storylist_unfist_item = 0x7f030073;
    public static final int list_item_main_cover = 0x7f030074;
    public static final int list_item_of_bbslist_fist = 0x7f030075;
    public static final int list_item_of_bbslist_unfist_item = 0x7f030076;
    public static final int list_item_recommend_software = 0x7f030077;
    public static final int list_item_setting_selector = 0x7f030078;
    public static final int list_item_sticky_header_date = 0x7f030079;
    public static final int list_item_story_comment = 0x7f03007a;
    public static final int list_item_subject = 0x7f03007b;
    public static final int list_item_user_work_story = 0x7f03007c;
    public static final int list_story_item_author_info = 0x7f03007d;
    public static final int list_story_item_text = 0x7f03007e;
    public static final int load_more_footer = 0x7f03007f;
    /**
     * Shares the name main with the single constant in R$menu, but the two hold different numbers:
     * 0x7f030080 here and 0x7f0b0000 there. Code must qualify it with the class to say which one
     * it means.
     */
    public static final int main = 0x7f030080;
    /**
     * Although its name starts with menu_, this value lies in the 0x7f03 range like every other
     * field in this class, not in the 0x7f0b range used by R$menu.
     */
    public static final int menu_story_content_long_click = 0x7f030081;
    public static final int message_item = 0x7f030082;
    public static final int other_selector = 0x7f030083;
    public static final int pager_guide1 = 0x7f030084;
    public static final int pager_guide_page = 0x7f030085;
    /**
     * The pop_menu_ entries are layout numbers here as well. They are not members of R$menu.
     */
    public static final int pop_menu_more = 0x7f030086;
    public static final int pop_menu_recommend = 0x7f030087;
    public static final int pop_menu_share = 0x7f030088;
    public static final int progress_image_content = 0x7f030089;
    public static final int progressbar = 0x7f03008a;
    public static final int pull_to_refresh_header_horizontal = 0x7f03008b;
    public static final int pull_to_refresh_header_vertical = 0x7f03008c;
    public static final int ray_menu = 0x7f03008d;
    public static final int seekbar_style = 0x7f03008e;
    public static final int seekbar_switch_style = 0x7f03008f;
    /**
     * The selector_ group covers 0x...90 through 0x...af, 32 entries. These are numbered alongside
     * the layouts and share their upper half 0x7f03.
     */
    public static final int selector_btn_login_close = 0x7f030090;
    public static final int selector_comment_like = 0x7f030091;
    public static final int selector_comment_like_ex = 0x7f030092;
    public static final int selector_comment_more = 0x7f030093;
    public static final int selector_comment_write = 0x7f030094;
    public static final int selector_favourite_story_item_background1 = 0x7f030095;
    public static final int selector_favourite_story_item_background2 = 0x7f030096;
    public static final int selector_favourite_story_item_txt_story_font = 0x7f030097;
    public static final int selector_favourite_story_item_txt_user_font = 0x7f030098;
    public static final int selector_guide_page = 0x7f030099;
    public static final int selector_header_button_background = 0x7f03009a;
    public static final int selector_header_image_background = 0x7f03009b;
    public static final int selector_header_left_arrow = 0x7f03009c;
    public static final int selector_history_cover_item_date_background = 0x7f03009d;
    public static final int selector_login_edit_nickname = 0x7f03009e;
    public static final int selector_login_qq = 0x7f03009f;
    public static final int selector_login_sina = 0x7f0300a0;
    public static final int selector_lookingfor_button_font_color = 0x7f0300a1;
    public static final int selector_menu_button_style1 = 0x7f0300a2;
    public static final int selector_menu_button_style2 = 0x7f0300a3;
    public static final int selector_notify_close = 0x7f0300a4;
    public static final int selector_notify_next = 0x7f0300a5;
    public static final int selector_notify_pause = 0x7f0300a6;
    public static final int selector_notify_play = 0x7f0300a7;
    public static final int selector_qq = 0x7f0300a8;
    public static final int selector_qq_weibo = 0x7f0300a9;
    public static final int selector_qzone = 0x7f0300aa;
    public static final int selector_right_arrow = 0x7f0300ab;
    public static final int selector_share_story_btn_share_background = 0x7f0300ac;
    public static final int selector_share_story_btn_share_font = 0x7f0300ad;
    public static final int selector_subject_list = 0x7f0300ae;
    public static final int selector_white_font = 0x7f0300af;
    public static final int slide_layout = 0x7f0300b0;
    /**
     * The tab_ group runs from 0x...b1 to 0x...ba. It includes three tab_userspace variants,
     * ordered by suffix after the plain name.
     */
    public static final int tab_btn_bbs = 0x7f0300b1;
    public static final int tab_btn_home = 0x7f0300b2;
    public static final int tab_btn_mine = 0x7f0300b3;
    public static final int tab_btn_more = 0x7f0300b4;
    public static final int tab_user_space_home = 0x7f0300b5;
    public static final int tab_user_space_sc = 0x7f0300b6;
    public static final int tab_user_space_zp = 0x7f0300b7;
    public static final int tab_userspace = 0x7f0300b8;
    public static final int tab_userspace_new = 0x7f0300b9;
    public static final int tab_userspace_parallax = 0x7f0300ba;
    public static final int title_layout = 0x7f0300bb;
    /**
     * This prefixed group takes twelve consecutive values, 0x...bc through 0x...c7. It follows the
     * same numbering as the rest of the class.
     */
    public static final int umeng_common_download_notification = 0x7f0300bc;
    public static final int umeng_fb_activity_contact = 0x7f0300bd;
    public static final int umeng_fb_activity_conversation = 0x7f0300be;
    public static final int umeng_fb_atom = 0x7f0300bf;
    public static final int umeng_fb_conversation = 0x7f0300c0;
    public static final int umeng_fb_conversation_item = 0x7f0300c1;
    public static final int umeng_fb_conversations = 0x7f0300c2;
    public static final int umeng_fb_conversations_item = 0x7f0300c3;
    public static final int umeng_fb_list_header = 0x7f0300c4;
    public static final int umeng_fb_list_item = 0x7f0300c5;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f0300c6;
    public static final int umeng_fb_send_feedback = 0x7f0300c7;
    /**
     * view_header_placeholder_mine follows its shorter prefix name at 0x...c9, in keeping with the
     * prefix-first ordering.
     */
    public static final int view_header_placeholder = 0x7f0300c8;
    public static final int view_header_placeholder_mine = 0x7f0300c9;
    public static final int weixin_friend_selector = 0x7f0300ca;
    public static final int weixin_selector = 0x7f0300cb;
    public static final int xlistview_footer = 0x7f0300cc;
    public static final int xlistview_footer_of_bbs = 0x7f0300cd;
    public static final int xlistview_header = 0x7f0300ce;
    /**
     * The final value has low half 0xcf, which is 207, confirming 208 constants counted from zero.
     * The next unused number in this run is 0x7f0300d0.
     */
    public static final int xlistview_header_of_bbs = 0x7f0300cf;
}
