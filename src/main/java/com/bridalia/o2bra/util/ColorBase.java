/*
 * Shared colors as 0xAARRGGBB ints, grouped as main, auxiliary and title colors; several names
 * hold the same value, e.g. TEXT and ORDER_OK.
 */
package com.bridalia.o2bra.util;

public final class ColorBase {

    //程序主色系
    public static int TEXT_BG_BANNER = 0xff7b7a87;
    public static int ORDER_MAIN = 0xff7b7a87;

    //辅助色系
    public static int WHITE = 0xffffffff;

    public static int RED = 0xffff0b61;

    public static int TEXT_BG = 0xffc2c5cd;
    public static int ORDER_OK = 0xff5bac9c;

    public static int TEXT = 0xff5bac9c;

    //标题色
    public static int TITLE = 0xff585761;
    public static int TEXT_BG_BANNER_TITLE = 0xff2d2d34;
    public static int TITIE_TWO = 0xff7b7a87;
    public static int TEXT_CREATE = 0xff2d2d34;

}
