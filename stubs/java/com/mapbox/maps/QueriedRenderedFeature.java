// Stand-in for Mapbox's com.mapbox.maps.QueriedRenderedFeature (Mapbox Maps is not served): a rendered feature found by a query, with the layers that drew it.
package com.mapbox.maps;

import java.util.List;
import java.util.Objects;

public class QueriedRenderedFeature {
  private final QueriedFeature queriedFeature;
  private final List<String> layers;

  public QueriedRenderedFeature(QueriedFeature queriedFeature, List<String> layers) {
    this.queriedFeature = queriedFeature;
    this.layers = layers;
  }

  public QueriedFeature getQueriedFeature() {
    return queriedFeature;
  }

  public List<String> getLayers() {
    return layers;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    QueriedRenderedFeature other = (QueriedRenderedFeature) o;
    return Objects.equals(queriedFeature, other.queriedFeature) && Objects.equals(layers, other.layers);
  }

  @Override
  public int hashCode() {
    return Objects.hash(queriedFeature, layers);
  }

  @Override
  public String toString() {
    return "[" + "queriedFeature: " + queriedFeature + ", " + "layers: " + layers + "]";
  }
}
