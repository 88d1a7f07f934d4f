package com.bridalia.o2bra.adapter;

/**
 * The owner of an ImageTextHolder row; the holder keeps it and calls nothing on it.
 */
interface SizeClickListener {
}
