// Stand-in for Mapbox's com.mapbox.maps.MapLoadingError (Mapbox Maps is not served): why a style, source or tile failed to load.
package com.mapbox.maps;

import java.util.Objects;

public class MapLoadingError {
  private final MapLoadingErrorType type;
  private final String message;
  private final String sourceId;
  private final CanonicalTileID tileId;
  private final long timestamp;

  public MapLoadingError(MapLoadingErrorType type, String message, String sourceId, CanonicalTileID tileId, long timestamp) {
    this.type = type;
    this.message = message;
    this.sourceId = sourceId;
    this.tileId = tileId;
    this.timestamp = timestamp;
  }

  public MapLoadingErrorType getType() {
    return type;
  }

  public String getMessage() {
    return message;
  }

  public String getSourceId() {
    return sourceId;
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
    MapLoadingError other = (MapLoadingError) o;
    return Objects.equals(type, other.type) && Objects.equals(message, other.message) && Objects.equals(sourceId, other.sourceId) && Objects.equals(tileId, other.tileId) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, message, sourceId, tileId, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "type: " + type + ", " + "message: " + message + ", " + "sourceId: " + sourceId + ", " + "tileId: " + tileId + ", " + "timestamp: " + timestamp + "]";
  }
}
