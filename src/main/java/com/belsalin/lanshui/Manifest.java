/*
 * Holds the JPush message permission string as a constant in a nested permission class.
 */
package com.belsalin.lanshui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belsalin.lanshui.permission.JPUSH_MESSAGE";
  }
}
