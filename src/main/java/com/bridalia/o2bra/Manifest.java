/*
 * Holds the name of the app's MiPush receive permission as a constant.
 */
package com.bridalia.o2bra;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.bridalia.o2bra.permission.MIPUSH_RECEIVE";
  }
}
