/*
 * Holds seven array resource ids, 0x7f050000 through 0x7f050006, as compile-time int constants
 * assigned in alphabetical name order.
 */
package com.torvivia.qms.fm;

public final class R$array {
    public static final int ah=0x7f050000;
    public static final int bj=0x7f050001;
    public static final int fj=0x7f050002;
    public static final int gd=0x7f050003;
    public static final int gs=0x7f050004;
    public static final int menu_delete=0x7f050005;
    public static final int province=0x7f050006;
}
