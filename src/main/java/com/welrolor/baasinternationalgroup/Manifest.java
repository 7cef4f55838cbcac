/*
 * Declares the string name of one custom permission for use in code.
 */
package com.welrolor.baasinternationalgroup;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.android.big.permission.MAPS_RECEIVE";
  }
}
