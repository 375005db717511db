/*
 * Singleton medium marker size: every MediumSize instance equals every other, all share one fixed
 * hash code, and each prints as Medium.
 */
package app.map.sheet;

import app.map.marker.MarkerSize;

public final class MediumSize extends MarkerSize {
  public static final MediumSize INSTANCE = new MediumSize();

  public MediumSize() {
    super();
  }

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof MediumSize;
  }

  @Override
  public int hashCode() {
    return 274963110;
  }

  @Override
  public String toString() {
    return "Medium";
  }
}
