// Stand-in for Mapbox's com.mapbox.maps.StyleDataLoaded (Mapbox Maps is not served): the event of part of a style loading.
package com.mapbox.maps;

import java.util.Objects;

public class StyleDataLoaded {
  private final StyleDataLoadedType type;
  private final long timestamp;

  public StyleDataLoaded(StyleDataLoadedType type, long timestamp) {
    this.type = type;
    this.timestamp = timestamp;
  }

  public StyleDataLoadedType getType() {
    return type;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StyleDataLoaded other = (StyleDataLoaded) o;
    return Objects.equals(type, other.type) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "type: " + type + ", " + "timestamp: " + timestamp + "]";
  }
}
