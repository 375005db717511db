// Stand-in for Mapbox's com.mapbox.maps.StylePackLoadProgress (Mapbox Maps is not served): how far a style pack download has got.
package com.mapbox.maps;

import java.util.Objects;

public class StylePackLoadProgress {
  private final long completedResourceCount;
  private final long completedResourceSize;
  private final long erroredResourceCount;
  private final long requiredResourceCount;
  private final long loadedResourceCount;
  private final long loadedResourceSize;

  public StylePackLoadProgress(long completedResourceCount, long completedResourceSize, long erroredResourceCount, long requiredResourceCount, long loadedResourceCount, long loadedResourceSize) {
    this.completedResourceCount = completedResourceCount;
    this.completedResourceSize = completedResourceSize;
    this.erroredResourceCount = erroredResourceCount;
    this.requiredResourceCount = requiredResourceCount;
    this.loadedResourceCount = loadedResourceCount;
    this.loadedResourceSize = loadedResourceSize;
  }

  public long getCompletedResourceCount() {
    return completedResourceCount;
  }

  public long getCompletedResourceSize() {
    return completedResourceSize;
  }

  public long getErroredResourceCount() {
    return erroredResourceCount;
  }

  public long getRequiredResourceCount() {
    return requiredResourceCount;
  }

  public long getLoadedResourceCount() {
    return loadedResourceCount;
  }

  public long getLoadedResourceSize() {
    return loadedResourceSize;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    StylePackLoadProgress other = (StylePackLoadProgress) o;
    return Objects.equals(completedResourceCount, other.completedResourceCount) && Objects.equals(completedResourceSize, other.completedResourceSize) && Objects.equals(erroredResourceCount, other.erroredResourceCount) && Objects.equals(requiredResourceCount, other.requiredResourceCount) && Objects.equals(loadedResourceCount, other.loadedResourceCount) && Objects.equals(loadedResourceSize, other.loadedResourceSize);
  }

  @Override
  public int hashCode() {
    return Objects.hash(completedResourceCount, completedResourceSize, erroredResourceCount, requiredResourceCount, loadedResourceCount, loadedResourceSize);
  }

  @Override
  public String toString() {
    return "[" + "completedResourceCount: " + completedResourceCount + ", " + "completedResourceSize: " + completedResourceSize + ", " + "erroredResourceCount: " + erroredResourceCount + ", " + "requiredResourceCount: " + requiredResourceCount + ", " + "loadedResourceCount: " + loadedResourceCount + ", " + "loadedResourceSize: " + loadedResourceSize + "]";
  }
}
