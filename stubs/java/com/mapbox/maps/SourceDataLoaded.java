// Stand-in for Mapbox's com.mapbox.maps.SourceDataLoaded (Mapbox Maps is not served): the event of a source's data or metadata loading.
package com.mapbox.maps;

import java.util.Objects;

public class SourceDataLoaded {
  private final String sourceId;
  private final SourceDataLoadedType type;
  private final Boolean loaded;
  private final CanonicalTileID tileId;
  private final long timestamp;

  public SourceDataLoaded(String sourceId, SourceDataLoadedType type, Boolean loaded, CanonicalTileID tileId, long timestamp) {
    this.sourceId = sourceId;
    this.type = type;
    this.loaded = loaded;
    this.tileId = tileId;
    this.timestamp = timestamp;
  }

  public String getSourceId() {
    return sourceId;
  }

  public SourceDataLoadedType getType() {
    return type;
  }

  public Boolean getLoaded() {
    return loaded;
  }

  public CanonicalTileID getTileId() {
    return tileId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SourceDataLoaded other = (SourceDataLoaded) o;
    return Objects.equals(sourceId, other.sourceId) && Objects.equals(type, other.type) && Objects.equals(loaded, other.loaded) && Objects.equals(tileId, other.tileId) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sourceId, type, loaded, tileId, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "sourceId: " + sourceId + ", " + "type: " + type + ", " + "loaded: " + loaded + ", " + "tileId: " + tileId + ", " + "timestamp: " + timestamp + "]";
  }
}
