// Stand-in for Mapbox's com.mapbox.maps.SourceAdded (Mapbox Maps is not served): the event of a source being added to the style.
package com.mapbox.maps;

import java.util.Objects;

public class SourceAdded {
  private final String sourceId;
  private final long timestamp;

  public SourceAdded(String sourceId, long timestamp) {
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
    SourceAdded other = (SourceAdded) o;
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
