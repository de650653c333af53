/*
 * Lists attribute resource ids as static final int constants; no code runs here, and each field
 * only names a number. The ids cover 0x7f010000 to 0x7f01002e with none skipped or repeated. They
 * are assigned in clusters of related names rather than in the alphabetical order the fields are
 * written in.
 */
package com.torvivia.qms.fm;

public final class R$attr {
    public static final int border_color=0x7f010029;
    public static final int border_width=0x7f010028;
    /**
     * childSize, fromDegrees and toDegrees take the first three ids, 0x00 to 0x02, although their
     * fields are far apart in this list, so code should refer to these fields by name rather than
     * assume any numeric order.
     */
    public static final int childSize=0x7f010000;
    public static final int corner_radius=0x7f010027;
    public static final int fromDegrees=0x7f010001;
    public static final int gif=0x7f010004;
    public static final int gifMoviewViewStyle=0x7f010003;
    public static final int image=0x7f01002e;
    public static final int leftHolderWidth=0x7f010026;
    public static final int mutate_background=0x7f01002a;
    public static final int oval=0x7f01002b;
    public static final int paragraph_spacing=0x7f01002d;
    public static final int paused=0x7f010005;
    /**
     * The psts fields take the contiguous block 0x08 to 0x12 and the ptr fields 0x13 to 0x25. A
     * prefix group can therefore be recognised by its id range, but not by reading the fields in
     * order.
     */
    public static final int pstsDividerColor=0x7f01000a;
    public static final int pstsDividerPadding=0x7f01000d;
    public static final int pstsIndicatorColor=0x7f010008;
    public static final int pstsIndicatorHeight=0x7f01000b;
    public static final int pstsScrollOffset=0x7f01000f;
    public static final int pstsShouldExpand=0x7f010011;
    public static final int pstsTabBackground=0x7f010010;
    public static final int pstsTabPaddingLeftRight=0x7f01000e;
    public static final int pstsTextAllCaps=0x7f010012;
    public static final int pstsUnderlineColor=0x7f010009;
    public static final int pstsUnderlineHeight=0x7f01000c;
    public static final int ptrAdapterViewBackground=0x7f010023;
    public static final int ptrAnimationStyle=0x7f01001f;
    public static final int ptrDrawable=0x7f010019;
    public static final int ptrDrawableBottom=0x7f010025;
    public static final int ptrDrawableEnd=0x7f01001b;
    public static final int ptrDrawableStart=0x7f01001a;
    public static final int ptrDrawableTop=0x7f010024;
    public static final int ptrHeaderBackground=0x7f010014;
    public static final int ptrHeaderSubTextColor=0x7f010016;
    public static final int ptrHeaderTextAppearance=0x7f01001d;
    public static final int ptrHeaderTextColor=0x7f010015;
    public static final int ptrListViewExtrasEnabled=0x7f010021;
    public static final int ptrMode=0x7f010017;
    public static final int ptrOverScroll=0x7f01001c;
    public static final int ptrRefreshableViewBackground=0x7f010013;
    public static final int ptrRotateDrawableWhilePulling=0x7f010022;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010020;
    public static final int ptrShowIndicator=0x7f010018;
    public static final int ptrSubHeaderTextAppearance=0x7f01001e;
    public static final int referto=0x7f010007;
    public static final int toDegrees=0x7f010002;
    public static final int widthbyheight=0x7f010006;
    /**
     * word_spacing is written last but holds 0x2c; the highest id, 0x2e, belongs to image.
     */
    public static final int word_spacing=0x7f01002c;
}
