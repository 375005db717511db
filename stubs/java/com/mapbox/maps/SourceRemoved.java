// Stand-in for Mapbox's com.mapbox.maps.SourceRemoved (Mapbox Maps is not served): the event of a source leaving the style.
package com.mapbox.maps;

import java.util.Objects;

public class SourceRemoved {
  private final String sourceId;
  private final long timestamp;

  public SourceRemoved(String sourceId, long timestamp) {
    this.sourceId = sourceId;
    this.timestamp = timestamp;
  }

  public String getSourceId() {
    return sourceId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SourceRemoved other = (SourceRemoved) o;
    return Objects.equals(sourceId, other.sourceId) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sourceId, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "sourceId: " + sourceId + ", " + "timestamp: " + timestamp + "]";
  }
}
