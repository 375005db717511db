// Stand-in for Mapbox's com.mapbox.bindgen.None (not served): the empty value of an Expected.
package com.mapbox.bindgen;

public final class None {
  private static final None INSTANCE = new None();

  private None() {}

  public static None getInstance() {
    return INSTANCE;
  }

  @Override
  public String toString() {
    return "None";
  }
}
