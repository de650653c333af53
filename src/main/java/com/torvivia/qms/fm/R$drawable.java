/*
 * Gives each name in a fixed set a unique int code, held as public static final fields on one
 * final class that other code reads by name. Every value shares the high half 0x7f02 and differs
 * only in its low 16 bits, which run from 0x0000 to 0x01c3 with no gap and no repeat across the
 * 452 fields. Fields are listed in alphabetical order, and all but one of them have values that
 * climb by one in that same order. There are no methods, no mutable state and no call order: the
 * class is a pure table of constants.
 */
package com.torvivia.qms.fm;

/**
 * Declared final and holding only static constants, so nothing here needs an instance or changes
 * at run time. Each field is a static final int set from a literal, so Java treats it as a
 * constant variable. That means it can serve as a case label in a switch. It also means any class
 * that reads it takes the value in when that class is compiled, so changing a value here requires
 * recompiling every reader, or they keep the old number.
 */
public final class R$drawable {
  /**
   * Lowest value of the table, 0x7f020000, which is 2130837504 in decimal. A field's position in
   * the numeric sequence is its value minus this base. For example, article_acionbar_play_normal
   * below is 0x7f02000a, so its offset is 10 and it is the eleventh value. All values stay
   * positive and far below Integer.MAX_VALUE (2147483647), so comparing two codes or subtracting
   * one from another cannot overflow an int.
   */
  public static final int add_img_normal = 0x7f020000;
  public static final int add_img_pressed = 0x7f020001;
  public static final int agree_button = 0x7f020002;
  public static final int agree_counts_button = 0x7f020003;
  /**
   * Names that differ only in a trailing _normal, _press, _select or _down sit next to each other
   * because of the alphabetical order, which is why the two lyric fields here get the neighbouring
   * values 0x7f020004 and 0x7f020005. That adjacency comes only from sorting. Code should look up
   * each name directly rather than add one to its partner's value.
   */
  public static final int article_acionbar_lyric_normal = 0x7f020004;
  public static final int article_acionbar_lyric_press = 0x7f020005;
  public static final int article_acionbar_pause_normal = 0x7f020006;
  public static final int article_acionbar_pause_normal_top = 0x7f020007;
  public static final int article_acionbar_pause_press = 0x7f020008;
  public static final int article_acionbar_pause_press_top = 0x7f020009;
  public static final int article_acionbar_play_normal = 0x7f02000a;
  public static final int article_acionbar_play_normal_top = 0x7f02000b;
  public static final int article_acionbar_play_press = 0x7f02000c;
  public static final int article_acionbar_play_press_top = 0x7f02000d;
  public static final int article_bt_background = 0x7f02000e;
  public static final int article_bt_comment_normal = 0x7f02000f;
  public static final int article_bt_comment_press = 0x7f020010;
  public static final int article_bt_fav_press = 0x7f020011;
  public static final int article_bt_fav_select = 0x7f020012;
  public static final int article_bt_favor_normal = 0x7f020013;
  public static final int article_bt_more_normal = 0x7f020014;
  public static final int article_bt_more_press = 0x7f020015;
  public static final int article_bt_share_normal = 0x7f020016;
  public static final int article_bt_share_press = 0x7f020017;
  public static final int article_bt_support_normal = 0x7f020018;
  public static final int article_bt_support_press = 0x7f020019;
  public static final int article_bt_support_select = 0x7f02001a;
  public static final int article_comment_message_image = 0x7f02001b;
  public static final int article_more_font_large_normal = 0x7f02001c;
  public static final int article_more_font_large_press = 0x7f02001d;
  public static final int article_more_font_large_select = 0x7f02001e;
  public static final int article_more_font_middle_normal = 0x7f02001f;
  public static final int article_more_font_middle_press = 0x7f020020;
  public static final int article_more_font_middle_select = 0x7f020021;
  public static final int article_more_font_small_normal = 0x7f020022;
  public static final int article_more_font_small_press = 0x7f020023;
  public static final int article_more_font_small_select = 0x7f020024;
  public static final int article_more_light_bright = 0x7f020025;
  public static final int article_more_light_dark = 0x7f020026;
  public static final int article_more_seekbar_back = 0x7f020027;
  public static final int article_more_seekbar_drawbox = 0x7f020028;
  public static final int article_more_seekbar_up = 0x7f020029;
  public static final int article_music_seekbar_back = 0x7f02002a;
  public static final int article_music_seekbar_up = 0x7f02002b;
  public static final int article_seekbar_music_thumb = 0x7f02002c;
  public static final int article_share_bg_selector = 0x7f02002d;
  public static final int article_share_friends = 0x7f02002e;
  public static final int article_share_qq = 0x7f02002f;
  public static final int article_share_qqzone = 0x7f020030;
  public static final int article_share_sinaweibo = 0x7f020031;
  public static final int article_share_tencentweibo = 0x7f020032;
  public static final int article_share_wechat = 0x7f020033;
  public static final int article_song_fav_normal = 0x7f020034;
  public static final int article_song_fav_press = 0x7f020035;
  public static final int article_song_fav_select = 0x7f020036;
  public static final int article_song_pause_normal = 0x7f020037;
  public static final int article_song_pause_press = 0x7f020038;
  public static final int article_song_play_normal = 0x7f020039;
  public static final int article_song_play_press = 0x7f02003a;
  public static final int article_song_share_normal = 0x7f02003b;
  public static final int article_song_share_press = 0x7f02003c;
  public static final int article_vol_seekbar_back = 0x7f02003d;
  public static final int article_vol_seekbar_up = 0x7f02003e;
  /**
   * author, author1, author2 and author3 take four consecutive values, 0x7f02003f through
   * 0x7f020042, so author2 currently equals author + 2. The numeric suffix is part of the name,
   * not an offset: a new field that sorts between them would shift the later values. Arithmetic on
   * these codes is therefore not a stable way to reach a sibling.
   */
  public static final int author = 0x7f02003f;
  public static final int author1 = 0x7f020040;
  public static final int author2 = 0x7f020041;
  public static final int author3 = 0x7f020042;
  public static final int avatar_default = 0x7f020043;
  public static final int background_tab = 0x7f020044;
  public static final int bbs_district_topmost = 0x7f020045;
  public static final int bbs_district_writtingtopic_normal = 0x7f020046;
  public static final int bbs_district_writtingtopic_press = 0x7f020047;
  public static final int bbs_image = 0x7f020048;
  public static final int bbs_line = 0x7f020049;
  public static final int bbs_recommend = 0x7f02004a;
  public static final int beiwox_normal = 0x7f02004b;
  public static final int beiwox_press = 0x7f02004c;
  public static final int bg_comment_like_down = 0x7f02004d;
  public static final int bg_comment_like_normal = 0x7f02004e;
  public static final int bg_comment_more_down = 0x7f02004f;
  public static final int bg_comment_more_normal = 0x7f020050;
  public static final int bg_comment_write_down = 0x7f020051;
  public static final int bg_comment_write_normal = 0x7f020052;
  public static final int bg_cover_item = 0x7f020053;
  public static final int bg_login_bg = 0x7f020054;
  public static final int bg_login_title = 0x7f020055;
  public static final int bg_mine_user = 0x7f020056;
  public static final int bg_subject = 0x7f020057;
  public static final int blue_button_selector = 0x7f020058;
  public static final int bottom_yinyuefm_daytime = 0x7f020059;
  public static final int btn_home_more_cover = 0x7f02005a;
  public static final int btn_login_close_down = 0x7f02005b;
  public static final int btn_login_close_normal = 0x7f02005c;
  public static final int btn_login_edit_nickname_down = 0x7f02005d;
  public static final int btn_login_edit_nickname_normal = 0x7f02005e;
  public static final int btn_login_qq_down = 0x7f02005f;
  public static final int btn_login_qq_normal = 0x7f020060;
  public static final int btn_login_sina_down = 0x7f020061;
  public static final int btn_login_sina_normal = 0x7f020062;
  public static final int btn_mine_login = 0x7f020063;
  public static final int btn_mine_select = 0x7f020064;
  public static final int btn_mine_unselect = 0x7f020065;
  public static final int btn_topbar_daytime_down = 0x7f020066;
  public static final int btn_topbar_daytime_normal = 0x7f020067;
  public static final int btn_topbar_night_down = 0x7f020068;
  public static final int btn_topbar_night_normal = 0x7f020069;
  public static final int button_add_n = 0x7f02006a;
  public static final int button_add_s = 0x7f02006b;
  /**
   * The button_selector_ fields form one contiguous run of 23 values, 0x7f02006c through
   * 0x7f020082, because they share a prefix and sort together. A range test from
   * button_selector_actionbar_pause to button_selector_write_forums_add matches exactly this run
   * now, but it stays correct only while no other name sorts into it.
   */
  public static final int button_selector_actionbar_pause = 0x7f02006c;
  public static final int button_selector_actionbar_pause_top = 0x7f02006d;
  public static final int button_selector_actionbar_play = 0x7f02006e;
  public static final int button_selector_actionbar_play_top = 0x7f02006f;
  public static final int button_selector_article_fav = 0x7f020070;
  public static final int button_selector_article_pause = 0x7f020071;
  public static final int button_selector_article_play = 0x7f020072;
  public static final int button_selector_article_share = 0x7f020073;
  public static final int button_selector_comment = 0x7f020074;
  public static final int button_selector_dismiss_control = 0x7f020075;
  public static final int button_selector_fav = 0x7f020076;
  public static final int button_selector_lyric = 0x7f020077;
  public static final int button_selector_more = 0x7f020078;
  public static final int button_selector_more_big = 0x7f020079;
  public static final int button_selector_more_mid = 0x7f02007a;
  public static final int button_selector_more_small = 0x7f02007b;
  public static final int button_selector_next_page = 0x7f02007c;
  public static final int button_selector_setting = 0x7f02007d;
  public static final int button_selector_share = 0x7f02007e;
  public static final int button_selector_support = 0x7f02007f;
  public static final int button_selector_up_page = 0x7f020080;
  public static final int button_selector_write_forums = 0x7f020081;
  public static final int button_selector_write_forums_add = 0x7f020082;
  public static final int comment = 0x7f020083;
  public static final int comment_line = 0x7f020084;
  public static final int comment_list_top_daytime = 0x7f020085;
  public static final int comment_list_top_night = 0x7f020086;
  public static final int comment_mine_list = 0x7f020087;
  public static final int composer_button = 0x7f020088;
  public static final int composer_button_normal = 0x7f020089;
  public static final int composer_button_pressed = 0x7f02008a;
  public static final int composer_icn_plus = 0x7f02008b;
  public static final int composer_icn_plus_normal = 0x7f02008c;
  public static final int composer_icn_plus_pressed = 0x7f02008d;
  public static final int content_image_background = 0x7f02008e;
  public static final int content_image_progress = 0x7f02008f;
  public static final int content_image_progress_background = 0x7f020090;
  public static final int content_layout_menu_daytime_background = 0x7f020091;
  public static final int content_layout_menu_night_background = 0x7f020092;
  public static final int content_yinyuefm = 0x7f020093;
  public static final int control_bg = 0x7f020094;
  public static final int costum_progress_bar = 0x7f020095;
  public static final int def_category_image_bg = 0x7f020096;
  public static final int default_image_bg = 0x7f020097;
  public static final int default_image_bg_small = 0x7f020098;
  public static final int default_image_small = 0x7f020099;
  public static final int default_ptr_flip = 0x7f02009a;
  public static final int default_ptr_rotate = 0x7f02009b;
  public static final int defout_user = 0x7f02009c;
  public static final int devide_sawtooth = 0x7f02009d;
  public static final int dialog_share_background = 0x7f02009e;
  public static final int dismiss_n = 0x7f02009f;
  public static final int dismiss_s = 0x7f0200a0;
  public static final int download_mine_list = 0x7f0200a1;
  public static final int edt_words_background = 0x7f0200a2;
  public static final int favicons = 0x7f0200a3;
  public static final int favorite_mine_list = 0x7f0200a4;
  public static final int feedback_background = 0x7f0200a5;
  public static final int finish_mine_list = 0x7f0200a6;
  public static final int gotomain_normal = 0x7f0200a7;
  public static final int gotomain_select = 0x7f0200a8;
  public static final int gotomain_selecter = 0x7f0200a9;
  public static final int gray_button = 0x7f0200aa;
  public static final int guess_subject_img = 0x7f0200ab;
  public static final int guess_subject_share = 0x7f0200ac;
  /**
   * guide1_confirm sorts between guide1 and guide2, so the three numbered fields are not evenly
   * spaced. guide1 is 0x7f0200ad, guide2 is 0x7f0200af and guide3 is 0x7f0200b0, a step of 2 and
   * then 1. Walking guide1 + i would reach guide1_confirm at i = 1. By contrast, n_guide1 to
   * n_guide3 further down are consecutive, at 0x7f02010a to 0x7f02010c.
   */
  public static final int guide1 = 0x7f0200ad;
  public static final int guide1_confirm = 0x7f0200ae;
  public static final int guide2 = 0x7f0200af;
  public static final int guide3 = 0x7f0200b0;
  public static final int guide_background = 0x7f0200b1;
  public static final int guide_page_normal = 0x7f0200b2;
  public static final int guide_page_select = 0x7f0200b3;
  public static final int gyay_button_press = 0x7f0200b4;
  public static final int handling_mine_list = 0x7f0200b5;
  public static final int header_button_background = 0x7f0200b6;
  public static final int header_button_background_down = 0x7f0200b7;
  public static final int home_ad_cancel = 0x7f0200b8;
  /**
   * home_buttom_bbs_normal through home_buttom_setting_select pair _normal with _select across
   * 0x7f0200b9 to 0x7f0200c4. However, home_buttom_normal and home_buttom_press (0x7f0200c1,
   * 0x7f0200c2) sort into the middle of that run, because new sorts before normal. So the relation
   * normal = select - 1 holds within each pair, not across the whole block.
   */
  public static final int home_buttom_bbs_normal = 0x7f0200b9;
  public static final int home_buttom_bbs_select = 0x7f0200ba;
  public static final int home_buttom_home_normal = 0x7f0200bb;
  public static final int home_buttom_home_select = 0x7f0200bc;
  public static final int home_buttom_myspace_normal = 0x7f0200bd;
  public static final int home_buttom_myspace_select = 0x7f0200be;
  public static final int home_buttom_new_normal = 0x7f0200bf;
  public static final int home_buttom_new_select = 0x7f0200c0;
  public static final int home_buttom_normal = 0x7f0200c1;
  public static final int home_buttom_press = 0x7f0200c2;
  public static final int home_buttom_setting_normal = 0x7f0200c3;
  public static final int home_buttom_setting_select = 0x7f0200c4;
  public static final int home_cover_default = 0x7f0200c5;
  public static final int home_more_buttom = 0x7f0200c6;
  public static final int home_more_image = 0x7f0200c7;
  public static final int huifu_n = 0x7f0200c8;
  public static final int ic_launcher = 0x7f0200c9;
  public static final int ic_nofitication = 0x7f0200ca;
  public static final int icon_btn_random_normal = 0x7f0200cb;
  public static final int icon_main_category_name_flag = 0x7f0200cc;
  public static final int icon_notify_point = 0x7f0200cd;
  public static final int image_bg_border = 0x7f0200ce;
  public static final int image_bg_transparent = 0x7f0200cf;
  public static final int image_cancel = 0x7f0200d0;
  public static final int image_content_bottom_background = 0x7f0200d1;
  public static final int image_content_boy = 0x7f0200d2;
  public static final int image_content_girl = 0x7f0200d3;
  public static final int image_content_name_background = 0x7f0200d4;
  public static final int image_content_user_default = 0x7f0200d5;
  public static final int img_comment_tag = 0x7f0200d6;
  public static final int img_hot_item_background = 0x7f0200d7;
  public static final int img_support_tag = 0x7f0200d8;
  public static final int indicator_arrow = 0x7f0200d9;
  public static final int indicator_bg_bottom = 0x7f0200da;
  public static final int indicator_bg_top = 0x7f0200db;
  public static final int latest_line = 0x7f0200dc;
  public static final int left_arrow_down = 0x7f0200dd;
  public static final int left_arrow_normal = 0x7f0200de;
  public static final int line_devision_mine_list = 0x7f0200df;
  public static final int list_bottom_slogan = 0x7f0200e0;
  public static final int list_empty_bg = 0x7f0200e1;
  public static final int liuzhu = 0x7f0200e2;
  /**
   * loading_1 to loading_4 hold 0x7f0200e3 to 0x7f0200e6 with no other name between them, and
   * loading_text follows at 0x7f0200e7. So loading_1 + 3 equals loading_4 today, but loading_1 + 4
   * already reaches loading_text, which shows the limit of relying on adjacency.
   */
  public static final int loading_1 = 0x7f0200e3;
  public static final int loading_2 = 0x7f0200e4;
  public static final int loading_3 = 0x7f0200e5;
  public static final int loading_4 = 0x7f0200e6;
  public static final int loading_text = 0x7f0200e7;
  public static final int lookingfor_button_left_select = 0x7f0200e8;
  public static final int lookingfor_button_left_unselect = 0x7f0200e9;
  public static final int lookingfor_button_right_select = 0x7f0200ea;
  public static final int lookingfor_button_right_unselect = 0x7f0200eb;
  public static final int lookingfor_green_background = 0x7f0200ec;
  public static final int lookingfor_white_background = 0x7f0200ed;
  public static final int lrc_default_cover = 0x7f0200ee;
  public static final int lrc_pause = 0x7f0200ef;
  public static final int lrc_play = 0x7f0200f0;
  public static final int maile_box = 0x7f0200f1;
  public static final int main_category_flag = 0x7f0200f2;
  public static final int main_category_flag_ex = 0x7f0200f3;
  public static final int main_cover_text_background = 0x7f0200f4;
  public static final int main_middle_text_background = 0x7f0200f5;
  public static final int menu_background = 0x7f0200f6;
  public static final int menu_button_background_style1 = 0x7f0200f7;
  public static final int menu_button_background_style2 = 0x7f0200f8;
  public static final int menu_button_background_style3 = 0x7f0200f9;
  public static final int menu_button_background_style4 = 0x7f0200fa;
  public static final int message_bg = 0x7f0200fb;
  public static final int mine_right_arrow = 0x7f0200fc;
  /**
   * The double underscore makes this a separate identifier from mine_setting_normal just below. It
   * sorts first because the underscore character (0x5F) comes before lowercase n (0x6E) in ASCII,
   * which gives it 0x7f0200fd against 0x7f0200fe. Mistyping either name at a use site would still
   * compile and silently pick the other code.
   */
  public static final int mine_setting__normal = 0x7f0200fd;
  public static final int mine_setting_normal = 0x7f0200fe;
  public static final int mine_setting_press = 0x7f0200ff;
  public static final int more_cover = 0x7f020100;
  public static final int more_list_bottom_down = 0x7f020101;
  public static final int more_list_bottom_normal = 0x7f020102;
  public static final int more_list_center_down = 0x7f020103;
  public static final int more_list_center_normal = 0x7f020104;
  public static final int more_list_single_down = 0x7f020105;
  public static final int more_list_single_normal = 0x7f020106;
  public static final int more_list_top_down = 0x7f020107;
  public static final int more_list_top_normal = 0x7f020108;
  public static final int musicwave = 0x7f020109;
  public static final int n_guide1 = 0x7f02010a;
  public static final int n_guide2 = 0x7f02010b;
  public static final int n_guide3 = 0x7f02010c;
  public static final int next_page_n = 0x7f02010d;
  public static final int next_page_s = 0x7f02010e;
  public static final int non_create_post = 0x7f02010f;
  public static final int non_favourite = 0x7f020110;
  public static final int non_in_post = 0x7f020111;
  /**
   * normal_bottom, normal_center and normal_top are 0x7f020112 to 0x7f020114, and press_buttom,
   * press_center and press_top are 0x7f020129 to 0x7f02012b. Within each trio the offsets are 0, 1
   * and 2 in the same order, because both bottom and buttom sort before center. The trios are 23
   * apart only because of how many names happen to fall between them.
   */
  public static final int normal_bottom = 0x7f020112;
  public static final int normal_center = 0x7f020113;
  public static final int normal_top = 0x7f020114;
  public static final int not_author_tag = 0x7f020115;
  public static final int notification = 0x7f020116;
  public static final int notify_close_down = 0x7f020117;
  public static final int notify_close_normal = 0x7f020118;
  public static final int notify_cover_bg = 0x7f020119;
  public static final int notify_next_down = 0x7f02011a;
  public static final int notify_next_normal = 0x7f02011b;
  public static final int notify_pause_down = 0x7f02011c;
  public static final int notify_pause_normal = 0x7f02011d;
  public static final int notify_play_down = 0x7f02011e;
  public static final int notify_play_normal = 0x7f02011f;
  public static final int other_icon = 0x7f020120;
  public static final int other_icon_down = 0x7f020121;
  public static final int pagetagactive = 0x7f020122;
  public static final int pagetagnormal = 0x7f020123;
  public static final int point = 0x7f020124;
  /**
   * point, point_normal and point_select take 0x7f020124 to 0x7f020126. The bare name point sorts
   * first because a string that is a prefix of another comes before it.
   */
  public static final int point_normal = 0x7f020125;
  public static final int point_select = 0x7f020126;
  public static final int post_button_normal = 0x7f020127;
  public static final int post_button_pressed = 0x7f020128;
  public static final int press_buttom = 0x7f020129;
  public static final int press_center = 0x7f02012a;
  public static final int press_top = 0x7f02012b;
  public static final int qq_icon = 0x7f02012c;
  public static final int qq_icon_down = 0x7f02012d;
  public static final int qqweibo_icon = 0x7f02012e;
  public static final int qqweibo_icon_down = 0x7f02012f;
  public static final int qzone_icon = 0x7f020130;
  public static final int qzone_icon_down = 0x7f020131;
  public static final int recommend_software = 0x7f020132;
  public static final int recommend_software_loading = 0x7f020133;
  public static final int redpoingt = 0x7f020134;
  public static final int refresh_arrow = 0x7f020135;
  public static final int refresh_list_pull = 0x7f020136;
  public static final int repaly_replay_button = 0x7f020137;
  public static final int replayicon = 0x7f020138;
  public static final int reply = 0x7f020139;
  public static final int reply_buttonbar = 0x7f02013a;
  public static final int reply_comment_line = 0x7f02013b;
  public static final int right_arrow_down = 0x7f02013c;
  public static final int right_arrow_normal = 0x7f02013d;
  public static final int round_shap = 0x7f02013e;
  public static final int sb_sleep_selector = 0x7f02013f;
  public static final int seekbar_drawable = 0x7f020140;
  public static final int seekbar_music_drawable = 0x7f020141;
  public static final int seekbar_thumb = 0x7f020142;
  public static final int seekbar_thumb_img = 0x7f020143;
  public static final int seekbar_vol_drawable = 0x7f020144;
  /**
   * The select_ fields (0x7f020145 to 0x7f02014b) all come before the selector_ fields, which
   * start at 0x7f02014c. This is because the underscore after select (0x5F) sorts before the
   * letter o (0x6F).
   */
  public static final int select_addimg_post_button = 0x7f020145;
  public static final int select_beiwox_button = 0x7f020146;
  public static final int select_beiwoxx_button = 0x7f020147;
  public static final int select_post_post_button = 0x7f020148;
  public static final int select_send_new_post_button = 0x7f020149;
  public static final int select_transpanercy_button = 0x7f02014a;
  public static final int select_use_camera_post_button = 0x7f02014b;
  public static final int selector_bbs = 0x7f02014c;
  public static final int selector_bbs_click_item = 0x7f02014d;
  public static final int selector_beiwo_bottom = 0x7f02014e;
  public static final int selector_beiwo_center = 0x7f02014f;
  public static final int selector_beiwo_top = 0x7f020150;
  public static final int selector_favorite = 0x7f020151;
  public static final int selector_home = 0x7f020152;
  public static final int selector_more = 0x7f020153;
  public static final int selector_more_list_bottom = 0x7f020154;
  public static final int selector_more_list_center = 0x7f020155;
  public static final int selector_more_list_top = 0x7f020156;
  public static final int selector_new = 0x7f020157;
  public static final int selector_newlist_item = 0x7f020158;
  public static final int selector_square_arrow = 0x7f020159;
  public static final int selector_subject_main_text = 0x7f02015a;
  public static final int selector_tab_hot = 0x7f02015b;
  public static final int selector_tab_latest = 0x7f02015c;
  public static final int selector_title_rightbtn = 0x7f02015d;
  public static final int send_new_post_button_normal = 0x7f02015e;
  public static final int send_new_post_button_pressed = 0x7f02015f;
  public static final int setting_button_down = 0x7f020160;
  public static final int setting_button_narmal = 0x7f020161;
  public static final int share_logo = 0x7f020162;
  public static final int sliding_back_shadow = 0x7f020163;
  public static final int song_volume_button = 0x7f020164;
  public static final int splash_background32 = 0x7f020165;
  public static final int splash_logo = 0x7f020166;
  public static final int splash_logo_channel = 0x7f020167;
  public static final int splash_logo_channel_qq = 0x7f020168;
  public static final int square_arrow_normal = 0x7f020169;
  public static final int square_arrow_pressed = 0x7f02016a;
  public static final int square_titlebar = 0x7f02016b;
  public static final int subject_background = 0x7f02016c;
  public static final int subject_list_division = 0x7f02016d;
  public static final int subject_shadow = 0x7f02016e;
  public static final int support_sina = 0x7f02016f;
  public static final int support_weixin = 0x7f020170;
  public static final int switch_off = 0x7f020171;
  public static final int switch_on = 0x7f020172;
  public static final int switch_thumb = 0x7f020173;
  public static final int taafavouritestorynone = 0x7f020174;
  public static final int tab_down = 0x7f020175;
  public static final int tab_hot_select_focused = 0x7f020176;
  public static final int tab_hot_select_normal = 0x7f020177;
  public static final int tab_hot_select_pressed = 0x7f020178;
  public static final int tab_new_focused = 0x7f020179;
  public static final int tab_new_normal = 0x7f02017a;
  public static final int tab_new_pressed = 0x7f02017b;
  public static final int tab_on = 0x7f02017c;
  public static final int tag_hot = 0x7f02017d;
  public static final int title_right_btn_normal = 0x7f02017e;
  public static final int title_right_btn_pressed = 0x7f02017f;
  public static final int toolbar_mask = 0x7f020180;
  /**
   * topbar, at 0x7f020181 (offset 385), is the last value before the single break in numeric
   * order. The next field listed holds the table's top value, and sequential numbering resumes
   * after it with 0x7f020182.
   */
  public static final int topbar = 0x7f020181;
  /**
   * Placed here alphabetically, since translucent sorts before transparency (l comes before p),
   * but it holds 0x7f0201c3, offset 451. That is the highest value in the table, one above
   * yinyuefm_loading1. Values remain unique, but at this point the listing is not ordered by
   * value. Anything that assumes listing order matches value order, such as a binary search over
   * the fields as listed, must treat this entry separately.
   */
  public static final int translucent_background = 0x7f0201c3;
  /**
   * Numbering picks up at 0x7f020182, directly after topbar's 0x7f020181, as if
   * translucent_background were not in between. From here to the end, each field is one more than
   * the field above it. For example, up_page_n, 52 fields further down, is 0x7f020182 + 52 =
   * 0x7f0201b6.
   */
  public static final int transparency_button_normal = 0x7f020182;
  public static final int transparency_button_pressed = 0x7f020183;
  public static final int um_add_down = 0x7f020184;
  public static final int um_add_normal = 0x7f020185;
  public static final int um_back_down = 0x7f020186;
  public static final int um_back_normal = 0x7f020187;
  public static final int um_list_down = 0x7f020188;
  public static final int um_list_normal = 0x7f020189;
  /**
   * The um_ and umeng_ fields run unbroken from 0x7f020184 to 0x7f0201b2, 47 values in all, with
   * no other prefix sorted among them. Their relative order depends only on the text after the
   * shared prefix.
   */
  public static final int umeng_button_add = 0x7f02018a;
  public static final int umeng_button_back = 0x7f02018b;
  public static final int umeng_button_list = 0x7f02018c;
  public static final int umeng_common_gradient_green = 0x7f02018d;
  public static final int umeng_common_gradient_orange = 0x7f02018e;
  public static final int umeng_common_gradient_red = 0x7f02018f;
  public static final int umeng_edit_background = 0x7f020190;
  public static final int umeng_fb_arrow_right = 0x7f020191;
  public static final int umeng_fb_back_normal = 0x7f020192;
  public static final int umeng_fb_back_selected = 0x7f020193;
  public static final int umeng_fb_back_selector = 0x7f020194;
  public static final int umeng_fb_bar_bg = 0x7f020195;
  public static final int umeng_fb_blank_selector = 0x7f020196;
  public static final int umeng_fb_bottom_banner = 0x7f020197;
  public static final int umeng_fb_btn_bg_selector = 0x7f020198;
  public static final int umeng_fb_conversation_bg = 0x7f020199;
  public static final int umeng_fb_dev_bubble = 0x7f02019a;
  public static final int umeng_fb_gradient_green = 0x7f02019b;
  public static final int umeng_fb_gradient_orange = 0x7f02019c;
  public static final int umeng_fb_gray_frame = 0x7f02019d;
  public static final int umeng_fb_list_item = 0x7f02019e;
  public static final int umeng_fb_list_item_pressed = 0x7f02019f;
  public static final int umeng_fb_list_item_selector = 0x7f0201a0;
  public static final int umeng_fb_logo = 0x7f0201a1;
  public static final int umeng_fb_point_new = 0x7f0201a2;
  public static final int umeng_fb_point_normal = 0x7f0201a3;
  public static final int umeng_fb_reply_left_bg = 0x7f0201a4;
  public static final int umeng_fb_reply_right_bg = 0x7f0201a5;
  public static final int umeng_fb_see_list_normal = 0x7f0201a6;
  public static final int umeng_fb_see_list_pressed = 0x7f0201a7;
  public static final int umeng_fb_see_list_selector = 0x7f0201a8;
  public static final int umeng_fb_statusbar_icon = 0x7f0201a9;
  public static final int umeng_fb_submit_selector = 0x7f0201aa;
  /**
   * umeng_fb_tick_normal, umeng_fb_tick_selected and umeng_fb_tick_selector hold 0x7f0201ab to
   * 0x7f0201ad. selected comes before selector because e sorts before o, so each _normal,
   * _selected, _selector triple in this block keeps that order.
   */
  public static final int umeng_fb_tick_normal = 0x7f0201ab;
  public static final int umeng_fb_tick_selected = 0x7f0201ac;
  public static final int umeng_fb_tick_selector = 0x7f0201ad;
  public static final int umeng_fb_top_banner = 0x7f0201ae;
  public static final int umeng_fb_user_bubble = 0x7f0201af;
  public static final int umeng_fb_write_normal = 0x7f0201b0;
  public static final int umeng_fb_write_pressed = 0x7f0201b1;
  public static final int umeng_fb_write_selector = 0x7f0201b2;
  public static final int unbind_qq = 0x7f0201b3;
  public static final int unbind_ren = 0x7f0201b4;
  public static final int unbind_sina = 0x7f0201b5;
  public static final int up_page_n = 0x7f0201b6;
  public static final int up_page_s = 0x7f0201b7;
  public static final int use_camera_normal = 0x7f0201b8;
  public static final int use_camera_pressed = 0x7f0201b9;
  public static final int user_space_tab_select = 0x7f0201ba;
  public static final int weixin_friend_icon = 0x7f0201bb;
  public static final int weixin_friend_icon_down = 0x7f0201bc;
  public static final int weixin_icon = 0x7f0201bd;
  public static final int weixin_icon_down = 0x7f0201be;
  public static final int wheel_bg = 0x7f0201bf;
  public static final int wheel_val = 0x7f0201c0;
  public static final int yeshu_n = 0x7f0201c1;
  /**
   * Last field listed, at 0x7f0201c2 (offset 450), but only the second-highest value, since
   * translucent_background holds 0x7f0201c3. Together the 452 fields cover offsets 0 to 451
   * exactly once each. A new constant that keeps the table gap-free would take 0x7f0201c4. No
   * value may be reused, because two fields with the same value could not be told apart by any int
   * comparison.
   */
  public static final int yinyuefm_loading1 = 0x7f0201c2;
}
