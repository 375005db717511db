/*
 * Immutable value made of a TileDataDomain, a dataset string and a version string, with equality
 * and hashing based on all three.
 */
package com.mapbox.common;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

public class TileVariant implements Serializable {

  private final TileDataDomain domain;

  private final String dataset;

  private final String version;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
  }

  /**
   * Any of the three may be null, and equals and hashCode handle that through Objects.equals and
   * Objects.hash.
   */
  public TileVariant(TileDataDomain domain, String dataset, String version) {
    this.domain = domain;
    this.dataset = dataset;
    this.version = version;
  }

  public TileDataDomain getDomain() {
    return domain;
  }

  public String getDataset() {
    return dataset;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact-class check keeps subclass instances unequal to base instances even when all three
    // fields match.
    if (o == null || getClass() != o.getClass()) return false;
    TileVariant other = (TileVariant) o;
    if (!Objects.equals(domain, other.domain)) return false;
    if (!Objects.equals(dataset, other.dataset)) return false;
    if (!Objects.equals(version, other.version)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // For example, two variants with the same domain, dataset and version get the same hash, since
    // Objects.hash sees the same three values in the same order.
    return Objects.hash(domain, dataset, version);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("[");
    result.append("domain: ");

    result.append(RecordUtils.fieldToString(domain));
    result.append(", dataset: ");

    result.append(RecordUtils.fieldToString(dataset));
    result.append(", version: ");

    result.append(RecordUtils.fieldToString(version));
    result.append("]");


    return result.toString();
  }
}
