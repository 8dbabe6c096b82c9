/*
 * Throws IllegalArgumentException carrying a message built by String.format from the arguments.
 */
package com.c.a.a.util;

public class Util {

  public static void fail(String format, Object... args) {
    throw new IllegalArgumentException(String.format(format, args));
  }
}
