// Stand-in for Mapbox's com.mapbox.maps.RenderedQueryOptions (Mapbox Maps is not served): which layers (and filter) a rendered-feature query looks in.
package com.mapbox.maps;

import java.util.List;
import com.mapbox.bindgen.Value;
import java.util.Objects;

public class RenderedQueryOptions {
  private final List<String> layerIds;
  private final Value filter;

  public RenderedQueryOptions(List<String> layerIds, Value filter) {
    this.layerIds = layerIds;
    this.filter = filter;
  }

  public List<String> getLayerIds() {
    return layerIds;
  }

  public Value getFilter() {
    return filter;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RenderedQueryOptions other = (RenderedQueryOptions) o;
    return Objects.equals(layerIds, other.layerIds) && Objects.equals(filter, other.filter);
  }

  @Override
  public int hashCode() {
    return Objects.hash(layerIds, filter);
  }

  @Override
  public String toString() {
    return "[" + "layerIds: " + layerIds + ", " + "filter: " + filter + "]";
  }
}
