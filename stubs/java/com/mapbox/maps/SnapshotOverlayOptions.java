// Stand-in for Mapbox's com.mapbox.maps.SnapshotOverlayOptions (Mapbox Maps is not served): whether a snapshot gets the logo and the attribution.
package com.mapbox.maps;

import java.util.Objects;

public class SnapshotOverlayOptions {
  private final boolean showLogo;
  private final boolean showAttributes;

  public SnapshotOverlayOptions(boolean showLogo, boolean showAttributes) {
    this.showLogo = showLogo;
    this.showAttributes = showAttributes;
  }

  public boolean getShowLogo() {
    return showLogo;
  }

  public boolean getShowAttributes() {
    return showAttributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SnapshotOverlayOptions other = (SnapshotOverlayOptions) o;
    return Objects.equals(showLogo, other.showLogo) && Objects.equals(showAttributes, other.showAttributes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(showLogo, showAttributes);
  }

  @Override
  public String toString() {
    return "[" + "showLogo: " + showLogo + ", " + "showAttributes: " + showAttributes + "]";
  }
}
