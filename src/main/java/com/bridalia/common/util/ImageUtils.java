package com.bridalia.common.util;

/**
 * The older version's image helper: comp and the other image helpers are those of
 * com.bridalia.o2bra.util.ImageUtils, joined by extending it. It adds the window size that the
 * main screen records once its first layout is done.
 */
public class ImageUtils extends com.bridalia.o2bra.util.ImageUtils {
	/** Height of the main window in pixels, 0 until recorded. */
	public static int WindowHeight;
	/** Width of the main window in pixels, 0 until recorded. */
	public static int WindowWidth;
}
