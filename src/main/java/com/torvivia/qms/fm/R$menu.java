/*
 * Holds one menu identifier, main, in the 0x7f0b range, apart from layouts.
 */
package com.torvivia.qms.fm;

public final class R$menu {
    public static final int main = 0x7f0b0000;
}
