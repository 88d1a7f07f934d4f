/*
 * Shared ARGB colour constants for text, titles, order status and banner backgrounds; some names
 * share a value, such as TITIE_TWO, ORDER_MAIN and TEXT_BG_BANNER.
 */
package com.bridalia.common.util;

public final class ColorBase {
	public static int RED = 0xFFFF0B61;

	public static int TITLE = 0xFF585761;

	public static int ORDER_OK = 0xFF5BAC9C;

	public static int WHITE = 0xFFFFFFFF;

	public static int TITIE_TWO = 0xFF7B7A87;

	public static int ORDER_MAIN = 0xFF7B7A87;

	public static int TEXT = 0xFF5BAC9C;
	
	public static int TEXT_CREATE = 0xFF2D2D34;
	
	public static int TEXT_BG = 0xFFC2C5CD;
	/**
	 * 时间轴背景颜色 (底色)
	 */
	public static int TEXT_BG_BANNER = 0xFF7B7A87;
	/**
	 *  图片上字体颜色
	 */
	public static int TEXT_BG_BANNER_TITLE = 0xFF2D2D34;
	
}
