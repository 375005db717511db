// Stand-in for Mapbox's com.mapbox.maps.PlatformEventInfo (Mapbox Maps is not served): a gesture event handed to the map's interactions.
package com.mapbox.maps;

import java.util.Objects;

public class PlatformEventInfo {
  private final PlatformEventType type;
  private final ScreenCoordinate screenCoordinate;

  public PlatformEventInfo(PlatformEventType type, ScreenCoordinate screenCoordinate) {
    this.type = type;
    this.screenCoordinate = screenCoordinate;
  }

  public PlatformEventType getType() {
    return type;
  }

  public ScreenCoordinate getScreenCoordinate() {
    return screenCoordinate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PlatformEventInfo other = (PlatformEventInfo) o;
    return Objects.equals(type, other.type) && Objects.equals(screenCoordinate, other.screenCoordinate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, screenCoordinate);
  }

  @Override
  public String toString() {
    return "[" + "type: " + type + ", " + "screenCoordinate: " + screenCoordinate + "]";
  }
}
