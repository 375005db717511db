/*
 * Represents a stateless default choice, shared through the DEFAULT instance.
 */
package app.summary;

import com.google.android.gms.internal.measurement.g2_2;

public final class DefaultSelection extends g2_2 {
  public static final DefaultSelection DEFAULT = new DefaultSelection();

  @Override
  public final boolean equals(Object visible) {
    if (this == visible) {
      return true;
    }
    if (!(visible instanceof DefaultSelection)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The fixed hash matches equals, which treats every DefaultSelection instance as equal.
    return -1080782794;
  }

  @Override
  public final String toString() {
    return "Default";
  }
}
