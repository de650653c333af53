/*
 * Maps each animation resource name to a fixed int id, held as static final constants in a class
 * with no methods or state. Every value shares the 0x7f04 prefix, and the low bits count up by one
 * in the alphabetical order the fields are written in.
 */
package com.torvivia.qms.fm;

public final class R$anim {
    /**
     * Because these are static final ints with constant initializers, the Java compiler copies
     * their values into every class that reads them, so a changed id only takes effect where those
     * classes are recompiled too.
     */
    public static final int activity_logo_scale_enter=0x7f040000;
    public static final int activity_logo_scale_exit=0x7f040001;
    public static final int activity_scale_enter=0x7f040002;
    public static final int activity_scale_exit=0x7f040003;
    public static final int content_bottom_enter=0x7f040004;
    public static final int content_bottom_exit=0x7f040005;
    public static final int content_top_enter=0x7f040006;
    public static final int content_top_exit=0x7f040007;
    public static final int forums_left_exit=0x7f040008;
    public static final int forums_out=0x7f040009;
    public static final int popupwindow_fade_in=0x7f04000a;
    public static final int popupwindow_fade_out=0x7f04000b;
    public static final int popupwindow_slide_in_from_top=0x7f04000c;
    public static final int popupwindow_slide_out_to_top=0x7f04000d;
    public static final int slide_in_from_bottom=0x7f04000e;
    public static final int slide_in_from_top=0x7f04000f;
    public static final int slide_out_to_bottom=0x7f040010;
    public static final int slide_out_to_top=0x7f040011;
    public static final int story_content_alpha=0x7f040012;
    public static final int story_content_loading_alpha=0x7f040013;
    public static final int story_cover_alpha=0x7f040014;
    public static final int umeng_fb_slide_in_from_left=0x7f040015;
    public static final int umeng_fb_slide_in_from_right=0x7f040016;
    public static final int umeng_fb_slide_out_from_left=0x7f040017;
    public static final int umeng_fb_slide_out_from_right=0x7f040018;
}
