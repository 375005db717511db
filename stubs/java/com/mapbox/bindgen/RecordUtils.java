// Stand-in for Mapbox's com.mapbox.bindgen.RecordUtils (not served): how the value records of
// com.mapbox.common write a field in their toString.
package com.mapbox.bindgen;

import java.util.Arrays;

public final class RecordUtils {
  private RecordUtils() {}

  public static String fieldToString(Object field) {
    if (field instanceof Object[]) return Arrays.deepToString((Object[]) field);
    if (field instanceof byte[]) return Arrays.toString((byte[]) field);
    return String.valueOf(field);
  }

  public static String fieldToString(double field) {
    return String.valueOf(field);
  }

  public static String fieldToString(float field) {
    return String.valueOf(field);
  }

  public static String fieldToString(long field) {
    return String.valueOf(field);
  }

  public static String fieldToString(int field) {
    return String.valueOf(field);
  }

  public static String fieldToString(boolean field) {
    return String.valueOf(field);
  }
}
