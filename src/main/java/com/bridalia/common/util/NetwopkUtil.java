package com.bridalia.common.util;

/**
 * The older version's name of com.bridalia.o2bra.util.NetworkUtil (isNetworkConnected), joined by
 * extending it.
 */
public class NetwopkUtil extends com.bridalia.o2bra.util.NetworkUtil {
}
