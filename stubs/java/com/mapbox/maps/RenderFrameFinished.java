// Stand-in for Mapbox's com.mapbox.maps.RenderFrameFinished (Mapbox Maps is not served): the event of a frame finishing.
package com.mapbox.maps;

import java.util.Objects;

public class RenderFrameFinished {
  private final RenderMode renderMode;
  private final boolean needsRepaint;
  private final boolean placementChanged;
  private final long timestamp;

  public RenderFrameFinished(RenderMode renderMode, boolean needsRepaint, boolean placementChanged, long timestamp) {
    this.renderMode = renderMode;
    this.needsRepaint = needsRepaint;
    this.placementChanged = placementChanged;
    this.timestamp = timestamp;
  }

  public RenderMode getRenderMode() {
    return renderMode;
  }

  public boolean getNeedsRepaint() {
    return needsRepaint;
  }

  public boolean getPlacementChanged() {
    return placementChanged;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RenderFrameFinished other = (RenderFrameFinished) o;
    return Objects.equals(renderMode, other.renderMode) && Objects.equals(needsRepaint, other.needsRepaint) && Objects.equals(placementChanged, other.placementChanged) && Objects.equals(timestamp, other.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hash(renderMode, needsRepaint, placementChanged, timestamp);
  }

  @Override
  public String toString() {
    return "[" + "renderMode: " + renderMode + ", " + "needsRepaint: " + needsRepaint + ", " + "placementChanged: " + placementChanged + ", " + "timestamp: " + timestamp + "]";
  }
}
