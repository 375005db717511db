// Stand-in for Mapbox's com.mapbox.maps.QueriedFeature (Mapbox Maps is not served): a feature found by a query, with its source and state.
package com.mapbox.maps;

import com.mapbox.geojson.Feature;
import com.mapbox.bindgen.Value;
import java.util.Objects;

public class QueriedFeature {
  private final Feature feature;
  private final String source;
  private final String sourceLayer;
  private final Value state;

  public QueriedFeature(Feature feature, String source, String sourceLayer, Value state) {
    this.feature = feature;
    this.source = source;
    this.sourceLayer = sourceLayer;
    this.state = state;
  }

  public Feature getFeature() {
    return feature;
  }

  public String getSource() {
    return source;
  }

  public String getSourceLayer() {
    return sourceLayer;
  }

  public Value getState() {
    return state;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    QueriedFeature other = (QueriedFeature) o;
    return Objects.equals(feature, other.feature) && Objects.equals(source, other.source) && Objects.equals(sourceLayer, other.sourceLayer) && Objects.equals(state, other.state);
  }

  @Override
  public int hashCode() {
    return Objects.hash(feature, source, sourceLayer, state);
  }

  @Override
  public String toString() {
    return "[" + "feature: " + feature + ", " + "source: " + source + ", " + "sourceLayer: " + sourceLayer + ", " + "state: " + state + "]";
  }
}
