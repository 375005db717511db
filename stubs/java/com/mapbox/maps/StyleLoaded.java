// Stand-in for Mapbox's com.mapbox.maps.StyleLoaded (Mapbox Maps is not served): the event of a style and all its sources loading.
package com.mapbox.maps;

import java.util.Objects;

public class StyleLoaded {
  private final long timestamp;

  public StyleLoaded(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StyleLoaded other = (StyleLoaded) o;
    return Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(timestamp);
  }

  @Override
  public String toString() {
    return "[" + "timestamp: " + timestamp + "]";
  }
}
